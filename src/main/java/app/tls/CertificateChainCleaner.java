/*
 * An abstract cleaner that turns a peer's certificate chain into a chain checked for a hostname.
 * The companion wraps the cleaner that OkHttp's current Platform builds for a trust manager.
 */
package app.tls;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.internal.platform.Platform;

/**
 * 证书链清除
 * <p>
 */
public abstract class CertificateChainCleaner {

    public static final Companion Companion = new Companion();

    public abstract List<Certificate> clean(List<? extends Certificate> chain, String hostname)
            throws SSLPeerUnverifiedException;

    public static final class Companion {

        /**
         * 获取证书清理器
         */
        public final CertificateChainCleaner get(X509TrustManager trustManager) {
            // A null trust manager fails here with Kotlin's null-check exception, before Platform
            // is consulted.
            Intrinsics.checkNotNullParameter(trustManager, "trustManager");
            // Built once per get call and captured by the anonymous subclass, so every clean call
            // on the result goes to this same cleaner and passes on any SSLPeerUnverifiedException
            // it throws.
            final okhttp3.internal.tls.CertificateChainCleaner cleaner = Platform.get().buildCertificateChainCleaner(trustManager);
            return new CertificateChainCleaner() {
                @Override
                public List<Certificate> clean(List<? extends Certificate> chain, String hostname) throws SSLPeerUnverifiedException {
                    return cleaner.clean(chain, hostname);
                }
            };

        }
    }
}
