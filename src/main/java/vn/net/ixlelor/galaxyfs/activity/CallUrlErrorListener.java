package vn.net.ixlelor.galaxyfs.activity;

import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import vn.net.ixlelor.galaxyfs.lib_base.ctool;

/**
 * Logs a failed URL call, giving a readable reason when the error carries no message.
 */
class CallUrlErrorListener implements Response.ErrorListener {
    BaseActivity owner = null;
    CallUrlErrorListener(BaseActivity parent)
    {
        owner = parent;
    }
    @Override
    public void onErrorResponse(VolleyError ea) {
        String st = ea.getMessage();
        // Only a TimeoutError with no networkResponse and an empty or null message is reported as a
        // timeout.
        if (ea.networkResponse == null)
            if (ea.getClass().equals(TimeoutError.class) && (st == null || st.length() == 0))
                st = "Timeout network!";
        ctool.logError("Call url not done? : " + st);
    }

}
