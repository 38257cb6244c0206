// Stand-in for Play services GoogleApiClient, its Builder, ConnectionCallbacks and
// OnConnectionFailedListener: connect() succeeds once the account with openid=GG in
// /accounts.properties has been chosen (a flag kept in SharedPreferences), otherwise it reports a
// ConnectionResult whose resolution chooses it.
package com.google.android.gms.common.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.plus.Plus;


public class GoogleApiClient {
    private final Context context;
    private final ConnectionCallbacks callbacks;
    private final OnConnectionFailedListener failedListener;
    private boolean connected;

    GoogleApiClient(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
        this.context = context;
        this.callbacks = callbacks;
        this.failedListener = failedListener;
    }

    public SharedPreferences prefs() { return context.getSharedPreferences("com.google.android.gms", 0); }

    public static String account(String key) {
        return signin.SignInAccount.get("GG", key);
    }

    /**
     * Callbacks run inside connect() itself, so isConnecting is always false; the library connects
     * in the background and calls back later.
     */
    public void connect() {
        if (connected) return;
        if (prefs().getBoolean("signed_in", false)) {
            connected = true;
            callbacks.onConnected(null);
        } else {
            failedListener.onConnectionFailed(new ConnectionResult(this));
        }
    }

    public void disconnect() { connected = false; }

    public boolean isConnected() { return connected; }

    public boolean isConnecting() { return false; }

    public static class Builder {
        private final Context context;
        private ConnectionCallbacks callbacks;
        private OnConnectionFailedListener failedListener;

        public Builder(Context context) { this.context = context; }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            // Only the last callbacks and listener given are kept; the library adds each one.
            this.callbacks = callbacks;
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener failedListener) {
            this.failedListener = failedListener;
            return this;
        }

        public Builder addApi(Object api, Plus.PlusOptions options) { return this; }

        public Builder addScope(Scope scope) { return this; }

        public GoogleApiClient build() { return new GoogleApiClient(context, callbacks, failedListener); }
    }

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }
}
