package vn.net.ixlelor.galaxyfs.service;

import java.security.cert.X509Certificate;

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
            String authType) {
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return null;
    }
}
