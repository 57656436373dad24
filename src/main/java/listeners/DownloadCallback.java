package listeners;

/**
 * Marks the screen that a DownLoadButton works for: its click handler finds that screen through
 * the button's downloadCallback.
 */
public interface DownloadCallback {
}
