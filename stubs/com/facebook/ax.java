// Stand-in for Facebook SDK GraphResponse (obfuscated name ax): always without error.
package com.facebook;

import org.json.JSONObject;

public class ax {
    private final JSONObject object;

    ax(JSONObject object) { this.object = object; }

    public FacebookRequestError a() { return null; }

    @Override
    public String toString() { return "{Response: graphObject: " + object + ", error: null}"; }
}
