// Stand-in for Facebook SDK GraphRequest: "/me" answers with id, name, email (and picture.data.url,
// the avatar in the replacement server's plain-HTTP folder, when asked) of the signed-in account; other requests
// (the DELETE of permissions) just call back.
package com.facebook;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    private final AccessToken token;
    private Bundle params;
    private Object callback;

    /**
     * graphPath and method are ignored.
     */
    public GraphRequest(AccessToken token, String graphPath, Bundle params, HttpMethod method, Callback callback) {
        this.token = token;
        this.params = params;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
        GraphRequest r = new GraphRequest(token, "/me", null, null, null);
        r.callback = callback;
        return r;
    }

    public void setParameters(Bundle params) { this.params = params; }

    /**
     * Calls back at once on the calling thread, before returning; the library sends the request in
     * the background and calls back later.
     */
    public void executeAsync() {
        if (callback instanceof Callback) {
            ((Callback) callback).onCompleted(new GraphResponse(null));
            return;
        }
        JSONObject o = new JSONObject();
        try {
            o.put("id", token.getUserId()).put("name", AccessToken.account("name")).put("email", AccessToken.account("email"));
            if (params != null && String.valueOf(params.getString("fields")).contains("picture"))
                o.put("picture", new JSONObject().put("data",
                        new JSONObject().put("url", "http://downloads.example/avatar.png")));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        ((GraphJSONObjectCallback) callback).onCompleted(o, new GraphResponse(o));
    }

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
