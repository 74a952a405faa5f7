/*
 * Supplies one shared TLS socket factory whose trust manager accepts every client and server
 * certificate chain without checks. getSocketFactory builds the SSLContext on its first call and
 * caches the factory in a static field for all later calls.
 */
package cysalio.be.command;

import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * Trust manager that accepts whatever certificate the management server presents: the
 * server's certificate is self-signed, so no chain is checked.
 */
public class NaiveTrustManager implements X509TrustManager {

    /**
     * Null until the first getSocketFactory call; that method is synchronized on the class, so
     * concurrent first calls build a single context.
     */
    private static SSLSocketFactory factory = null;

    public void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    public void checkServerTrusted(X509Certificate[] chain, String authType) {
    }

    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }

    /**
     * Returns an SSL socket factory whose sockets trust the server through this manager.
     */
    public static synchronized SSLSocketFactory getSocketFactory() throws Exception {
        if (factory == null) {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[] { new NaiveTrustManager() }, null);
            factory = context.getSocketFactory();
        }
        return factory;
    }
}
