/*
 * Runs a file browser screen that lists either remote folders fetched from a server or local
 * folders on external storage, and acts on the chosen items: it queues uploads and downloads,
 * moves, deletes and renames items, creates folders and shares links. Remote actions build a JSON
 * request object, add session auth, encode it with ctool.STH and append it to
 * StoragePaths.RUNNING_URL as a query parameter, then hand the reply to separate listener classes.
 * The static selectedMoveList carries the chosen items from one screen into the folder picker
 * opened for a move, and the picker's own fragment supplies the destination folder. The same
 * fragment serves several host activities, so updateButtons and many branches switch on the host's
 * type, and subclasses are told apart with instanceof.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import java.util.ArrayList;

import vn.net.ixlelor.fileshare.R;
import vn.net.ixlelor.galaxyfs.PreferenceStore;
import vn.net.ixlelor.galaxyfs.StoragePaths;
import vn.net.ixlelor.galaxyfs.UserSession;
import vn.net.ixlelor.galaxyfs.adapter.FileItemAdapter;
import vn.net.ixlelor.galaxyfs.lib_app.jsonCreateFolder;
import vn.net.ixlelor.galaxyfs.lib_app.jsonDeleteF;
import vn.net.ixlelor.galaxyfs.lib_app.jsonGetFolder;
import vn.net.ixlelor.galaxyfs.lib_app.jsonMoveF;
import vn.net.ixlelor.galaxyfs.lib_app.jsonRenameF;
import vn.net.ixlelor.galaxyfs.lib_app.jsonSearchAll;
import vn.net.ixlelor.galaxyfs.lib_base.DownloadFileHtml;
import vn.net.ixlelor.galaxyfs.lib_base.cfile;
import vn.net.ixlelor.galaxyfs.lib_base.ctool;
import vn.net.ixlelor.galaxyfs.models.FileItem;
import vn.net.ixlelor.galaxyfs.service.TransferService;

/**
 * There is one instance per host screen, and onCreateView caches that host in hostActivity. Later
 * methods branch on the host's type rather than on a separate mode flag.
 */
public class BrowseFileFragment extends android.support.v4.app.Fragment implements View.OnClickListener {

    Button uploadDownloadButton, stopButton, checkAllButton, chooseButton;
    Button tryAgainButton, switchListGridButton, menuDialogButton, moveFileNowButton, selectFolderButton, createFolderButton;

    Activity hostActivity;
    SharedPreferences sharedPrefs;

    TextView infoText, folderChoiceText;
    ProgressDialog progressDialog;


    /**
     * These lists are static, so the queues and the move selection are shared by every instance
     * and outlive any one screen. onCreateView fills the two transfer queues from
     * SharedPreferences only while they are still null, so later screens reuse the in-memory lists
     * instead of rereading the stored copies.
     */
    public static ArrayList<FileItem> uploadList = null, downloadList = null, selectedMoveList = null;  // Cac file duoc chon de UpDownload
    /**
     * Holds the items of the folder on screen. Selection lives in each item's checked flag, and
     * the adapter built in setupRecyclerView shows this same list, so a flag change only appears
     * after notifyDataSetChanged.
     */
    ArrayList<FileItem> fileList = null;

    private RecyclerView recyclerView = null;
    public vn.net.ixlelor.galaxyfs.adapter.FileItemAdapter fileAdapter = null;        // shows content of current_folder

    /**
     * A null value stands for the root: remote requests send "-1" in its place, and local code
     * uses StoragePaths.getExternalRoot().
     */
    public String currentFolderId = null; // remote folder id (fid_enc) or local folder path
    public String currentFolderPath = ""; // path shown in infoText
    public String tempPath = "";
    int pendingCount = 0;

    /**
     * Registered in onCreateView() and in onResume(), unregistered in onPause().
     */
    private BroadcastReceiver transferReceiver = new TransferStatusReceiver(this);
    /**
     * The inflated layout. setupRecyclerView and showTryAgainView look up their views in it, so
     * both need onCreateView to have run first.
     */
    View rootView;

    /**
     * Builds the view, wires every button to onClick and prepares the shared state before the
     * first listing. It loads no folder itself; loadRemoteFolder or loadLocalFiles fill the list
     * afterwards.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rootView = inflater.inflate(R.layout.layout_browse_file, container, false);

        chooseButton = (Button) rootView.findViewById(R.id.btnChon);
        chooseButton.setOnClickListener(this);

        checkAllButton = (Button) rootView.findViewById(R.id.btnCheckAll);
        checkAllButton.setOnClickListener(this);

        switchListGridButton = (Button) rootView.findViewById(R.id.btnSwitchListGrid);
        switchListGridButton.setOnClickListener(this);

        uploadDownloadButton = (Button) rootView.findViewById(R.id.btnUpDownload);
        uploadDownloadButton.setOnClickListener(this);

        stopButton = (Button) rootView.findViewById(R.id.btnStop);
        stopButton.setOnClickListener(this);

        tryAgainButton = (Button) rootView.findViewById(R.id.btnTryAgain);
        tryAgainButton.setOnClickListener(this);

        moveFileNowButton = (Button) rootView.findViewById(R.id.btnMoveFileNow);
        moveFileNowButton.setOnClickListener(this);

        menuDialogButton = (Button) rootView.findViewById(R.id.btnMenuDialog);
        menuDialogButton.setOnClickListener(this);

        selectFolderButton = (Button) rootView.findViewById(R.id.btnSelectFolderToStoreDownload);
        selectFolderButton.setOnClickListener(this);

        createFolderButton = (Button) rootView.findViewById(R.id.btnCreateFolderToStoreDownload);
        createFolderButton.setOnClickListener(this);

        // hostActivity is cached here and read by updateButtons, which runs a few lines below, so
        // this assignment must stay ahead of that call.
        hostActivity = getActivity();
        sharedPrefs = getActivity().getSharedPreferences(
                PreferenceStore.PREF_FILE_NAME, 0);


        // Each queue is loaded from storage only once. If the load returns null, the fallbacks
        // below leave an empty list, so later add() calls never meet null.
        if (uploadList == null)
            uploadList = FileItem.getAllFileNeedUploadInSharePre(sharedPrefs);

        if (downloadList == null)
            downloadList = FileItem.getAllFileNeedDownloadInSharePre(sharedPrefs);

        if (uploadList == null)
            uploadList = new ArrayList<FileItem>();

        if (downloadList == null)
            downloadList = new ArrayList<FileItem>();

        infoText = (TextView) rootView.findViewById(R.id.txtInfo);
        infoText.setVisibility(View.VISIBLE);

        folderChoiceText = (TextView) rootView.findViewById(R.id.txtChoiceFolderToMove);

        progressDialog = new ProgressDialog(getActivity());

        // Any host other than the move picker drops the pending move selection, so a selection
        // left from an earlier move does not carry into a new screen. Inside the picker the
        // selection is kept, because moveSelectedFiles reads it there.
        updateButtons();
        if (!(getActivity() instanceof BrowseFolderToMoveActivity))
            clearMoveSelection();


        return rootView;
    }

    /**
     * Requests the listing of currentFolderId from the server, or runs a keyword search over all
     * files when BrowseFileActivity.pendingFolderPath is set. The reply is handled by
     * RemoteListCallback, which is handed to the DownloadFileHtml request built here.
     */
    public void loadRemoteFolder() {
        DownloadFileHtml request = new DownloadFileHtml(new RemoteListCallback(this));
        jsonGetFolder getFolder = new jsonGetFolder();

        // With no folder chosen, the root is requested as "-1" and the shown path becomes "/".
        // Otherwise currentFolderPath keeps whatever the caller set.
        if (currentFolderId == null) {
            currentFolderPath = "/";
            getFolder.fid_enc = "-1";
        } else {
            getFolder.fid_enc = currentFolderId;
        }

        infoText.setText("" + currentFolderPath);

        // An auth failure stops here before any URL is built, so no request is sent without
        // session data.
        if (!getFolder.getSessionAuth(getActivity())) {
            showMessage("Can not get auth info?", "");
            return;
        }

        // Both picker hosts only need folders as targets, so folder_only=1 asks for a listing
        // without files.
        if (getActivity() instanceof BrowseFolderToMoveActivity || getActivity() instanceof  BrowseFolderStoreFileActivity)
            getFolder.folder_only = 1;

        Gson gson = new Gson();
        String requestData = ctool.STH(gson.toJson(getFolder).getBytes());


        // The read timeout is in milliseconds, so 10000 is 10 seconds.
        request.readTimeout = 10000;
        request.context = getActivity();
        request.isHttps = true;


        String urlContent = StoragePaths.RUNNING_URL + "&get_folder=" + requestData;

        // Neu dang tim kiem thi tim theo tu khoa tren tat ca file
        if (BrowseFileActivity.pendingFolderPath != null) {
            // The search replaces both the payload and the parameter name. The folder request
            // built above is then dropped, and currentFolderId has no effect on the result.
            jsonSearchAll search = new jsonSearchAll();
            search.search_str = BrowseFileActivity.pendingFolderPath;
            search.getSessionAuth(getActivity());
            requestData = ctool.STH(gson.toJson(search).getBytes());

            urlContent = StoragePaths.RUNNING_URL + "&search_str_all=" + requestData;
        }


        Log.d("apptest", "urlContent requested");

        // The session is checked last, after the URL is built. When the session is not ready, only
        // a message is shown and nothing is requested.
        if (!UserSession.isSessionReady())
            showMessage("Bạn chưa đăng nhập(1)", "");
        else
            request.execute(urlContent);
    }

    /**
     * Lists a local folder and rebuilds the adapter from the result in the same call. Picker hosts
     * get folders only.
     */
    public void loadLocalFiles() {
        boolean onlyLoadFolder = false;

        if ((getActivity() instanceof BrowseFolderToMoveActivity) || (getActivity() instanceof  BrowseFolderStoreFileActivity))
            onlyLoadFolder = true;

        // The external storage root counts as the root whether it arrives as null or as its own
        // path. In that case the shown path is "" and the second listFolderLocal argument is true;
        // any deeper folder shows its full path as currentFolderPath.
        if (currentFolderId == null || currentFolderId.equals(StoragePaths.getExternalRoot())) {
            currentFolderPath = "";
            fileList = FileItem.listFolderLocal(StoragePaths.getExternalRoot(), true, onlyLoadFolder);
        } else {
            fileList = FileItem.listFolderLocal(currentFolderId, false, onlyLoadFolder);
            currentFolderPath = currentFolderId;
        }

        // A sortMode of 0 keeps the order listFolderLocal returned; any positive mode is passed to
        // FileItem.sortArrayFile.
        if (BrowseFileActivity.sortMode > 0)
            FileItem.sortArrayFile(fileList, BrowseFileActivity.sortMode);

        // An empty or null listing reveals the centre hint. This lookup goes through the host
        // activity and is null-checked, whereas setupRecyclerView finds the same id in rootView.
        if (fileList == null || fileList.size() == 0) {
            TextView textView = (TextView) hostActivity.findViewById(R.id.txtInfoCenter);
            if (textView != null)
                textView.setVisibility(View.VISIBLE);
        }

        // Registers the listing with FileItem before the adapter is built. setupRecyclerView then
        // handles a null list by hiding the recycler.
        FileItem.setLocalAllArray(fileList);
        infoText.setText("Đường dẫn: " + currentFolderPath);

        setupRecyclerView();
    }

    /**
     * Sets button labels and visibility from the adapter's selection mode first, then from the
     * host type. The host blocks come last, so their settings win; in the move picker, for
     * example, chooseButton ends with the move label and checkAllButton stays hidden even while
     * selection mode is on.
     */
    public void updateButtons() {
        // Before setupRecyclerView has made an adapter, this block is skipped and the buttons keep
        // their layout defaults.
        if (fileAdapter != null) {
            if (fileAdapter.selectionMode)
                chooseButton.setText("Bỏ chọn");

            else
                chooseButton.setText("Chọn");

            if (fileAdapter.selectionMode)
                checkAllButton.setVisibility(View.VISIBLE);
            else
                checkAllButton.setVisibility(View.GONE);
        }


        if (hostActivity instanceof BrowseFolderToMoveActivity) {

            moveFileNowButton.setVisibility(View.VISIBLE);
            folderChoiceText.setVisibility(View.VISIBLE);

            menuDialogButton.setVisibility(View.GONE);

            chooseButton.setText("Di chuyển đến thư mục này");
            checkAllButton.setVisibility(View.GONE);
            uploadDownloadButton.setVisibility(View.GONE);
            stopButton.setVisibility(View.GONE);

            // Centres chooseButton. The cast assumes that its parent in the layout is a
            // LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) chooseButton.getLayoutParams();
            params.gravity = Gravity.CENTER;
            chooseButton.setLayoutParams(params);

        }

        // The transfer screen hides the move controls and the menu button but leaves the transfer
        // buttons as they are.
        if (hostActivity instanceof TransferingAct) {
            moveFileNowButton.setVisibility(View.GONE);
            folderChoiceText.setVisibility(View.GONE);
            menuDialogButton.setVisibility(View.GONE);
        }

        // The download-folder picker shows only the folder prompt and the create and select
        // buttons.
        if (hostActivity instanceof BrowseFolderStoreFileActivity) {

            folderChoiceText.setVisibility(View.VISIBLE);
            folderChoiceText.setText("CHỌN THƯ MỤC LƯU FILE TẢI XUỐNG");

            menuDialogButton.setVisibility(View.GONE);
            checkAllButton.setVisibility(View.GONE);
            uploadDownloadButton.setVisibility(View.GONE);
            stopButton.setVisibility(View.GONE);
            moveFileNowButton.setVisibility(View.GONE);

            infoText.setVisibility(View.GONE);
            menuDialogButton.setVisibility(View.GONE);

            createFolderButton.setVisibility(View.VISIBLE);
            selectFolderButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Leaves selection mode and unchecks every item in fileList. If selection mode is already off,
     * it only refreshes the buttons. fileAdapter must exist, because its flag is read without a
     * null check.
     */
    public void hideCheckBoxes() {
        Log.d("apptest", " hideCheckBox showCheckBox = " + fileAdapter.selectionMode);

        if (fileAdapter.selectionMode) {
            Log.d("apptest", "hideCheckBox <> null");
            fileAdapter.selectionMode = false;
            fileAdapter.notifyDataSetChanged();
            FileItem.setAllCheckedArray(fileList, false);
        } else {
            Log.d("apptest", "hideCheckBox = null");
        }

        updateButtons();
    }

    /**
     * Dispatches by view id through independent if blocks. Each block tests a different id, so a
     * click runs at most one action.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.btnChon) {

            // In the move picker this button carries the move label but does nothing here; the
            // move itself runs from btnMoveFileNow. Elsewhere, selection can only be toggled once
            // an adapter exists.
            if (!(hostActivity instanceof BrowseFolderToMoveActivity)) {
                if (fileAdapter != null) {
                    fileAdapter.selectionMode = !fileAdapter.selectionMode;
                    // Turning checkboxes off also unchecks every item and drops the move selection,
                    // so hidden checks are not acted on later.
                    if (!fileAdapter.selectionMode) {
                        FileItem.setAllCheckedArray(fileList, false);
                        clearMoveSelection();
                    }

                    fileAdapter.notifyDataSetChanged();
                    updateButtons();
                }
            }

        }

        // The fragment's own subclass picks the queue: a DownloadFragment stops downloadList, and
        // any other fragment stops uploadList. The true flag is passed only here; the queueing
        // methods pass false.
        if (v.getId() == R.id.btnStop) {
            if (this instanceof DownloadFragment) {
                FileItem.forceStopTransferFileList(downloadList, true);

            } else {
                FileItem.forceStopTransferFileList(uploadList, true);
            }
        }

        // toggleCheckAll works on the same list the adapter shows, so a full refresh redraws the
        // checkboxes.
        if (v.getId() == R.id.btnCheckAll) {
            if (fileAdapter != null) {
                FileItem.toggleCheckAll(fileList);
                fileAdapter.notifyDataSetChanged();
            }
        }

        // Host types are compared by simple class name, so a subclass of either activity does not
        // match and the click has no effect there. The action taken is the host's
        // toggleSortDirection.
        if (v.getId() == R.id.btnSwitchListGrid) {
            String currentAct = getActivity().getClass().getSimpleName();

            if (currentAct.equals(BrowseFileActivity.class.getSimpleName())) {
                ((BrowseFileActivity) hostActivity).toggleSortDirection();

            }

            if (currentAct.equals(TransferingAct.class.getSimpleName())) {
                ((TransferingAct) hostActivity).toggleSortDirection();

            }

        }


        // Restarts the host by finishing it and relaunching its own intent, which runs the whole
        // load again.
        if (v.getId() == R.id.btnTryAgain) {
            getActivity().finish();
            startActivity(getActivity().getIntent());
        }

        if (v.getId() == R.id.btnMenuDialog) {
            showMenuDialog(hostActivity);
        }

        if (v.getId() == R.id.btnMoveFileNow) {
            moveSelectedFiles();

        }

        // Command code 1 is passed through to the dialog's listeners, which decide what it means.
        if (v.getId() == R.id.btnCreateFolderToStoreDownload) {
            int cmd = 1; // Create folder
            showNewFolderDialogFor(cmd);
        }

        // ensureFolder is given the folder now shown, and a non-null result is taken as success.
        // The screen then closes and SettingActivity is brought up with CLEAR_TOP. A null result
        // leaves the screen open with no message.
        if (v.getId() == R.id.btnSelectFolderToStoreDownload) {
            if (StoragePaths.ensureFolder(sharedPrefs, currentFolderId) != null) {
                Toast.makeText(hostActivity, "Chọn thành công: " + currentFolderId, Toast.LENGTH_LONG).show();

                hostActivity.finish();
                startActivity(new Intent(getActivity(), SettingActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }

        }


    }

    /**
     * Builds a new FileItemAdapter over fileList on every call, so any previous adapter and its
     * selectionMode are discarded. Tiles are sized from the display width: 2 columns in portrait
     * and 4 in landscape, with each tile 1.2 times as tall as it is wide.
     */
    public void setupRecyclerView() {

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);

        // The transfer screen hides the path line and clears the recycler's margins.
        if (getActivity() instanceof TransferingAct) {
            infoText.setVisibility(View.GONE);
            BaseActivity act = (BaseActivity) getActivity();

            BaseActivity.setMargins(recyclerView, 0, 0, 0, 0);
        }

        // A null list shows the centre hint, hides the recycler and returns before an adapter is
        // made, so fileAdapter keeps its previous value.
        if (fileList == null) {
            TextView textView = (TextView) rootView.findViewById(R.id.txtInfoCenter);
            textView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
            return;
        }

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int deviceWidth = display.getWidth();
        int deviceHeight = display.getHeight();

        int columns = 2;

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            columns = 4;
        }

        // A 1080-pixel-wide portrait display gives 1080/2 = 540 per tile and a height of
        // (int)(540*1.2) = 648. A 1920-pixel-wide landscape display gives 480 and 576.
        int squareWidth = deviceWidth / columns;

        getResources().getDisplayMetrics();
        int width = squareWidth;
        int height = (int) (width * 1.2);     // Truyen cho Adapter


        fileAdapter = new FileItemAdapter(fileList, getActivity(), this, width, height);
        recyclerView.setHasFixedSize(true);

        // listMode is a static flag on the adapter class, so the list-or-grid choice is shared by
        // all screens. The grid uses the column count worked out above.
        if (FileItemAdapter.listMode)
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        else
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), columns));

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(fileAdapter);

        fileAdapter.notifyDataSetChanged();
    }


    /**
     * Redraws every row; the position argument is not used.
     */
    public void refreshList(int position) {
        fileAdapter.notifyDataSetChanged();
    }

    /**
     * Registers the transfer receiver for the custom broadcast action each time the screen comes
     * to the front. It then refreshes the rows so that progress changed while paused is shown.
     */
    @Override
    public void onResume() {
        super.onResume();

        IntentFilter intentFilter = new IntentFilter("INTENT_FILTER_BROAD_CAST_FILE_TRANSFER");
        getActivity().registerReceiver(transferReceiver, intentFilter);

        if (fileAdapter != null)
            fileAdapter.notifyDataSetChanged();


        // Only a non-empty list restores the bare path; with an empty list, infoText keeps what it
        // already shows.
        if (fileList != null && fileList.size() > 0)
            infoText.setText("" + currentFolderPath);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Unregistering a receiver that is not registered throws IllegalArgumentException. That
        // case is logged and swallowed when the message says so; any other
        // IllegalArgumentException is rethrown.
        try {
            // unregister Receiver
            getActivity().unregisterReceiver(transferReceiver);
        } catch (IllegalArgumentException e) {
            if (e.getMessage().contains("Receiver not registered")) {
                Log.i("apptest", "Tried to unregister the reciver when it's not registered");
            } else {
                throw e;
            }
        }
    }

    
    public static void clearMoveSelection() { 
        // Setting null instead of clearing leaves any list a caller still holds untouched. The
        // single-item helpers below create a new list when they find null.
        selectedMoveList = null;
    }

    // Thêm các file đã chọn vào danh sách tải xuống
    public void queueSelectedDownloads() {

        // Walks fileList and queues each checked file for download. Folders are skipped, and every
        // checked file is unchecked whether or not it is queued. A file with progress at or above
        // 0 is already in work, or finished when it equals TransferService.maxProgress, and is
        // only reported; other files are reset. Three checked files with progress 40, an invalid
        // URL and a valid URL give one message, fileDownloadError 1 and fileDownloadOk 1.
        FileItem fileItem;
        String fileDownloadportList = "";
        int fileDownloadError = 0, fileDownloadOk = 0;


        for (int i = 0; i < fileList.size(); i++) {
            fileItem = fileList.get(i);

            if (!fileItem.isFile()) continue;

            if (fileItem.checked) {
                fileItem.checked = false;

                if (fileItem.progress >= 0) {
                    if (fileItem.progress == TransferService.maxProgress) {
                        showMessage("File này đã được xử lý:", fileItem.basename + " \n(startDownload)");
                    } else {
                        showMessage("File này đang được xử lý:", fileItem.basename + " \n(startDownload)");
                    }
                } else {
                    // set notstarted
                    fileItem.progress = FileItem.FILE_NOT_TRANSFERING;

                    fileItem.errorInfo = "";
                    fileDownloadportList = fileDownloadportList + "\n" + fileItem.filepath;


                    // Only a file with a valid URL is saved to SharedPreferences and added to the
                    // queue. inArray stops a file that is already queued from being added twice,
                    // but the stored copy is written either way.
                    if (ctool.isValidUrl(fileItem.urlDownload)) {
                        fileDownloadOk++;

                        // Lưu vào sharedPref
                        FileItem.addOneFileNeedDownloadInSharePre(sharedPrefs, fileItem);

                        // Add vào downloadList để chuẩn bị transfer
                        if (!FileItem.inArray(fileItem, downloadList)) {
                            downloadList.add(fileItem);
                        }
                    } else {
                        // Invalid URLs are only counted; the item has still had its progress reset
                        // and its path added to the list string.
                        fileDownloadError++;
                    }

                }
            }
        } //end for

        // Two bad files give "\nCó 2 file lỗi trong danh sách!" as the suffix; with none, the
        // suffix is empty.
        String fileLostMsg = (fileDownloadError > 0 ? "\nCó " + fileDownloadError + " file lỗi trong danh sách!" : "");
        // Both helpers run over the whole queue, including files queued on earlier visits, before
        // the service is started.
        FileItem.forceStopTransferFileList(downloadList, false);
        FileItem.forceRestartErrorTransferFileList(downloadList);

        // The queue can be non-empty even when nothing new was added, because it holds earlier
        // entries. The toast then shows 0 added and the service still starts. The cast requires a
        // BrowseFileActivity host.
        if (downloadList == null || downloadList.size() == 0)
            showMessage("Không có file trong danh sách tải xuống!", "");
        else {
            Toast.makeText(getActivity(), "Đã thêm " + fileDownloadOk + " file vào danh sách Tải xuống!\nCó " + downloadList.size() + " file sẽ được tải " + fileLostMsg, Toast.LENGTH_SHORT).show();

            ((BrowseFileActivity) getActivity()).startDownloadService();
            fileAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Upload counterpart of queueSelectedDownloads: checked files not yet in work are reset,
     * tagged and queued, without any URL check. The service call requires a BrowseFileActivity
     * host.
     */
    public void queueSelectedUploads() {
        FileItem fileItem;
        String fileUploadportList = "";
        int fileUploadOk = 0;

        uploadDownloadButton.setText("Tải lên");

        for (int i = 0; i < fileList.size(); i++) {
            fileItem = fileList.get(i);

            // Chi lay cac file, bo qua cac fold hien thi ben ngoai
            if (!fileItem.isFile()) continue;

            if (fileItem.checked) {
                fileItem.checked = false;

                if (fileItem.progress >= 0) {
                    if (fileItem.progress == TransferService.maxProgress) {
                        showMessage("File này đã được xử lý:", fileItem.basename + " \n(startDownload)");
                    } else {
                        showMessage("File này đang được xử lý:", fileItem.basename + " \n(startDownload)");
                    }
                } else {
                    // set notstarted
                    fileItem.progress = FileItem.FILE_NOT_TRANSFERING;
                    fileItem.errorInfo = "";
                    fileUploadportList = fileUploadportList + "\n" + fileItem.filepath;
                    // Tags each upload with its name plus "." and the current time in
                    // milliseconds, so queueing the same file again later gives it a different
                    // tag.
                    fileItem.sessionTransfer = fileItem.basename + "." + System.currentTimeMillis();

                    //Add vào uploadList để chuẩn bị transfer
                    if (!FileItem.inArray(fileItem, uploadList)) {
                        uploadList.add(fileItem);
                    }
                    fileUploadOk++;

                    // Lưu vào sharedPref
                    FileItem.addOneFileNeedUploadInSharePre(sharedPrefs, fileItem);
                }
            }
        } //end for

        // Applies the same queue-wide calls as for downloads, then starts the service if anything
        // is queued.
        FileItem.forceStopTransferFileList(uploadList, false);

        FileItem.forceRestartErrorTransferFileList(uploadList);


        if (uploadList == null || uploadList.size() == 0)
            showMessage("Không có file trong danh sách Upload?", "");
        else {

            Toast.makeText(getActivity(), "Đã thêm " + fileUploadOk + " file vào danh sách Tải lên!\nCó " + uploadList.size() + " file sẽ được tải ", Toast.LENGTH_SHORT).show();
            ((BrowseFileActivity) getActivity()).startUploadService();

            fileAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Shows a folder-name prompt with Done as the keyboard action. The entered name is handled by
     * InputDialogClickListener, EditorActionListener and the focus listener, each given this
     * fragment and the EditText.
     */
    public void showNewFolderDialog() {
        android.support.v7.app.AlertDialog.Builder alert = new android.support.v7.app.AlertDialog.Builder(hostActivity);

        alert.setTitle("Tạo thư  mục:");
        alert.setMessage("Nhập vào tên thư mục:");
        final EditText edittext = new EditText(hostActivity);

        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        edittext.setImeOptions(EditorInfo.IME_ACTION_DONE);
        edittext.setSingleLine();
        edittext.setOnFocusChangeListener(new NewFolderFocusListener(this, edittext));
        edittext.setOnEditorActionListener(new EditorActionListener(this, edittext));
        edittext.requestFocus();

        edittext.setLayoutParams(p);
        alert.setView(edittext);

        alert.setPositiveButton("YES", new InputDialogClickListener(this, edittext));
        alert.setNegativeButton("NO", new NewFolderCancelClickListener(this));

        alert.show();
    }


    /**
     * Asks the server to create a folder named folderNameToCreate inside the folder on screen,
     * with "-1" meaning the root. An auth failure, or an exception from getSessionAuth, shows a
     * message and sends nothing.
     */
    public void createRemoteFolder(String folderNameToCreate) {

        jsonCreateFolder createFolder = new jsonCreateFolder();

        try {
            if (!createFolder.getSessionAuth(getActivity())) {
                showMessage("Lỗi", "Không thể lấy thông tin xác thực!");
                return;
            }
        } catch (Exception e) {
            showMessage("Lỗi", e.getMessage());
            return;
        }

        createFolder.folderNameToCreate = folderNameToCreate;

        if (currentFolderId == null) {
            createFolder.fidEncDest = "-1";
        } else {
            createFolder.fidEncDest = currentFolderId;
        }

        Gson gson = new Gson();
        String requestData = ctool.STH(gson.toJson(createFolder).getBytes());

        // A new Volley queue is made on each call. The GET waits 30 seconds per try, with up to 2
        // retries and the default backoff multiplier. The reply goes to
        // CreateFolderResponseListener, and failures go to CreateFolderErrorListener, which also
        // receives the URL.
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        String url = StoragePaths.RUNNING_URL + "&create_folder=" + requestData;

        Log.d("apptest", " request: create_folder");

        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                url,
                new CreateFolderResponseListener(this),
                new CreateFolderErrorListener(this, url));



        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30 * 1000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The progress dialog is shown before the request is queued; nothing in this method
        // dismisses it.
        progressDialog.setMessage("Đang xử lý [05]");
        progressDialog.show();
        requestQueue.add(stringRequest);
    }


    /**
     * Creates a subfolder of the folder on screen and returns true only when mkdir succeeds. The
     * local currentFolderPath shadows the field of the same name and holds a filesystem path, not
     * the display path.
     */
    public boolean createLocalFolder(String folderNameToCreate) {
        boolean result = true;
        String currentFolderPath = this.currentFolderId;

        if (this.currentFolderId == null) {
            currentFolderPath = StoragePaths.getExternalRoot();
        }

        if (!cfile.fileExist(currentFolderPath)) {
            result = false;
            showMessage("Folder không tồn tại: ", currentFolderPath);
            return result;
        }

        // With currentFolderId "/storage/Music" and the name "Rock", the target is
        // "/storage/Music/Rock". An existing target is refused before mkdir is tried.
        String folderCreatePath = currentFolderPath + "/" + folderNameToCreate;
        if (cfile.fileExist(folderCreatePath)) {
            result = false;
            showMessage("Folder đã tồn tại nên không thể tạo: ", folderCreatePath);
            return result;
        }

        // Exec create
        if (cfile.mkdir(folderCreatePath)) {
            result = true;
            Toast.makeText(getActivity(), "Tạo thư mục thành công!", Toast.LENGTH_SHORT).show();
        } else {
            result = false;
            showMessage("Có lỗi: không thể tạo thư mục! ", folderNameToCreate);
        }

        return result;
    }


    /**
     * Shows the same prompt as showNewFolderDialog, but with its own listener set, and passes the
     * command code to those listeners. onClick calls it with cmd 1 from the download-folder
     * picker.
     */
    public void showNewFolderDialogFor(int cmd) {
        android.support.v7.app.AlertDialog.Builder alert = new android.support.v7.app.AlertDialog.Builder(getActivity());

        alert.setTitle("Tạo thư mục");
        alert.setMessage("Nhập vào tên thư mục:");
        final EditText edittext = new EditText(getActivity());

        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        edittext.setImeOptions(EditorInfo.IME_ACTION_DONE);
        edittext.setSingleLine();

        edittext.setOnFocusChangeListener(new SearchFocusListener(this, edittext));
        edittext.setOnEditorActionListener(new SearchEditorActionListener(this, edittext, cmd));
        edittext.requestFocus();

        edittext.setLayoutParams(p);
        alert.setView(edittext);

        alert.setPositiveButton("Tạo", new NavigateDialogClickListener(this, edittext, cmd));
        alert.setNegativeButton("Bỏ qua", new CancelDialogClickListener(this));

        alert.show();
    }

    /**
     * Runs in the move picker and sends the selection from the previous screen into the folder now
     * shown. Only the first selected item decides the branch: remote items are joined into a
     * comma-terminated id list and local items are collected, but only the list of the first
     * item's kind is passed on. Remote ids "a1" and "b2" give "a1,b2,".
     */
    public void moveSelectedFiles() {
        Log.d("apptest", "chuyến đến thư mục...");

        if (selectedMoveList == null || selectedMoveList.size() == 0) {
            showMessage("Bạn chưa chọn file để Di chuyển?", "");
            return;
        }

        for (FileItem item : selectedMoveList) {
            Log.d("apptest", " list file da chon: " + item.basename);
        }

        String listIdMove = "";
        ArrayList<FileItem> localFileList = new ArrayList<FileItem>();

        if (selectedMoveList != null && selectedMoveList.size() > 0) {
            FileItem fileItem;
            String selectedList = "";
            for (int i = 0; i < selectedMoveList.size(); i++) {
                fileItem = selectedMoveList.get(i);
                selectedList = selectedList + "\n" + fileItem.basename;

                if (fileItem.isRemoteFile())
                    listIdMove = listIdMove + fileItem.id + ",";
                else
                    localFileList.add(fileItem);
            }
        }


        Log.d("apptest", " listIdMove = " + listIdMove);

        if (selectedMoveList.get(0).isRemoteFile()) {
            moveRemoteFiles(listIdMove);
        } else {
            moveLocalFiles(localFileList);
        }
    }

    /**
     * Dispatches on where the file lives. The chosen method replaces the move selection with this
     * one file and opens the folder picker.
     */
    public void moveFile(FileItem file) {
        if (file.isLocalFile()) {
            moveLocalFile(file);
        } else {
            moveRemoteFile(file);
        }
    }

    /**
     * A non-null item becomes the whole selection; a null item keeps whatever selectedMoveList
     * already holds. currentViewType is set to 1 before the picker opens, and that picker reads
     * the static selection.
     */
    public void moveLocalFile(FileItem fileItem) {

        if (fileItem != null) {
            if (selectedMoveList != null)
                selectedMoveList.clear();
            else
                selectedMoveList = new ArrayList<FileItem>();
            selectedMoveList.add(fileItem);
        }

        if (selectedMoveList == null || selectedMoveList.size() == 0) {
            showMessage("Bạn chưa chọn file để Di chuyển?", "");
            return;
        }

        Toast.makeText(getActivity(), selectedMoveList.size() + " đã được chọn", Toast.LENGTH_SHORT).show();

        // Move qua activity chọn thư mục.
        BrowseFileActivity.currentViewType = 1;
        startActivity(new Intent(getActivity(), BrowseFolderToMoveActivity.class));

    }

    /**
     * Works like moveLocalFile, but sets currentViewType to 2 and shows no count toast.
     */
    public void moveRemoteFile(FileItem fileItem) {
        if (fileItem != null) {
            if (selectedMoveList != null)
                selectedMoveList.clear();
            else
                selectedMoveList = new ArrayList<FileItem>();
            selectedMoveList.add(fileItem);
        }

        if (selectedMoveList == null || selectedMoveList.size() == 0) {
            showMessage("Bạn chưa chọn file để Di chuyển?", "");
            return;
        }

        BrowseFileActivity.currentViewType = 2;

        startActivity(new Intent(getActivity(), BrowseFolderToMoveActivity.class));
    }


    /**
     * Moves each local file into the folder on screen, which must exist. A null folder means the
     * external storage root, and the field is updated to that root. Failures are logged and
     * listed, except for the entry whose id is IS_ID_OF_FIRST_ITEM_IN_FOLDER, whose failure is
     * neither listed nor reported.
     */
    public void moveLocalFiles(ArrayList<FileItem> moveFileLocalList) {
        Log.d("apptest", "moveFileLocalCmd: chuyến đến thư mục...");

        if (currentFolderId == null)
            currentFolderId = StoragePaths.getExternalRoot();

        // These checks run after the null fallback, so they reject an empty path, a null root and
        // a folder that no longer exists.
        if (currentFolderId == null || currentFolderId.length() == 0 || !cfile.fileExist(currentFolderId)) {
            ctool.appendLog("*** Error: Move file: không tồn tại folder đích: " + currentFolderId);
            showMessage("Có lỗi move file: không tồn tại folder đích: ", currentFolderId);

            return;
        }

        String failedToMoveList = "";

        // Each file is moved separately, and earlier moves are not undone when a later one fails,
        // so a partial failure leaves the files split between the two folders.
        for (FileItem item : moveFileLocalList) {
            if (!cfile.move(item.filepath, currentFolderId)) {
                if (item.id != FileItem.IS_ID_OF_FIRST_ITEM_IN_FOLDER) {
                    ctool.appendLog("*** Error: Move file: '" + item.filepath + "' to: " + currentFolderId);
                    failedToMoveList = failedToMoveList + item.filepath + "\n";
                }
            } else {
                ctool.appendLog("Move file OK: '" + item.filepath + "' to: " + currentFolderId);
            }
        }

        // Nếu xảy ra lỗi
        if (failedToMoveList.length() > 0) {
            Log.d("apptest", "moveFileLocalCmd: có lỗi?...");

            String msg = "Có lỗi move file:\nCác file move không thành công:" + failedToMoveList;
            ctool.appendLog(msg);

            showMessage("Có lỗi: ", msg);
        } else {
            // On full success the search is cleared and BrowseFileActivity is opened at the
            // destination through the folder_to_browse extras. If BrowseFileActivity is already in
            // the task, CLEAR_TOP closes the screens above it, including this picker.
            Toast.makeText(getActivity(), "Move thành công!", Toast.LENGTH_SHORT).show();

            BrowseFileActivity.currentViewType = 1;
            BrowseFileActivity.pendingFolderPath = null;

            Intent intent = new Intent(getActivity(), BrowseFileActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (currentFolderId != null) {
                intent.putExtra("folder_to_browse", currentFolderId);
                intent.putExtra("folder_to_browse_path", currentFolderPath);
            }

            startActivity(intent);
        }
    }

    /**
     * Asks the server to move the files in the comma-terminated id list into the folder on screen,
     * with "-1" for the root. It uses the same Volley settings as createRemoteFolder, and
     * MoveFileResponseListener handles the reply.
     */
    public void moveRemoteFiles(String listIdFileEnc) {

        jsonMoveF moveF = new jsonMoveF();

        try {
            if (!moveF.getSessionAuth(getActivity())) {
                showMessage("Lỗi", "Không thể lấy thông tin xác thực!");
                return;
            }
        } catch (Exception e) {
            showMessage("Lỗi", e.getMessage());
            return;
        }

        moveF.listIdFileEnc = listIdFileEnc;

        if (currentFolderId == null) {
            moveF.fidEncDest = "-1";
        } else
            moveF.fidEncDest = currentFolderId;

        Gson gson = new Gson();
        String requestData = ctool.STH(gson.toJson(moveF).getBytes());

        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        String url = StoragePaths.RUNNING_URL + "&move_f=" + requestData;

        Log.d("apptest", " request: move_f");

        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                url,
                new MoveFileResponseListener(this),
                new MoveFileErrorListener(this,url));



        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30 * 1000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        progressDialog.show();
        requestQueue.add(stringRequest);
    }

    /**
     * Local files go straight to the confirm dialog inside deleteLocalFile. Remote files get
     * confirmDeleteRemote, whose YES listener receives the item.
     */
    public void deleteFile(FileItem file) {
        if (file.isLocalFile()) {
            deleteLocalFile(file);
        } else {
            confirmDeleteRemote(file);
        }
    }

    public void confirmDeleteRemote(FileItem fileItem) {
        Log.d("apptest", " delete file remote ");

        android.support.v7.app.AlertDialog.Builder alert = new android.support.v7.app.AlertDialog.Builder(getActivity());
        alert.setTitle("Cảnh báo Xóa file:");
        alert.setMessage("Bạn có chắc chắn muốn xóa file không? ");

        alert.setPositiveButton("YES", new DeleteItemClickListener(this, fileItem));
        alert.setNegativeButton("NO", new DismissDialogClickListener(this));
        alert.show();
    }

    /**
     * Deletes the given item on the server, or the current selection when fileItem is null.
     * Entries with id IS_ID_OF_FIRST_ITEM_IN_FOLDER are left out of the id list, so a selection
     * holding only that entry sends an empty list. Items "a1" and "b2" give "a1,b2,". No
     * destination is sent.
     */
    public void deleteRemoteFile(FileItem fileItem) {
        Log.d("apptest", "delete file remote cmd");


        if (fileItem != null) {
            if (selectedMoveList != null)
                selectedMoveList.clear();
            else
                selectedMoveList = new ArrayList<FileItem>();
            selectedMoveList.add(fileItem);
        }

        if (selectedMoveList == null || selectedMoveList.size() == 0) {
            showMessage("Bạn chưa chọn file để Xóa!", "");
            return;
        }

        for (FileItem item : selectedMoveList) {
            Log.d("apptest", " list file da chon: " + item.basename);
        }

        String selectedFileList = "";
        String listIdDelete = "";

        if (selectedMoveList != null && selectedMoveList.size() > 0) {
            FileItem file;

            for (int i = 0; i < selectedMoveList.size(); i++) {
                file = selectedMoveList.get(i);

                if (file.id != FileItem.IS_ID_OF_FIRST_ITEM_IN_FOLDER) {
                    selectedFileList = selectedFileList + "\n" + file.basename;
                    listIdDelete = listIdDelete + file.id + ",";

                }
            }
        }

        Log.d("apptest", " listIdDelete = " + listIdDelete);

        jsonDeleteF deleteF = new jsonDeleteF();

        try {
            if (!deleteF.getSessionAuth(getActivity())) {
                showMessage("Lỗi", "Không thể lấy thông tin xác thực!");
                return;
            }
        } catch (Exception e) {
            showMessage("Lỗi", e.getMessage());
            return;
        }

        deleteF.listIdFileEnc = listIdDelete;

        Gson gson = new Gson();
        String requestData = ctool.STH(gson.toJson(deleteF).getBytes());

        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        String url = StoragePaths.RUNNING_URL + "&delete_f=" + requestData;

        Log.d("apptest", " request: delete_f");

        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                url,
                new DeleteFileResponseListener(this),
                new DeleteFileErrorListener(this));

        // Waits 30 seconds per try with up to 2 retries. No message is set here, so the progress
        // dialog keeps any text set by an earlier call such as createRemoteFolder.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30 * 1000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        progressDialog.show();

        requestQueue.add(stringRequest);
    }

    /**
     * Confirms and deletes one local file, or the current selection when fileItem is null. A
     * remote item is refused with a toast before the selection is touched. The YES listener is
     * given only the fragment, and the items to delete stay in selectedMoveList.
     */
    public void deleteLocalFile(FileItem fileItem) {
        Log.d("apptest", "Delete local");

        if (fileItem != null && !fileItem.isLocalFile()) {
            Toast.makeText(getActivity(), "Có lỗi: không phải local file?", Toast.LENGTH_SHORT).show();
            return;
        }

        if (fileItem != null) {
            if (selectedMoveList != null)
                selectedMoveList.clear();
            else
                selectedMoveList = new ArrayList<FileItem>();

            selectedMoveList.add(fileItem);
        }

        if (selectedMoveList == null || selectedMoveList.size() == 0) {
            showMessage("Bạn chưa chọn file để Xóa?", "(Local Delete)");
            return;
        }

        android.support.v7.app.AlertDialog.Builder alert = new android.support.v7.app.AlertDialog.Builder(getActivity());
        alert.setTitle("Cảnh báo Xóa file:");
        alert.setMessage("Bạn có chắc chắn muốn xóa file không? ");

        alert.setPositiveButton("YES", new DeleteConfirmClickListener(this));
        alert.setNegativeButton("NO", new CloseDialogClickListener(this));

        alert.show();
    }

    /**
     * Picks the rename dialog by where the file lives; both dialogs need exactly one selected
     * item.
     */
    public void renameFile(FileItem fileItem) {
        if (fileItem.isLocalFile()) {
            showLocalRenameDialog(fileItem);
        } else {
            showRemoteRenameDialog(fileItem);
        }
    }

    /**
     * The selection becomes this one item, or stays as it is when fileItem is null, and a
     * selection of more than one item is refused with its count. The field is pre-filled with the
     * old name, which the listeners also receive.
     */
    public void showRemoteRenameDialog(FileItem fileItem) {

        if (fileItem != null) {
            if (selectedMoveList != null)
                selectedMoveList.clear();
            else
                selectedMoveList = new ArrayList<FileItem>();
            selectedMoveList.add(fileItem);
        }

        if (selectedMoveList == null || selectedMoveList.size() == 0) {
            showMessage("Bạn chưa chọn file để Đổi tên!", "");
            return;
        }

        if (selectedMoveList.size() != 1) {
            showMessage("Bạn chỉ được chọn một file để đổi tên!", "Bạn đang chọn " + selectedMoveList.size() + " files");
        } else {

            android.support.v7.app.AlertDialog.Builder alert = new android.support.v7.app.AlertDialog.Builder(getActivity());

            alert.setTitle("Đổi tên");
            alert.setMessage("Nhập vào tên mới:");

            final EditText edittext = new EditText(getActivity());
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Sets 50-pixel side margins; setMargins takes raw pixels, not dp.
            p.setMargins(50, 0, 50, 0);

            final String oldName = selectedMoveList.get(0).basename;

            edittext.setText(oldName);

            edittext.setImeOptions(EditorInfo.IME_ACTION_DONE);
            edittext.setSingleLine();

            edittext.setOnFocusChangeListener(new RenameFocusListener(this, edittext));
            edittext.setOnEditorActionListener(new RenameFolderEditorActionListener(this, edittext, oldName));
            edittext.requestFocus();

            edittext.setLayoutParams(p);
            alert.setView(edittext);

            alert.setPositiveButton("YES", new RenameFolderDialogClickListener(this, edittext, oldName));
            alert.setNegativeButton("NO", new HideDialogClickListener(this));
            alert.show();
        }
    }


    /**
     * Local twin of showRemoteRenameDialog with the same one-item rule; only the listener classes
     * differ.
     */
    public void showLocalRenameDialog(FileItem fileItem) {


        if (fileItem != null) {
            if (selectedMoveList != null)
                selectedMoveList.clear();
            else
                selectedMoveList = new ArrayList<FileItem>();
            selectedMoveList.add(fileItem);
        }

        if (selectedMoveList == null || selectedMoveList.size() == 0) {
            showMessage("Bạn chưa chọn file để Đổi tên!", "");
            return;
        }


        if (selectedMoveList.size() != 1) {
            showMessage("Bạn chỉ được chọn một file để đổi tên!", "Bạn đang chọn " + selectedMoveList.size() + " files");
        } else {

            android.support.v7.app.AlertDialog.Builder alert = new android.support.v7.app.AlertDialog.Builder(getActivity());

            alert.setTitle("Đổi tên");
            alert.setMessage("Nhập vào tên mới:");

            final EditText edittext = new EditText(getActivity());
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            p.setMargins(50, 0, 50, 0);

            final String oldName = selectedMoveList.get(0).basename;

            edittext.setText(oldName);

            edittext.setImeOptions(EditorInfo.IME_ACTION_DONE);
            edittext.setSingleLine();

            edittext.setOnFocusChangeListener(new InputFocusListener(this, edittext));
            edittext.setOnEditorActionListener(new RenameFileEditorActionListener(this, edittext, oldName));
            edittext.requestFocus();

            edittext.setLayoutParams(p);
            alert.setView(edittext);

            alert.setPositiveButton("YES", new RenameFileDialogClickListener(this, edittext, oldName));
            alert.setNegativeButton("NO", new CancelClickListener(this));

            alert.show();
        }
    }


    /**
     * Renames the first selected item's file to newName. On success it reopens BrowseFileActivity
     * at the folder on screen with CLEAR_TOP, so the listing is rebuilt. selectedMoveList must
     * hold at least one item.
     */
    public void renameLocalFile(String newName) {
        if (cfile.rename(selectedMoveList.get(0).filepath, newName)) {
            Toast.makeText(getActivity(), "Đổi tên thành công!", Toast.LENGTH_SHORT).show();

            Intent intent = new Intent(getActivity(), BrowseFileActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("folder_to_browse", currentFolderId);
            intent.putExtra("folder_to_browse_path", currentFolderPath);
            startActivity(intent);
        } else {
            Toast.makeText(getActivity(), "Có lỗi: đổi tên không thành công!", Toast.LENGTH_SHORT).show();
        }
    }

    public void renameRemoteFile(String new_name) {

        // Sends the first selected item's id and the new name to the server, and
        // RenameResponseListener handles the reply. selectedMoveList must hold at least one item.
        FileItem fileItem = selectedMoveList.get(0);

        jsonRenameF renameF = new jsonRenameF();

        try {
            if (!renameF.getSessionAuth(getActivity())) {
                showMessage("Lỗi", "Không thể lấy thông tin xác thực!");
                return;
            }
        } catch (Exception e) {
            showMessage("Lỗi", e.getMessage());
            return;
        }

        renameF.fid_enc = fileItem.id;
        renameF.new_name = new_name;

        Gson gson = new Gson();
        String requestData = ctool.STH(gson.toJson(renameF).getBytes());

        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        String url = StoragePaths.RUNNING_URL + "&rename_f=" + requestData;

        Log.d("apptest", " request: rename_f");

        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                url,
                new RenameResponseListener(this),
                new RenameErrorListener(this));



        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30 * 1000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        progressDialog.show();
        requestQueue.add(stringRequest);
    }

    /**
     * Checks run in order: the session must be ready, then not expired, then the fragment must be
     * a DownloadFragment. Only then are the checked files queued, and each failure shows a message
     * and queues nothing.
     */
    public void startDownload() {
        if (!UserSession.isSessionReady()) {
            showMessage("Thông báo:", "Bạn chưa đăng nhập nên không thể thực hiện!");
            return;
        } else {
            if (UserSession.isExpired())
                showMessage("Thông báo:", "Tài khoản đã hết hạn nên không thể thực hiện!");
            else {

                if (this instanceof DownloadFragment) {
                    queueSelectedDownloads();
                } else {
                    showMessage("Có lỗi: downloadFileRemote, fragment không hợp lệ? ", "");
                }
            }
        }
    }

    public void startUpload() {
        // ensureLoggedIn may open a login screen and return false, and only an UploadFragment
        // queues files. Any exception from queueing is shown and logged instead of propagating.
        Log.d("apptest", "call uploadFile");

        try {
            if (!ensureLoggedIn())
                return;

            if (this instanceof UploadFragment)
                queueSelectedUploads();

            else {
                showMessage("Có lỗi: downloadFileRemote, fragment không hợp lệ? ", "");
            }

        } catch (Exception e) {
            showMessage("Có lỗi xảy ra:", e.getMessage());
            ctool.logError(e);
        }
    }


    /**
     * Returns true only with a ready session and a non-empty password. Without a session it opens
     * LoginActivity for a result with request code 1. With a session but no password it opens
     * EnterPwActivity. Either way the caller stops.
     */
    public boolean ensureLoggedIn() {
        if (!UserSession.isSessionReady()) {
                Intent login = new Intent(getActivity(), LoginActivity.class);
                LoginActivity.loginDone = true;
                startActivityForResult(login, 1);

                return false;
        } else {

            if (UserSession.getPassword() == null || UserSession.getPassword().length() == 0) {
                Intent login = new Intent(getActivity(), EnterPwActivity.class);

                startActivity(login);
                return false;
            }
        }

        return true;

    }

    public void shareFileLink(FileItem fileItem) {

        // Shares "basename : url" as plain text through the system chooser.
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = fileItem.basename + " : " + fileItem.url;
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Chia sẻ link file:");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Chia sẻ"));

    }

    /**
     * The session token is cleared and saved before the screen closes, so the stored session no
     * longer holds it once login reopens above a cleared stack.
     */
    void handleSessionExpired(Activity activity) {
        UserSession.getSession().licenseKey = null;
        PreferenceStore.saveUserSession(UserSession.getSession(), sharedPrefs);

        ctool.appendLog("Session token hết hạn, relogin!");
        // Finishes the activity passed in, which may differ from hostActivity, before login opens
        // on a cleared stack.
        activity.finish();
        startActivity(new Intent(activity, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    /**
     * Every message goes through the host's dialog, so the host must be a BrowseFileActivity or a
     * subclass; any other host makes the cast throw ClassCastException.
     */
    public void showMessage(String title, String message) {
        ((BrowseFileActivity) hostActivity).showInfoDialog(title, message);
    }


    /**
     * Switches the layout to the retry state by filling the three texts. Among the direct children
     * of layout_browse_file, only the try-again views stay visible; the rest become INVISIBLE, so
     * they still keep their space. Views nested deeper follow their parent's visibility.
     */
    void showTryAgainView(String info1, String info2, String btnText) {
        TextView txt1 = (TextView) rootView.findViewById(R.id.txtInfoTryAgain);
        Button btnTryAgain = (Button) rootView.findViewById(R.id.btnTryAgain);
        TextView txt2 = (TextView) rootView.findViewById(R.id.txtInfoTryAgainDetail);

        txt1.setText(info1);
        txt2.setText(info2);
        btnTryAgain.setText(btnText);

        View parent = rootView.findViewById(R.id.layout_browse_file);

        if (parent instanceof ViewGroup) {
            ArrayList<View> viewCollection = new ArrayList<View>();
            ViewGroup viewGroup = (ViewGroup) parent;

            // Chi hien thi cac view cua phan "thu lai"
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);

                if (child.getId() != R.id.btnTryAgain &&
                        child.getId() != R.id.txtInfoTryAgain &&
                        child.getId() != R.id.txtInfoTryAgainDetail &&
                        child.getId() != R.id.try_again_inc) {
                    child.setVisibility(View.INVISIBLE);
                } else {
                    child.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    // context: hostActivity
    public void showMenuDialog(final Context context) {

        // searchPending is 1 while a search string is pending. In that case delete, move and create-folder
        // are hidden from the menu.
        int searchPending = (BrowseFileActivity.pendingFolderPath != null && BrowseFileActivity.pendingFolderPath.length() > 0 ? 1 : 0);

        // Builds a fresh untitled dialog from menu_dialog_all_item on each call, and every row
        // listener below is given the fragment and this dialog.
        final Dialog dialog = new Dialog(context); // context

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.menu_dialog_all_item);

        RelativeLayout btnDelete = (RelativeLayout) dialog.findViewById(R.id.btnDelete);
        RelativeLayout btnMove = (RelativeLayout) dialog.findViewById(R.id.btnMove);
        RelativeLayout btnCopy = (RelativeLayout) dialog.findViewById(R.id.btnUpDownload);
        RelativeLayout btnCreateFolder = (RelativeLayout) dialog.findViewById(R.id.btnCreateFolder);
        RelativeLayout btnSelect = (RelativeLayout) dialog.findViewById(R.id.btnSelect);
        RelativeLayout btnSelectAll = (RelativeLayout) dialog.findViewById(R.id.btnSelectAll);

        TextView txt1 = (TextView) dialog.findViewById(R.id.txtUploadDownload);

        View view01 = dialog.findViewById(R.id.view01);

        // currentViewType 1 labels the transfer row as upload; any other value labels it as
        // download and swaps its icon.
        if (BrowseFileActivity.currentViewType == 1)
            txt1.setText("Tải lên");
        else {
            txt1.setText("Tải xuống");
            ImageView img4 = (ImageView) dialog.findViewById(R.id.img4);
            img4.setImageResource(R.drawable.download);
        }

        if (searchPending != 0) {
            btnDelete.setVisibility(View.GONE);
            btnMove.setVisibility(View.GONE);
            btnCreateFolder.setVisibility(View.GONE);
            view01.setVisibility(View.GONE);
        }


        btnDelete.setOnClickListener(new DeleteClickListener(this, dialog));
        btnMove.setOnClickListener(new TransferClickListener(this, dialog));
        btnCopy.setOnClickListener(new ConfirmActionClickListener(this, dialog));
        btnCreateFolder.setOnClickListener(new ModeToggleClickListener(this, dialog));
        btnSelect.setOnClickListener(new CheckAllToggleListener(this, dialog));
        btnSelectAll.setOnClickListener(new SelectAllClickListener(this, dialog));


        dialog.show();
    }


    //------------------ general action function --------------------------------------------
    public Activity getHostActivity() { return hostActivity; }

    /**
     * Checks login first, then expiry. Each failure shows a message and returns false, and the
     * expiry message is built from UserSession.getAlertMessage().
     */
    public boolean canContinueWithAccount() {
        if (!UserSession.isSessionReady()) {
            showMessage("Thông báo:", "Bạn cần đăng nhập để tiếp tục!");
            return false;
        }


        if (UserSession.isExpired()) {
            String message = UserSession.getAlertMessage();

            message = "Không thể thực hiện chức năng vì:\n" + message;

            showMessage("Thông báo:", message);
            return false;
        }

        return true;
    }


}
