/*
 * Indexes trusted CA certificates by subject name. An issuer lookup is then one map access plus a
 * signature check against each candidate's public key. Several CAs can share a subject, so each
 * name maps to a set. The sets keep insertion order and drop equal duplicates. equals and hashCode
 * depend only on this map, so two indexes built from the same certificates compare equal.
 */
package app.tls;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

public final class BasicTrustRootIndex implements TrustRootIndex {
    /**
     * Maps X500Principal subject to a LinkedHashSet of X509Certificate.
     */
    public final LinkedHashMap certsBySubject = new LinkedHashMap();

    public BasicTrustRootIndex(X509Certificate... caCerts) {
        for (X509Certificate caCert : caCerts) {
            X500Principal subject = caCert.getSubjectX500Principal();

            Set<X509Certificate> subjectCaCerts = (Set<X509Certificate>) this.certsBySubject.get(subject);
            if (subjectCaCerts == null) {
                // The initial capacity is 1 because most subjects have a single CA.
                subjectCaCerts = new LinkedHashSet(1);
                this.certsBySubject.put(subject, subjectCaCerts);
            }

            subjectCaCerts.add(caCert);
        }

    }

    @Override
    public X509Certificate findTrustedIssuer(X509Certificate cert) {
        X500Principal issuer = cert.getIssuerX500Principal();
        // The certificate's issuer name is used as the key, since its issuer is a CA whose subject
        // has that name.
        Set subjectCaCerts = (Set) this.certsBySubject.get(issuer);
        if (subjectCaCerts == null) {
            return null;
        } else {
            Iterator iterator = subjectCaCerts.iterator();

            while(iterator.hasNext()) {
                X509Certificate caCert = (X509Certificate)iterator.next();
                PublicKey publicKey = caCert.getPublicKey();

                // The first candidate whose key verifies the signature wins. Any exception, such
                // as a key mismatch or an unsupported algorithm, just moves on to the next
                // candidate.
                try {
                    cert.verify(publicKey);
                    return caCert;
                } catch (Exception e) {
                }
            }

            return null;
        }
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else {
            return !(other instanceof BasicTrustRootIndex) ? false : ((BasicTrustRootIndex)other).certsBySubject.equals(this.certsBySubject);
        }
    }

    @Override
    public int hashCode() {
        return this.certsBySubject.hashCode();
    }
}
