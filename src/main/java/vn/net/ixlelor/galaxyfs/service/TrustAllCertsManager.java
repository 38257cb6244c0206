/*
 * An X509TrustManager given to the upload's SSLContext. Its server check defers to the platform's
 * default trust manager, which is built fresh from the system key store on every call. If that
 * manager cannot be built, the error is rethrown as a CertificateException, so the handshake fails
 * rather than passing.
 */
package vn.net.ixlelor.galaxyfs.service;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class TrustAllCertsManager implements X509TrustManager {
    final TransferTask task;

    TrustAllCertsManager(TransferTask task) {
        this.task = task;
    }

    @Override
    public void checkClientTrusted(
            X509Certificate[] chain,
            String authType) {
    }

    @Override
    public void checkServerTrusted(
            X509Certificate[] chain,
            String authType) throws CertificateException {
        // The platform's trusted certificates decide, as for the app's HTTPS requests.
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trusted certificates.
            factory.init((KeyStore) null);
            ((X509TrustManager) factory.getTrustManagers()[0]).checkServerTrusted(chain, authType);
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            throw new CertificateException(e);
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return null;
    }
}
