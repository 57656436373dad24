/*
 * Rebuilds the peer's chain, starting from its first certificate. Each step appends an issuer for
 * the certificate just added. A trusted issuer from the TrustRootIndex is preferred; otherwise a
 * remaining presented certificate is used, if its subject matches the issuer name and its key
 * verifies the signature. Building stops with success when a self-signed trusted certificate
 * verifies itself, or when no further issuer exists after a trusted one was found. It fails when
 * no trusted certificate is ever reached, or after 9 steps.
 */
package app.tls;

import app.anim.StringMathUtils;

import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class CertificateChainCleaner extends okhttp3.internal.tls.CertificateChainCleaner {
    public final TrustRootIndex trustRootIndex;

    public CertificateChainCleaner(TrustRootIndex trustRootIndex) {
        this.trustRootIndex = trustRootIndex;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else {
            return !(other instanceof CertificateChainCleaner) ? false : ((CertificateChainCleaner)other).trustRootIndex.equals(this.trustRootIndex);
        }
    }

    @Override
    public List clean(List chain, String hostname) throws SSLPeerUnverifiedException {
        ArrayDeque queue = new ArrayDeque(chain);
        ArrayList result = new ArrayList();
        // removeFirst on an empty chain throws NoSuchElementException. The first certificate is
        // always kept as the start of the result.
        result.add(queue.removeFirst());
        boolean foundTrustedCertificate = false;

        followIssuerChain:
        for (int c = 0; c < 9; c++) {
            X509Certificate toVerify = (X509Certificate) StringMathUtils.getFromEnd(1, result);
            X509Certificate trustedCert = this.trustRootIndex.findTrustedIssuer(toVerify);
            if (trustedCert == null) {
                Iterator i = queue.iterator();
                while (i.hasNext()) {
                    X509Certificate ca = (X509Certificate) i.next();
                    // Cheap name comparison first; the costly signature check runs only when the
                    // names match.
                    if (!toVerify.getIssuerDN().equals(ca.getSubjectDN())) {
                        continue;
                    }

                    try {
                        toVerify.verify(ca.getPublicKey());
                    } catch (GeneralSecurityException e) {
                        continue;
                    }

                    // Removing the used certificate from the queue means it cannot be appended
                    // twice.
                    i.remove();
                    result.add(ca);
                    continue followIssuerChain;
                }

                // Running out of issuers is acceptable only after a trusted certificate is already
                // in the result.
                if (!foundTrustedCertificate) {
                    throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + toVerify);
                }
                return result;
            }

            // If the chain is only the first certificate and that certificate is itself the
            // trusted one, it is not added a second time.
            if (result.size() > 1 || !toVerify.equals(trustedCert)) {
                result.add(trustedCert);
            }

            // A self-signed trusted certificate whose own key verifies its signature ends the
            // chain.
            if (trustedCert.getIssuerDN().equals(trustedCert.getSubjectDN())) {
                try {
                    trustedCert.verify(trustedCert.getPublicKey());
                    return result;
                } catch (GeneralSecurityException e) {
                }
            }

            foundTrustedCertificate = true;
        }

        // Reached after 9 steps without a self-signed trusted root, for example with a very long
        // or cyclic chain.
        throw new SSLPeerUnverifiedException("Certificate chain too long: " + result);
    }

    @Override
    public int hashCode() {
        return this.trustRootIndex.hashCode();
    }
}
