/*
 * Base for request payloads that carry credentials. getSessionAuth copies the current UserSession
 * into the public fields, preferring the session token; otherwise it uses the open-id token and
 * the user name with password. It returns false only when no session is ready, and in that case
 * shows a dialog.
 */
package vn.net.ixlelor.galaxyfs.lib_base;

import android.app.Activity;
import android.util.Log;

import vn.net.ixlelor.galaxyfs.UserSession;
import vn.net.ixlelor.galaxyfs.activity.BrowseFileActivity;

public class jsonBaseApi {
    public String username_or_email;
    public String password;
    public String csign;
    public String token_open_id= "";
    public String session_token = "";

    public String userid_number = "";
    public String phone_number = "";

    /**
     * context may be null, which skips the dialog. Otherwise it must be a BrowseFileActivity,
     * because it is cast to one.
     */
    public boolean getSessionAuth(Activity context) {
        boolean res = true;


        if (UserSession.isSessionReady() == false) {

            if (context != null) {
                ((BrowseFileActivity) context).showInfoDialog("Bạn chưa đăng nhập(2)","");
            }


            res = false;
        } else {
            // The session token takes precedence. The other fields are filled only when it is null.
            // The method still returns true when none of them get filled.
            if (UserSession.getSessionToken() != null ) {

                session_token =  UserSession.getSessionToken();

            } else {
                if (UserSession.getOpenIdToken() != null && UserSession.getOpenIdToken().length() > 0) {
                    token_open_id = UserSession.getOpenIdToken();
                }

                if (UserSession.getUserName() != null && UserSession.getPassword() != null) {
                    username_or_email = UserSession.getUserName();
                    Log.d("ladtest","CurrentUserSession.getUserPassword() = ...");
                    password = UserSession.getPassword();
                }
            }
        }


        return res;
    }


}
