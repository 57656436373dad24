package e6;

public interface ContinuationElement extends CoroutineContext {
    /**
     * The key identifies the element for get and minusKey lookups.
     */
    Key getKey();
}
