package vn.net.ixlelor.galaxyfs.activity;

import vn.net.ixlelor.galaxyfs.lib_base.ctool;

class UserPasswordLoginErrorListener implements com.a.a.u {

    final BaseActivity activity;

    UserPasswordLoginErrorListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.a.a.aa error) {
        String message = error.getMessage();
        if (error.a == null) {
            if (error.getClass().equals(com.a.a.z.class)) {
                ctool.logError("Timeout error!");
                if (message == null || message.length() == 0) {
                    message = "Timeout network!";
                }
            }
        }
        ctool.logError("Login url not done? : " + message);
    }
}
