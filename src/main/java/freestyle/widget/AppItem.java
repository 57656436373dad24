package freestyle.widget;

/** One slot of the widget grid. */
public final class AppItem {
    /**
     * Identifies the slot; getItem(id) looks its cell up by it.
     */
    public final int id;

    public AppItem(int id) {
        this.id = id;
    }
}
