package freestyle;

import com.p.launcher.widget.custom.freestyle.FreeStyleWidget;

/** The home-screen widget whose settings are open (request 4002), to be bound again on RESULT_OK. */
public final class FreeStyleWidgetHolder {
    /**
     * Static, so one widget is held at a time; a later settings request replaces it.
     */
    public static FreeStyleWidget freeStyleWidgetView;
}
