package app.callbacks;

/** Holds the widget provider that ActionReceiver kind 0 serves on configuration changes. */
public final class WidgetConfigCallback {
    /**
     * Null until assigned. It is untyped, so every reader has to cast it.
     */
    public Object provider;
}
