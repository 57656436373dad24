/*
 * Callback interface with one method, called when some work has finished.
 */
package app.theme.listeners;

public interface CompletionCallback
{
	void onComplete();
}
