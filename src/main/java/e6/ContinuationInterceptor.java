/*
 * Context element that wraps continuations and later releases wrapped ones.
 */
package e6;

public interface ContinuationInterceptor extends ContinuationElement
{
    Continuation interceptContinuation(Continuation continuation);

    int flag=0;

    void releaseInterceptedContinuation(Continuation continuation);
}
