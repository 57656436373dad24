package e6;

import app.func.p_2;

public interface CoroutineContext
{
    Object fold(Object obj,p_2 func2);

    /**
     * Lookup and removal go by Key; found entries are ContinuationElement.
     */
    ContinuationElement get(Key key);

    CoroutineContext minusKey(Key key);

    CoroutineContext plus(CoroutineContext coroutineContext);
}
