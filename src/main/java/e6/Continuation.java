/*
 * Resumable callback: exposes its CoroutineContext and receives the result through resumeWith.
 */
package e6;

public interface Continuation
{
    CoroutineContext getContext();

    void resumeWith(Object obj);
}
