/*
 * Callback contract whose one method, back, is handed a string key.
 */
package callback;

public interface Disposable {
    void back(String key);
}
