package appinstall;

/** Told when an app is installed, changed or removed. */
public interface AppInstallListener {
    /**
     * Carries no details, so listeners have to reread whatever they show.
     */
    void onAppInstallChange();
}
