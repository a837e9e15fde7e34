package cn.galvinix.cl.app.api;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import okio.Buffer;

public class CertificateSockets {

    private static SSLSocketFactory createSslSocketFactory(InputStream[] certificates) {
        SSLSocketFactory ssfactory = null;
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null);

            int index = 0;
            for (InputStream cert : certificates) {
                keyStore.setCertificateEntry(Integer.toString(index++), cf.generateCertificate(cert));
                if (cert != null) {
                    try {
                        cert.close();
                    } catch (IOException e) {
                    }
                }
            }
            SSLContext sslContext = SSLContext.getInstance("TLS");
            TrustManagerFactory trustMgr = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustMgr.init(keyStore);
            sslContext.init(null, trustMgr.getTrustManagers(), new SecureRandom());

            ssfactory = sslContext.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ssfactory;
    }

    public static SSLSocketFactory getCertificateSocketFactory() {
        return createSslSocketFactory(
                new InputStream[]{
                        new Buffer()
                                .writeUtf8("" +
                                        "" +
                                        "" +
                                        "" +
                                        "" +
                                        "" +
                                        "" +
                                        "" +
                                        "" +
                                        "" +
                                        "" +
                                        "" +
                                        "" +
                                        "" +
                                        "" +
                                        "" +
                                        "" +
                                        "" +
                                        "" +
                                        "" +
                                        "" +
                                        "" +
                                        "" +
                                        "" +
                                        "" +
                                        "" +
                                        "")
                                .inputStream()});
    }
}
