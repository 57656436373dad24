package freestyle;

import java.util.ArrayList;

/** Told the packages picked in the app chooser (request 4001). */
public interface OnAppsChosenCallback {
    void onAppsChosen(ArrayList<String> packages);
}
