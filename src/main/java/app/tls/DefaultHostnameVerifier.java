/*
 * Checks that a host name or IP literal matches the subject alternative names of the peer's first
 * certificate. IP hosts are compared case-insensitively with iPAddress entries. Other hosts are
 * lowercased and compared with dNSName entries, either exactly or through one wildcard covering
 * only the leftmost label. Both sides get a trailing dot, so "example.com" and "example.com."
 * compare equal.
 */
package app.tls;

import okhttp3.internal.Util;

import java.security.cert.Certificate;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public final class DefaultHostnameVerifier implements HostnameVerifier {
    public static final DefaultHostnameVerifier INSTANCE = new DefaultHostnameVerifier();

    @Override
    public boolean verify(String host, SSLSession session) {
        try {
            Certificate[] certificates = session.getPeerCertificates();
            // The first peer certificate is the leaf. An SSLException, such as an unverified peer,
            // yields false rather than propagating.
            return verifyHostname(host, (X509Certificate)certificates[0]);
        } catch (SSLException e) {
            return false;
        }
    }

    public static boolean verifyHostname(String hostname, X509Certificate certificate) {
        if (Util.verifyAsIpAddress(hostname)) {
            // Type 7 is the X.509 GeneralName tag for iPAddress entries.
            List altIps = getSubjectAltNames(certificate, 7);
            int size = altIps.size();
            for (int i = 0; i < size; i++) {
                if (hostname.equalsIgnoreCase((String) altIps.get(i))) {
                    return true;
                }
            }
        } else {
            String host = hostname.toLowerCase(Locale.US);
            // Type 2 is the X.509 GeneralName tag for dNSName entries; an empty list makes the
            // method return false.
            for (String pattern : (List<String>) getSubjectAltNames(certificate, 2)) {
                // Empty names, names with a leading dot and names ending in two dots are skipped
                // for both host and pattern, and matching moves to the next pattern.
                if (host != null && host.length() != 0 && !host.startsWith(".") && !host.endsWith("..")
                        && pattern != null && pattern.length() != 0 && !pattern.startsWith(".") && !pattern.endsWith("..")) {
                    String absoluteHost = host;
                    // Example: "example.com" becomes "example.com.", so it matches a pattern
                    // written with or without the final dot.
                    if (!absoluteHost.endsWith(".")) {
                        absoluteHost = absoluteHost + '.';
                    }

                    if (!pattern.endsWith(".")) {
                        pattern = pattern + '.';
                    }

                    // Lowercased after the dot is added, which matches the host lowercased above.
                    pattern = pattern.toLowerCase(Locale.US);
                    if (!pattern.contains("*")) {
                        if (absoluteHost.equals(pattern)) {
                            return true;
                        }
                    } else if (pattern.startsWith("*.") && pattern.indexOf(42, 1) == -1 && absoluteHost.length() >= pattern.length() && !"*.".equals(pattern)) {
                        // Reached only for a pattern of the form "*." plus a suffix, with no
                        // second '*' (42 is the code for '*'). The pattern must not be longer than
                        // the host and must not be just "*.". For "*.example.com." the suffix is
                        // ".example.com.".
                        String suffix = pattern.substring(1);
                        if (!absoluteHost.endsWith(suffix)) {
                            continue;
                        }

                        int suffixStartIndexInHostname = absoluteHost.length() - suffix.length();
                        if (suffixStartIndexInHostname > 0 && absoluteHost.lastIndexOf(46, suffixStartIndexInHostname - 1) != -1) {
                            continue;
                        }

                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Collects the string values of one alternative name type. A parse failure or a missing
     * extension returns an empty immutable list. Entries with fewer than two elements, a null type
     * or a null value are skipped.
     */
    public static List getSubjectAltNames(X509Certificate certificate, int type) {
        List result = new ArrayList();

        Collection<List<?>> subjectAltNames;
        try {
            subjectAltNames = certificate.getSubjectAlternativeNames();
        } catch (CertificateParsingException e) {
            return Collections.emptyList();
        }

        if (subjectAltNames == null) {
            return Collections.emptyList();
        } else {
            Iterator iterator = subjectAltNames.iterator();

            while(iterator.hasNext()) {
                List<?> subjectAltName = (List)iterator.next();
                if (subjectAltName != null && subjectAltName.size() >= 2) {
                    Integer altNameType = (Integer)subjectAltName.get(0);
                    if (altNameType != null && altNameType == type) {
                        String altName = (String)subjectAltName.get(1);
                        if (altName != null) {
                            result.add(altName);
                        }
                    }
                }
            }

            return result;
        }
    }

    /**
     * IP entries come first, then DNS entries; the list is pre-sized to hold both.
     */
    public static ArrayList getAllSubjectAltNames(X509Certificate certificate) {
        List<String> ipAltNames = getSubjectAltNames(certificate, 7);
        List<String> dnsAltNames = getSubjectAltNames(certificate, 2);
        int size1 = ipAltNames.size();
        int size2 = dnsAltNames.size();
        ArrayList<String> result = new ArrayList(size1 + size2);
        result.addAll(ipAltNames);
        result.addAll(dnsAltNames);
        return result;
    }
}
