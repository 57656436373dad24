// Stand-in for Play Billing's client option (pending-purchase settings) that BillingManager hands to
// the client.
package widget;

public final class ClientConfig {
    public final int options;

    public ClientConfig(int options) {
        this.options = options;
    }
}
