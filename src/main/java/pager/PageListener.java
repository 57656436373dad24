package pager;

/** Marks a listener that belongs to a Pager fragment (MultiCallback kind 8). */
public interface PageListener {
}
