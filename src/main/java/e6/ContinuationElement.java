/*
 * A CoroutineContext entry that reports the Key it is stored under.
 */
package e6;

import kotlin.coroutines.CoroutineContext.Key;

public interface ContinuationElement extends CoroutineContext {
    Key getKey();
}
