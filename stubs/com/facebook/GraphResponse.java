// Stand-in for Facebook SDK GraphResponse: always without error.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final JSONObject object;

    GraphResponse(JSONObject object) { this.object = object; }

    public FacebookRequestError getError() { return null; }

    @Override
    public String toString() { return "{Response: graphObject: " + object + ", error: null}"; }
}
