package app.tls;

import java.security.cert.X509Certificate;

/**
 * 按签发者查找签名的 CA 证书
 */
public interface ChainCleaner {
    X509Certificate clean(X509Certificate cert);
}
