/*
 * Shows the tapped FileItem in a swipeable full-screen image pager. The item arrives as a
 * serializable Intent extra. For a local file, the files of its folder are listed and the pager
 * opens on the one with the same path. For a server item, a files-only jsonGetFolder request for
 * the item's id is authenticated from the session, encoded with Gson and ctool.STH, and sent by
 * GET. Its reply goes to FolderLoadResponseListener and failures to FullScreenErrorListener, both
 * given this activity; no adapter is set in this branch.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import java.util.ArrayList;

import vn.net.ixlelor.fileshare.R;
import vn.net.ixlelor.galaxyfs.StoragePaths;
import vn.net.ixlelor.galaxyfs.UserSession;
import vn.net.ixlelor.galaxyfs.adapter.FullscreenImageAdapter;
import vn.net.ixlelor.galaxyfs.lib_app.jsonGetFolder;
import vn.net.ixlelor.galaxyfs.lib_base.cfile;
import vn.net.ixlelor.galaxyfs.lib_base.ctool;
import vn.net.ixlelor.galaxyfs.models.FileItem;

public class FullScreenViewActivity extends BaseActivity {

    FullscreenImageAdapter pagerAdapter;
    ViewPager viewPager;

    FileItem fileItem;
    ProgressDialog folderLoadProgressDialog;

    ArrayList<FileItem> fileList = null;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_view);

        folderLoadProgressDialog = new ProgressDialog(this);
        Intent intent = getIntent();
        fileItem = (FileItem) intent.getSerializableExtra("file_item_click");
        // Without the extra only a dialog is shown, and nothing else runs.
        if ( fileItem == null ) {
            showInfoDialog("fileItemClicked null?", "");
        }
        else {
            viewPager = (ViewPager) findViewById(R.id.pager);
            if (fileItem.isLocalFile()) {
                // Lists only the files, not subfolders, of the folder that contains the clicked
                // file.
                fileList = FileItem.listFolderLocalFileOnly( cfile.getFolderPath(fileItem.filepath) );
                // find the position
                int pos = 0;
                // Linear search by exact path: if the clicked file is third in the list, pos
                // becomes 2; if nothing matches, pos stays 0 and the pager opens on the first
                // file.
                for(int i=0; i<fileList.size(); i++)
                {
                    if ( fileList.get(i).filepath.equals( fileItem.filepath) )
                    {
                        pos = i;
                        break;
                    }
                }
                pagerAdapter = new FullscreenImageAdapter(this, fileList);
                viewPager.setAdapter(pagerAdapter);
                viewPager.setCurrentItem(pos);
                // Returning here keeps local files out of the network branch below.
                return;
            }

            // scan Url file/folder
            final RequestQueue mRequestQueue = Volley.newRequestQueue(this);

            // The remote request asks for the contents of the item's id, limited to files by
            // file_only = 1.
            jsonGetFolder api = new jsonGetFolder();
            api.fid_enc = fileItem.id;
            api.file_only = 1;

            // B1: get session Auth
            if (!UserSession.isSessionReady() ) {
                // Auth data can only come from a ready session, so without one no request is sent.
                showInfoDialog("Bạn chưa đăng nhập(2)?", "");
                return;
            }

            try {
                // A false return or an exception both stop here with an error dialog; the
                // exception's own message is shown as is.
                if (!api.getSessionAuth(this))
                {
                    showInfoDialog("Lỗi", "Không thể lấy thông tin xác thực!");
                    return;
                }
            }
            catch(Exception e)
            {
                showInfoDialog("Lỗi", e.getMessage());
                return;
            }
            if ( getApplicationContext() instanceof BrowseFolderToMoveActivity ) // ==> folder_only
            {
                api.folder_only = 1;
            }

            String json = new Gson().toJson(api);
            String encoded = ctool.STH(json.getBytes());
            final String url = StoragePaths.RUNNING_URL + "&get_folder=" + encoded;

            // Only the base URL is logged, not the encoded payload.
            Log.d("apptest", "urlContent = " + StoragePaths.RUNNING_URL + "&get_folder=...");

            StringRequest stringRequest = new StringRequest( Request.Method.GET, url,
                    new FolderLoadResponseListener(this), new FullScreenErrorListener(this));
            // Shown just before queuing so it covers the whole request.
            folderLoadProgressDialog.show();
            mRequestQueue.add(stringRequest);
        }
    }

    @Override
    void onLogout() {

    }

    @Override
    public void onClick(View v) {

    }
}
