package vn.net.ixlelor.galaxyfs.activity;

import vn.net.ixlelor.galaxyfs.lib_base.ctool;

/**
 * Logs a failed URL call, giving a readable reason when the error carries no message.
 */
class CallUrlErrorListener implements com.a.a.u {
    BaseActivity owner = null;
    CallUrlErrorListener(BaseActivity parent)
    {
        owner = parent;
    }
    @Override
    public void a(com.a.a.aa ea) {
        String st = ea.getMessage();
        // Only a com.a.a.z error with no a and an empty or null message is reported as a timeout.
        if (ea.a == null)
            if (ea.getClass().equals(com.a.a.z.class) && (st == null || st.length() == 0))
                st = "Timeout network!";
        ctool.logError("Call url not done? : " + st);
    }

}
