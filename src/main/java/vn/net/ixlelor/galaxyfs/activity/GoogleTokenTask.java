/*
 * Fetches a Google OAuth access token for the connected Plus account on a worker thread, then
 * passes the result to LoginActivity on the UI thread. doInBackground delegates to
 * fetchAccessToken, and onPostExecute delegates to onTokenReceived, which calls
 * handleGoogleResult. A null token reaches the activity when the client is missing or
 * disconnected, or when an IO or Google auth exception occurs. Any other exception is wrapped in a
 * RuntimeException, so the task fails instead of posting a result.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;

import java.io.IOException;

class GoogleTokenTask extends AsyncTask<Void, Void, String> {

    final LoginActivity activity;
    private String tag = getClass().getSimpleName();
    Context context;
    /**
     * Must already be connected when the task runs; connection state is checked only once, at the
     * start of fetchAccessToken.
     */
    private GoogleApiClient client;

    public GoogleTokenTask(LoginActivity activity, Context context, GoogleApiClient client) {
        this.activity = activity;
        this.context = context;
        this.client = client;
    }

    protected String fetchAccessToken(Void... voids) {
        String token = null;
        try {
            // Without a client, or when isConnected() is false, no request is made and null is returned.
            if (client != null && client.isConnected()) {
                Bundle appActivities = new Bundle();
                String accountName = Plus.AccountApi.getAccountName(client);
                Log.d(tag, "Account name: " + accountName);

                // The scope string asks for email plus Plus login in the "oauth2:" form that
                // GoogleAuthUtil.getToken expects.
                String SCOPES = "oauth2:email https://www.googleapis.com/auth/plus.login";
                Log.d(tag, "Scope : " + SCOPES);
                // A blocking network call, which is why this runs inside doInBackground and not on
                // the UI thread.
                token = GoogleAuthUtil.getToken(context, accountName, SCOPES);

            }
            return token;
        } catch (IOException transientEx) {
            Log.e(tag, "xxx transientEx");
            transientEx.printStackTrace();
        } catch (UserRecoverableAuthException e) {
            Log.e(tag, "xxx UserRecoverableAuthException");
            e.printStackTrace();

        } catch (GoogleAuthException authEx) {
            Log.e(tag, "xxx GoogleAuthException");
            authEx.printStackTrace();
        } catch (Exception ex) {
            Log.e(tag, "xxx RuntimeException");
            ex.printStackTrace();
            // Unexpected exceptions are rethrown, so onPostExecute is never reached for them.
            throw new RuntimeException(ex);
        }
        // Reached only after one of the three logged exception types; token is still null because
        // getToken threw before assigning it.
        Log.wtf(tag, "xxx Code should not go here");

        return token;
    }

    @Override
    protected String doInBackground(Void... voids) {
        return fetchAccessToken(voids);
    }

    protected void onTokenReceived(String token) {
        activity.handleGoogleResult(token);

        // Logs only whether a token arrived, never the token itself.
        Log.d(tag, "Google access token received: " + (token != null));
    }

    @Override
    protected void onPostExecute(String token) {
        // Runs on the UI thread, so handleGoogleResult may touch views.
        onTokenReceived(token);
    }
}
