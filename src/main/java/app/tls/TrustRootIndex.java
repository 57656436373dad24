/*
 * Lookup of a trusted issuer certificate for a given certificate.
 */
package app.tls;

import java.security.cert.X509Certificate;

public interface TrustRootIndex {
    X509Certificate findTrustedIssuer(X509Certificate cert);
}
