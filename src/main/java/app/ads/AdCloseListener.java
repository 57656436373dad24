/*
 * Callback interface that ad slots and their SDK callbacks invoke after a shown ad closes.
 */
package app.ads;

public interface AdCloseListener {
    void onAdClosed();
}
