package pager;

import androidx.fragment.app.Fragment;

/** A fragment page; MultiCallback kind 8 is its listener and names it in toString. */
public class Pager extends Fragment {
}
