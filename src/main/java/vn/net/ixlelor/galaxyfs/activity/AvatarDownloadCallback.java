/*
 * Shows the avatar once a binary download finishes. On success it decodes the file at the
 * session's avatar path into the drawer's avatar image. On failure it logs the requested URL and
 * shows a short toast.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.Toast;

import vn.net.ixlelor.fileshare.R;
import vn.net.ixlelor.galaxyfs.UserSession;
import vn.net.ixlelor.galaxyfs.lib_base.DownloadFileBinary;
import vn.net.ixlelor.galaxyfs.lib_base.cfile;
import vn.net.ixlelor.galaxyfs.lib_base.ctool;

class AvatarDownloadCallback implements DownloadFileBinary.AsyncResponse {
    final BaseActivity activity;
    final String avatarUrl;

    AvatarDownloadCallback(BaseActivity activity, String avatarUrl) {
        this.activity = activity;
        this.avatarUrl = avatarUrl;
    }

    @Override
    public void processFinish(Boolean ret) {
        ImageView image = (ImageView) activity.findViewById(R.id.imageAvatar);
        if (ret) {
            // A true result alone is not enough: the image is set only if the file exists at the
            // avatar path, so a missing file leaves the current image unchanged.
            if (cfile.fileExist(UserSession.getAvatarPath())) {
                Bitmap bitmap = BitmapFactory.decodeFile(UserSession.getAvatarPath());
                image.setImageBitmap(bitmap);
            }
        } else {
            ctool.logError("Không thể download Avatar user? URL = " + avatarUrl);
            Toast.makeText(activity.getApplicationContext(), " Can not download avatar? ", Toast.LENGTH_SHORT).show();
        }
    }
}
