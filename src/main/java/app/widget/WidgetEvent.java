package app.widget;

/**
 * Posted on the app's event bus; kind 0: the usage statistics found no data for the day.
 */
public final class WidgetEvent {
    /**
     * The field is final, so an event cannot change after it is posted.
     */
    public final int kind;

    public WidgetEvent(int kind) {
        this.kind = kind;
    }
}
