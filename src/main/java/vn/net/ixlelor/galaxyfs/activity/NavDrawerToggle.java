/*
 * Refreshes the navigation drawer's header each time the drawer opens: the login menu item's
 * title, the user name text and the avatar image all follow UserSession. With a ready session, a
 * missing avatar file triggers the activity's download from the session's callback URL. Without
 * one, a stored session still supplies its name and a cached avatar, but no download starts.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import vn.net.ixlelor.fileshare.R;
import vn.net.ixlelor.galaxyfs.UserSession;
import vn.net.ixlelor.galaxyfs.lib_base.cfile;
import vn.net.ixlelor.galaxyfs.lib_base.ctool;

class NavDrawerToggle extends android.support.v7.app.ActionBarDrawerToggle {
    final BaseActivity activity;
    /**
     * The last five arguments go straight to ActionBarDrawerToggle (activity, drawer layout,
     * toolbar, and the open and close description string ids). The first is kept for view lookups.
     */
    NavDrawerToggle(BaseActivity activity, Activity param, DrawerLayout param2, Toolbar param3, int param4, int param5) {
        super(param, param2, param3, param4, param5);
        this.activity = activity;
    }

    @Override
    public void onDrawerClosed(View view) {
        super.onDrawerClosed(view);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        TextView txtUserInfo = (TextView)activity.findViewById(R.id.txtUserInfo);
        ImageView imageAvatar = (ImageView) activity.findViewById(R.id.imageAvatar);

        // Read once so both branches use the same path; when it is null, no avatar is shown or
        // fetched.
        String avatarPath = UserSession.getAvatarPath();

        MenuItem nav_login = activity.navigationView.getMenu().findItem(R.id.nav_login);
        if (UserSession.isSessionReady()) {
            nav_login.setTitle("Đăng xuất");

            // The try covers both the avatar work and the name text, so a decode or download
            // failure logs and toasts instead of crashing the callback, but also skips the name
            // update.
            try {
                if (avatarPath != null) {
                    if (cfile.fileExist(avatarPath)) {
                        Bitmap bitmap = BitmapFactory.decodeFile(avatarPath);
                        imageAvatar.setImageBitmap(bitmap);
                    } else {
                        if (UserSession.getCallbackUrl() != null) {
                            // Download avatar?
                            activity.downloadAndSetUserAvatar(UserSession.getCallbackUrl(), avatarPath);
                        }
                    }
                }
                if (UserSession.getUserName() != null) {
                    txtUserInfo.setText(UserSession.getUserName());
                } else {
                    txtUserInfo.setText("Bạn chưa đăng nhập?");
                }
            } catch (Exception ex) {
                ctool.logError("*** Error in download avatar file..." + ex.getMessage());
                Toast.makeText(activity.getApplicationContext(),
                    "Error in download avatar file...!" + ex.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Log.d("ladtest", "Chưa login? ");

            nav_login.setTitle("Đăng nhập");
            // A session object that is not ready may still hold a name and avatar file from
            // before; these are shown, but nothing is downloaded.
            if (UserSession.getSession() != null) {
                if (UserSession.getUserName() != null) {
                    txtUserInfo.setText(UserSession.getUserName());
                } else {
                    txtUserInfo.setText("Bạn chưa đăng nhập?");
                }
                if (avatarPath != null && cfile.fileExist(avatarPath)) {
                    Bitmap bitmap = BitmapFactory.decodeFile(avatarPath);
                    imageAvatar.setImageBitmap(bitmap);
                }
            } else {
                txtUserInfo.setText("Bạn chưa đăng nhập?");
            }
        }
    }

}
