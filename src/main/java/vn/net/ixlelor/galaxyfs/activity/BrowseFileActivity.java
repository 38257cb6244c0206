/*
 * Hosts a folder browser in which each opened folder is a new fragment pushed onto the support
 * back stack: UploadFragment for local files or DownloadFragment for remote ones, chosen by the
 * static currentViewType. onCreate builds the sort spinner, starts login when remote browsing has
 * no session, sets up the image loader and opens the folder named in the intent extras or the
 * root. onBackPressed unwinds the drawer, then selection mode, then the back stack. onResume
 * copies the top fragment's type back into currentViewType. addFileToTransferList persists a file
 * and queues it in BrowseFileFragment's static upload or download list.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;

import vn.net.ixlelor.fileshare.R;
import vn.net.ixlelor.galaxyfs.StoragePaths;
import vn.net.ixlelor.galaxyfs.UserSession;
import vn.net.ixlelor.galaxyfs.adapter.CategorySpinnerAdapter;
import vn.net.ixlelor.galaxyfs.adapter.FileItemAdapter;
import vn.net.ixlelor.galaxyfs.lib_base.ctool;
import vn.net.ixlelor.galaxyfs.models.FileItem;
import vn.net.ixlelor.galaxyfs.service.DownloadService;
import vn.net.ixlelor.galaxyfs.service.UploadService;

public class BrowseFileActivity extends BaseActivity {
    // 1 = local files, 2 = remote files
    public static int currentViewType = 2;
    public static String pendingFolderPath = null;
    /**
     * Index into the sort spinner's entries, where 0 is the '[ Sort by ]' placeholder. Because it
     * is static, it survives activity restarts, and setupSortSpinner restores it.
     */
    public static int sortMode = 0;

    /**
     * The fragment last created by browseToFolder or read back from the top of the back stack;
     * toggleSortDirection reads its folder id and path.
     */
    BrowseFileFragment currentFragment;

    private Spinner navSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Must be found before setupSortSpinner runs below, which sets its adapter.
        navSpinner = (Spinner) findViewById(R.id.spinner_nav);

        // Firebase messaging call with the server domain
        com.google.firebase.messaging.FirebaseMessaging.getInstance().subscribeToTopic(StoragePaths.SERVER_DOMAIN);

        setupSortSpinner();

        // Local browsing (type 1) works without a session. Login is started for result with
        // request code 1, which onActivityResult handles, and this activity keeps running in the
        // meantime.
        if( currentViewType != 1 && !UserSession.isSessionReady() ){
            Log.d("ladtest", "call login?");

            Intent intent = new Intent(this, LoginActivity.class);
            LoginActivity.loginDone=true;
            startActivityForResult(intent, 1);
        }

        initImageLoader();


        // Simple class names are compared, so only an activity whose class is exactly
        // TransferingAct skips inflating the browse layout and opening a folder.
        if( !this.getClass().getSimpleName().equals(TransferingAct.class.getSimpleName()) ) {
            getLayoutInflater().inflate(R.layout.act_browse_file, contentLayout);

            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // If extras exist but lack these keys, both values are null, and the fragment
                // opens with a null path.
                browseToFolder(extras.getString("folder_to_browse"), extras.getString("folder_to_browse_path"));
            } else {
                //Default is browse folder '/'
                browseToFolder(null, "/");
            }
        }

        // A null result means no download folder could be prepared; the activity stays open and
        // only shows the dialog.
        if( StoragePaths.prepareDownloadFolder(preferences, this) == null ) {
            showInfoDialog("Có lỗi:",
                    "Không thể tạo folder lưu trữ file download\n" +
                            "Bạn có thể vào Setting để chọn lại!");
        }
    }

    /**
     * setSelection restores the last index from sortMode before the listener is attached, and the
     * listener receives the same seven-entry list, so positions line up with sortMode values.
     */
    public void setupSortSpinner(){
        ArrayList<String> categories = new ArrayList<>();
        categories.add("[ Sort by ]");
        categories.add("By A-Z");
        categories.add("By Z-A");
        categories.add("By size ▲");
        categories.add("By size ▼");
        categories.add("By date ▲");
        categories.add("By date ▼");

        CategorySpinnerAdapter spinnerAdapter = new CategorySpinnerAdapter(getApplicationContext(), categories);
        navSpinner.setAdapter(spinnerAdapter);
        navSpinner.setSelection(sortMode);

        navSpinner.setOnItemSelectedListener(new SortSelectionListener(this, categories));
    }

    /**
     * Creates a fresh fragment on every call, replaces the frame's content and pushes a back stack
     * entry whose name equals the fragment tag. A null id is stored as null on the fragment but is
     * tagged "./.", so the root entry still has a name to look up.
     */
    public void browseToFolder(String fId, String fPath){
        if( currentViewType == 1)
            currentFragment = new UploadFragment();
        else
            currentFragment = new DownloadFragment();

        currentFragment.currentFolderId = fId;
        currentFragment.currentFolderPath = fPath;

        Log.d("ladtest", " browseToFolder get folderPathToBrowse = " + fPath);
        if(fId == null)
            fId="./.";
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.idFrameBrowseFile, currentFragment, fId)
                .addToBackStack(fId)
                .commit();
    }

    public BrowseFileFragment getCurrentFragment(){
        BrowseFileFragment currFrag = null;
        // Returns null when getSupportFragmentManager().getBackStackEntryCount() is 0. The cast throws if the tagged fragment is not a
        // BrowseFileFragment.
        if(getSupportFragmentManager().getBackStackEntryCount()==0)
            return null;

        // The top entry's name is used as a fragment tag; this works because browseToFolder passes
        // the same string as both tag and back stack name.
        String tag = getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount()-1).getName();
        currFrag = (BrowseFileFragment)getSupportFragmentManager().findFragmentByTag(tag);

        return  currFrag;
    }

    /**
     * Flips FileItemAdapter's static list mode, then reopens the current folder so that a new
     * fragment is built with the new mode. This pushes one more back stack entry, and
     * currentFragment must be non-null.
     */
    public void toggleSortDirection(){
        FileItemAdapter.listMode = !FileItemAdapter.listMode;
        browseToFolder(currentFragment.currentFolderId, currentFragment.currentFolderPath);
    }

    @Override
    public void onBackPressed() {
        Log.d("ladtest", " onBackPressed 000");

        // Every back press drops the move selection, even when only the drawer branch is taken,
        // except in the move-target picker, whose button sends exactly that list.
        if (!(this instanceof BrowseFolderToMoveActivity))
            BrowseFileFragment.clearMoveSelection();

        // The order matters: an open drawer is closed first, then selection mode in the top
        // fragment is ended, and only after that is the back stack unwound.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        }
        else {
            // Read again from the back stack because the user may have navigated since
            // currentFragment was last set.
            currentFragment = getCurrentFragment();
            if (currentFragment != null) {
                if (currentFragment.fileAdapter != null && currentFragment.fileAdapter.selectionMode == true) {
                    Log.d("ladtest", " onBackPressed 01");
                    currentFragment.hideCheckBoxes();
                    return;
                }
            }

            android.support.v4.app.FragmentManager fm = this.getSupportFragmentManager();
            Log.d("ladtest", " onBackPressed 02, nEntry: " + fm.getBackStackEntryCount());

            // With a single entry left, the default back handling takes over.
            if (fm.getBackStackEntryCount() == 1) {
                Log.d("ladtest", "onBackPressed 021");
                super.onBackPressed();
            }
            else {
                Log.d("ladtest", "onBackPressed 022");

                if( fm.getBackStackEntryCount()>0){
                    Log.d("ladtest", " onBackPressed 03: beforepop, nfrag = " + fm.getBackStackEntryCount());

                    // popBackStackImmediate runs synchronously, so the count and the fragment
                    // lookup right after it already reflect the pop.
                    fm.popBackStackImmediate();
                    currentFragment = getCurrentFragment();
                    if(fm.getBackStackEntryCount()==0){
                        super.onBackPressed();
                        TextView welcomeTextView = (TextView)findViewById(R.id.txtWellcome);
                        welcomeTextView.setVisibility(View.VISIBLE);
                    }


                    Log.d("ladtest", " onBackPressed 03: popBackStack, nfrag = " + fm.getBackStackEntryCount());
                }
                else{
                    // Reached with an empty back stack: the welcome text is shown if the layout
                    // has it, and then the default handling runs.
                    TextView welcomeTextView = (TextView)findViewById(R.id.txtWellcome);
                    if(welcomeTextView!=null)
                        welcomeTextView.setVisibility(View.VISIBLE);
                    Log.d("ladtest", " onBackPressed 03: super.onBackPressed();");

                    super.onBackPressed();
                }
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }


    /**
     * Request code 1 is the login screen started in onCreate. On RESULT_OK, data and its "result"
     * extra must be non-null, and "login_done" restarts this activity with its own intent so that
     * onCreate runs again with a session. A cancelled login also restarts it, and if remote files
     * are still being browsed without a session, the new onCreate opens login again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Check which request we're responding to
        if (requestCode == 1) {
            // Make sure the request was successful
            if (resultCode == RESULT_OK) {
                String result = data.getStringExtra("result");
                if(result.equals("login_done")) {
                    Log.d("ladtest", "onActivityResult: login_done ");
                    this.finish();
                    startActivity(this.getIntent());
                }else{
                    Log.d("ladtest", "onActivityResult not see: login_done ");
                }
            }

            if (resultCode == RESULT_CANCELED) {
                Log.d("ladtest", "onActivityResult: RESULT_CANCELED ");
                this.finish();
                startActivity(this.getIntent());
            }
        }
    }




    @Override
    void onLogout() {
    }

    @Override
    public void onClick(View view) {

    }


    @Override
    protected void onResume() {
        super.onResume();

        // Keeps the static view type in step with the fragment on top, which the next
        // browseToFolder and the login check in onCreate read. With no fragment on the stack, the
        // value is left unchanged.
        if(getCurrentFragment() instanceof UploadFragment) {
            Log.d("ladtest", " FragBrowseFileLocal now");
            currentViewType = 1;
        } else if(getCurrentFragment() instanceof DownloadFragment) {
            Log.d("ladtest", " FragBrowseFileRemote now");
            currentViewType = 2;
        }else{
            Log.d("ladtest", " NOT FragBrowseFileRemote or FragBrowseFileLocal");
        }
    }

    /**
     * A local file goes to the upload queue and any other file to the download queue. Each is
     * first written to preferences, even if it is already queued, and then added to the static
     * list only if inArray does not find it. inArray is called before the list exists, so it
     * receives null the first time.
     */
    public void addFileToTransferList(FileItem fi) {
        if( fi == null ){
            BrowseFileActivity.this.showInfoDialog("Error: addFileToTransferList: FileItem Null?","");
        } else {
            fi.timeStartTransfer = 0;
            long currtick;

            if (fi.isLocalFile() ) {   // Đưa vào danh sách Upload

                currtick = System.currentTimeMillis();
                // The upload session key is the base name plus the current time in milliseconds;
                // for example, base name "a.txt" at 123456 ms gives "a.txt.123456".
                fi.sessionTransfer = fi.basename + "." + String.valueOf(currtick);

                // Save One FileItem upload into sharePerferences
                FileItem.addOneFileNeedUploadInSharePre(preferences, fi);

                if(FileItem.inArray(fi, BrowseFileFragment.uploadList)==false) {
                    if(BrowseFileFragment.uploadList ==null)
                        BrowseFileFragment.uploadList = new ArrayList<FileItem>();
                    if(FileItem.inArray(fi, BrowseFileFragment.uploadList)==false)
                        BrowseFileFragment.uploadList.add(fi);
                }
            } else {    // Đưa vào danh sách Download

                FileItem.addOneFileNeedDownloadInSharePre(preferences, fi);

                if(FileItem.inArray(fi, BrowseFileFragment.downloadList)==false) {

                    if(BrowseFileFragment.downloadList ==null)
                        BrowseFileFragment.downloadList = new ArrayList<FileItem>();

                    if(FileItem.inArray(fi, BrowseFileFragment.downloadList)==false)
                        BrowseFileFragment.downloadList.add(fi);
                }
            }
        }

    }

    /**
     * Images are cached in memory and on disk, scaled exactly and faded in over 300 ms. The disk
     * limit of 104857600 bytes is 100 × 1024 × 1024, that is 100 MiB. This runs on every onCreate
     * of this class and its subclasses.
     */
    void initImageLoader(){
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .defaultDisplayImageOptions(options)
                .memoryCache(new WeakMemoryCache())
                .diskCacheSize(104857600)
                .build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * forceStop is set to true on every call, before the running check. The service is started on
     * the application context only when ctool.isRunningService reports that it is not running.
     */
    public void startUploadService(){
        UploadService.forceStop=true;
        if (!ctool.isRunningService(UploadService.class, getApplicationContext())) {
            Log.d("ladtest", "call start service UploadFileService");
            Intent upload = new Intent(getApplicationContext(), UploadService.class);
            getApplicationContext().startService(upload);
        }
    }

    /**
     * Follows the same pattern as startUploadService, for DownloadService.
     */
    public void startDownloadService(){
        DownloadService.forceStop=true;
        if ( !ctool.isRunningService(DownloadService.class, getApplicationContext()) ) {
            Log.d("ladtest", "call start service DownloadFileService01");
            Intent download = new Intent(getApplicationContext(), DownloadService.class);
            getApplicationContext().startService(download);
        }
    }

}
