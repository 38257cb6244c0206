package vn.net.ixlelor.galaxyfs.activity;

import com.a.a.aa;
import com.a.a.u;
import com.a.a.z;

import vn.net.ixlelor.galaxyfs.lib_base.Utils;
import vn.net.ixlelor.galaxyfs.lib_base.ctool;

class RegisterErrorHandler implements u {

    final LoginActivity activity;

    RegisterErrorHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(aa error) {
        if (activity.loginProgressDialog.isShowing())
            activity.loginProgressDialog.dismiss();
        String message = error.getMessage();
        // A z error with a null a field and no message is shown as "Timeout network!".
        if ((error.a == null) && error.getClass().equals(z.class) && (((message == null) || (message.length() == 0)))) {
            message = "Timeout network!";
        }
        ctool.logError("Call url not done? : " + message);

        // Both branches show an info dialog and a retry prompt, in opposite order; retry detail
        // uses the localized message.
        if (!Utils.isOnline(activity) == true) {
            activity.showTryAgain("Không có kết nối mạng?", "Error:\n" + error.getLocalizedMessage(), "Thử lại");
            activity.showInfoDialog("Có lỗi:\nKhông có kết nối mạng!", "");

        } else {
            activity.showInfoDialog("Có lỗi:", message);
            activity.showTryAgain("Có lỗi xảy ra!", "Chi tiết lỗi:\n" + error.getLocalizedMessage(), "Thử lại");
        }

        ctool.logError(" Error: " + error.getMessage());
    }
}
