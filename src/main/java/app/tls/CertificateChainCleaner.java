package app.tls;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

import l4.f_2;
import l4.i_2;

import okhttp3.internal.platform.Platform;

/**
 * 证书链清除
 * <p>
 */
public abstract class CertificateChainCleaner {

    public static final Companion Companion = new Companion(null);

    /**
     * Returns the cleaned chain for the host, or throws SSLPeerUnverifiedException.
     */
    public abstract List<Certificate> clean(List<? extends Certificate> chain, String hostname)
            throws SSLPeerUnverifiedException;

    public static final class Companion {

        public Companion() {

        }

        public Companion(f_2 marker) {
            this();
        }

        /**
         * 获取证书清理器
         */
        public final CertificateChainCleaner get(X509TrustManager trustManager) {
            i_2.e(trustManager, "trustManager");
            // The cleaner is chosen by the current platform rather than built here.
            return Platform.c.g().c(trustManager);

        }
    }
}
