package vn.net.ixlelor.galaxyfs.activity;

import android.util.Log;

import vn.net.ixlelor.galaxyfs.lib_base.ctool;

class LoginErrorListener implements com.a.a.u {
    final BaseActivity activity;
    final boolean silent;
    LoginErrorListener(BaseActivity activity, boolean silent) {
        this.activity = activity;
        this.silent = silent;
    }

    @Override
    public void a(com.a.a.aa error) {
        if (!silent && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        Log.d("ladtest", "Không thể login?");
        // A dialog appears only when error.a is null; otherwise only progress is dismissed. The
        // class must be exactly com.a.a.z, since subclasses fail equals.
        if (error.a == null) {
            if (error.getClass().equals(com.a.a.z.class)) {
                ctool.logError("Timeout error!");
                if (!silent) {
                    activity.showInfoDialog("Có lỗi login:", "Quá thời gian kết nối, hãy thử lại!");
                }
            } else {
                if (!silent) {
                    activity.showInfoDialog("Có lỗi login:", error.getMessage());
                }
            }
        }
    }
}
