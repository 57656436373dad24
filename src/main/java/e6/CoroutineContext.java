/*
 * Declares lookup and removal by Key, combining with another context, and folding from a starting
 * value with a Func2.
 */
package e6;

import app.func.Func2;
import kotlin.coroutines.CoroutineContext.Key;

public interface CoroutineContext
{
    Object fold(Object obj,Func2 func2);

    ContinuationElement get(Key key);

    CoroutineContext minusKey(Key key);

    CoroutineContext plus(CoroutineContext coroutineContext);
}
