package appinstall;

import java.util.ArrayList;

/** The listeners that hear of app installs (StreamDelegate's back() tells each of them). */
public class AppInstallNotifier {
    /**
     * No locking guards this list.
     */
    public final ArrayList<AppInstallListener> listeners = new ArrayList<>();
}
