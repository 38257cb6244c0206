// Stand-in for Facebook SDK GraphRequest.GraphJSONObjectCallback (obfuscated name ao).
package com.facebook;

import org.json.JSONObject;

public interface ao {
    void a(JSONObject object, ax response);
}
