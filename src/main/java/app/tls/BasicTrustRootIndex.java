/*
 * Indexes CA certificates by subject name so OkHttp can find the certificate that issued and
 * signed a given one. The constructor builds the subject map once. findByIssuerAndSignature looks
 * up the certificate's issuer name and tries each candidate's public key until a signature check
 * passes. Equality and hashing depend only on the map.
 */
package app.tls;

import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.internal.tls.TrustRootIndex;

public final class BasicTrustRootIndex implements TrustRootIndex {

    public final Map<X500Principal, Set<X509Certificate>> subjectToCerts;

    public BasicTrustRootIndex(X509Certificate... caCerts) {
        Intrinsics.checkNotNullParameter(caCerts, "caCerts");
        // The linked map and set keep input order, so candidates are tried in the order given, and
        // equal certificates passed twice collapse into one entry. With no certificates the map is
        // empty and every lookup returns null.
        Map<X500Principal, Set<X509Certificate>> subjectToCert = new LinkedHashMap<X500Principal, Set<X509Certificate>>();
        for (X509Certificate caCert : caCerts) {
            X500Principal subject = caCert.getSubjectX500Principal();
            Intrinsics.checkNotNullExpressionValue(subject, "caCert.subjectX500Principal");
            Set<X509Certificate> set = subjectToCert.get(subject);
            if (set == null) {
                set = new LinkedHashSet<X509Certificate>();
                subjectToCert.put(subject, set);
            }
            set.add(caCert);
        }

        subjectToCerts = subjectToCert;
    }

    @Override
    public X509Certificate findByIssuerAndSignature(X509Certificate cert) {
        Intrinsics.checkNotNullParameter(cert, "cert");
        X500Principal issuer = cert.getIssuerX500Principal();
        // A name match alone is not enough: several CAs can share one subject, so each one is
        // checked against the signature.
        Set<X509Certificate> set = subjectToCerts.get(issuer);
        if (set != null) {
            Iterator<X509Certificate> iterator = set.iterator();
            while (iterator.hasNext()) {
                X509Certificate caCert = iterator.next();
                try {
                    // verify throws when the signature does not match this key; the catch moves on
                    // to the next candidate, and null is returned when none verifies.
                    cert.verify(caCert.getPublicKey());
                    return caCert;
                } catch (Exception ignored) {
                }
            }
            return null;

        } else {
            return null;
        }
    }

    @Override
    public int hashCode() {
        return subjectToCerts.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        return other == this
                || other instanceof BasicTrustRootIndex
                && ((BasicTrustRootIndex) other).subjectToCerts.equals(subjectToCerts);
    }
}
