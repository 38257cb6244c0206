/*
 * Binds FileItem entries to RecyclerView rows for the browse, move-destination, store and transfer
 * screens, and decides what a tap on an item does. bindHolder resets each row, then fills
 * thumbnail, name, size, progress, error text, type icon and check box. Finally it hides controls
 * according to which activity the context is; later steps override colors and visibility set by
 * earlier ones. showItemMenu opens the per-item dialog whose actions run in separate listener
 * classes. Selection and transfer state is shared with BrowseFileFragment through its static
 * selectedMoveList and downloadList.
 */
package vn.net.ixlelor.galaxyfs.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;

import vn.net.ixlelor.fileshare.R;
import vn.net.ixlelor.galaxyfs.activity.BrowseFileActivity;
import vn.net.ixlelor.galaxyfs.activity.BrowseFileFragment;
import vn.net.ixlelor.galaxyfs.activity.BrowseFolderStoreFileActivity;
import vn.net.ixlelor.galaxyfs.activity.BrowseFolderToMoveActivity;
import vn.net.ixlelor.galaxyfs.activity.FullScreenViewActivity;
import vn.net.ixlelor.galaxyfs.activity.TransferListFragment;
import vn.net.ixlelor.galaxyfs.activity.TransferingAct;
import vn.net.ixlelor.galaxyfs.lib_base.cfile;
import vn.net.ixlelor.galaxyfs.lib_base.ctool;
import vn.net.ixlelor.galaxyfs.models.FileItem;
import vn.net.ixlelor.galaxyfs.service.TransferService;

public class FileItemAdapter extends RecyclerView.Adapter {

    private ArrayList<FileItem> items = null;
    /**
     * Turned on by ItemLongClickListener; while true, bindHolder shows check boxes and openItem
     * toggles selection instead of opening the item.
     */
    public boolean selectionMode = false;
    /**
     * The fragment that the menu listeners call for delete, move, share and account checks;
     * currentMode reads its listMode when it is a TransferListFragment.
     */
    BrowseFileFragment activity = null;

    ArrayList<FileItem> extraItems = null;

    Context context;
    /**
     * Static, so one value governs every FileItemAdapter; inflateHolder reads it to pick the list
     * or grid row layout.
     */
    public static boolean listMode = false;
    private DisplayImageOptions displayOptions;

    private int itemWidth;
    private int itemHeight;



    public FileItemAdapter(ArrayList<FileItem> items, Context context, BrowseFileFragment activity, int itemWidth, int itemHeight) {
        this.context = context;
        this.items = items;

        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;

        selectionMode = false;
        this.activity = activity;

    }

    /**
     * Returns the fragment's listMode when it is a TransferListFragment and -1 otherwise;
     * bindHolder compares the result with 3 to decide whether to reveal the cancel button.
     */
    int currentMode() {
        int mode = -1;
        if (activity instanceof TransferListFragment) {
            mode = ((TransferListFragment) activity).listMode;
        }
        return mode;
    }

    /**
     * viewType is unused: the layout depends only on listMode at the moment the holder is created.
     */
    public FileViewHolder inflateHolder(ViewGroup group, int viewType) {
        View view;

        if (listMode) {
            view = LayoutInflater.from(group.getContext())
                    .inflate(R.layout.file_row_listview, group, false);
        } else {
            view = LayoutInflater.from(group.getContext())
                    .inflate(R.layout.file_row_gridview, group, false);
        }

        return new FileViewHolder(this, view);
    }

    public void bindHolder(final FileViewHolder holder, final int position) {
        // Logs and returns for a position past the end of the list, leaving whatever the row last
        // showed.
        if (position >= items.size()) {
            Log.d("devtest", " ***  position >= dataList.size() ???: " + position);
            return;
        }

        final FileItem item;

        item = items.get(position);

        // Clears the four text fields first because holders are recycled; otherwise a row could
        // keep a previous item's size, status or time when the branches below skip setting them.
        holder.fileName.setText("");
        holder.fileSize.setText("");
        holder.fileStatus.setText("");
        holder.fileTime.setText("");

        // thumb view

        if (item.isFile()) {

            // Local files load their thumbnail from a file URI, but only if the file exists.
            // Remote files need a valid thumbnail URL, and a remote file without one gets the
            // placeholder at once.
            if (item.isLocalFile()) {
                if (FileItem.fileExist(item.filepath)) {

                    String imageUri = Uri.fromFile(new File(item.filepath)).toString();

                    ImageLoader.getInstance().displayImage(imageUri, holder.thumbView, displayOptions,
                            new ThumbFallbackListener(this, holder));

                }
            } else if (ctool.isValidUrl(item.urlThumbnail)) {
                Log.d("devtest", " OK URL " + item.urlThumbnail);

                ImageLoader.getInstance().displayImage(item.urlThumbnail, holder.thumbView, displayOptions,
                        new ThumbErrorListener(this, holder));
            } else {
                holder.thumbView.setImageResource(R.drawable.img_file_not_have_thumb);
            }

        }


        // Long press on the whole row goes to ItemLongClickListener, which can switch the adapter
        // into selection mode.
        holder.itemView.setOnLongClickListener(new ItemLongClickListener(this, position));

        holder.itemView.setOnClickListener(new OpenItemClickListener(this, item));

        holder.commandButton.setOnClickListener(new FileRowClickListener(this, item));

        holder.cancelButton.setOnClickListener(new CancelTransferListener(this, item));


        // Thumbnail tap and long-press listeners are attached only outside selection mode and only
        // for files that are not videos.
        if (!selectionMode && !ctool.isVideoFile(item.basename)) {
            holder.thumbView.setOnClickListener(new OpenItemButtonListener(this, item));
            holder.thumbView.setOnLongClickListener(new FileLongClickListener(this, position, item));
        }

        holder.fileName.setText(item.basename);

        holder.fileTime.setText(item.time);

        if (item.isFile()) {
            // Only files show a size; folders keep the empty text from the reset above.
            holder.fileSize.setText(ctool.ByteSize(item.size, false));
        }

        // Progress bar tint is green for local items and brown for remote ones, matching the
        // Uploaded and Downloaded status colors set below.
        if (item.isLocalFile()) {
            holder.progressBar
                    .getProgressDrawable()
                    .setColorFilter(
                            context.getResources().getColor(
                                    R.color.Green),
                            android.graphics.PorterDuff.Mode.SRC_IN);
        } else {
            holder.progressBar
                    .getProgressDrawable()
                    .setColorFilter(
                            context.getResources().getColor(
                                    R.color.Brown),
                            android.graphics.PorterDuff.Mode.SRC_IN);
        }

        // First pass at the name color. Folders keep this one: green when local, brown when
        // remote. Files get gray here, but the isFile branch below recolors them green or brown.
        if (item.isLocalFile()) {
            if (item.isFolder()) {
                holder.fileName.setTextColor(context.getResources().getColor(
                        R.color.Green));
            } else {
                holder.fileName.setTextColor(context.getResources().getColor(
                        R.color.Gray));
            }
        } else {
            if (item.isFolder()) {
                holder.fileName.setTextColor(context.getResources().getColor(
                        R.color.Brown));
            } else {
                holder.fileName.setTextColor(context.getResources().getColor(
                        R.color.Gray));
            }
        }



		/*
         * Show progress:
		 * 
		 * - Is it Upload or Download?
		 */


        if (item.equals("1.txt")) {
            Log.d("devtest", "Adapter fileItem: error = "
                    + item.errorInfo);
        }

        if (item.isFile()) {
            // Set on every bind so a recycled row does not keep bold from a folder or the italic
            // applied below.
            holder.fileName.setTypeface(null, Typeface.NORMAL);

            if (ctool.isVideoFile(item.basename)) {
            }

            if (item.isLocalFile()) {
                holder.fileName.setTextColor(context.getResources().getColor(
                        R.color.Green));
            } else {
                holder.fileName.setTextColor(context.getResources().getColor(
                        R.color.Brown));
            }

            // A negative progress means there is nothing to show, so the bar and status are
            // hidden; zero or more shows both.
            if (item.progress >= 0) {
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.fileStatus.setVisibility(View.VISIBLE);

                holder.progressBar.setProgress(item.progress);

                // Scales raw progress to a percentage. For example, were maxProgress 10000, unit
                // would be 100 and a progress of 2550 would print 25.50%. maxProgress must be at
                // least 100 for unit to be nonzero.
                final int unit = TransferService.maxProgress / 100;

                if (item.isLocalFile()) {
                    holder.fileStatus
                            .setText("Uploaded: "
                                    + String.format("%.2f",
                                    (double)item.progress/unit) + "%");
                    holder.fileStatus.setTextColor(context.getResources()
                            .getColor(R.color.Green));
                } else {
                    holder.fileStatus
                            .setText("Downloaded: "
                                    + String.format("%.2f",
                                    (double)item.progress/unit) + "%");
                    holder.fileStatus.setTextColor(context.getResources()
                            .getColor(R.color.Brown));
                }
            } else {
                holder.progressBar.setVisibility(View.GONE);
                holder.fileStatus.setVisibility(View.GONE);
            }

            /*
             * File in the download queue without a valid download URL: grey italic name
             */
            if (FileItem.inArray(item, BrowseFileFragment.downloadList) && !ctool.isValidUrl(item.urlDownload)) {
                holder.fileName.setTextColor(context.getResources().getColor(R.color.Gray));
                holder.fileName.setTypeface(null, Typeface.ITALIC);
            }

            // An error message replaces any progress text and forces the status visible in red;
            // errorInfo must be non-null because its length is read.
            if (item.errorInfo.length() > 0) {
                holder.fileStatus.setVisibility(View.VISIBLE);
                holder.fileStatus.setText("\nError: " + item.errorInfo);
                holder.fileStatus.setTextColor(context.getResources().getColor(R.color.Red));
            }

        } else {
            // Folders show a bold name and never a progress bar or status line.
            holder.fileName.setTypeface(null, Typeface.BOLD);

            holder.progressBar.setVisibility(View.GONE);
            holder.fileStatus.setVisibility(View.GONE);
        }

        // An item whose progress equals FILE_IN_HISTORY loses its command button.
        if (item.progress == FileItem.FILE_IN_HISTORY) {
            holder.commandButton.setVisibility(View.GONE);
            Log.d("devtest", " -  holder.imgButtonCmd.setVisibility(View.GONE)" + item.basename);
        }

		/*
         * Initialize icon based on file extension
		 */

        String ext = cfile.getExt(item.basename).toLowerCase();
        // Builds a drawable name from the extension and looks it up at run time. If getExt gives
        // "pdf", the name is file_icon_pdf; getIdentifier returns 0 when no such drawable exists,
        // and the generic file icon is used instead.
        String imgIcon = "file_icon_" + ext;

        Drawable defaultIcon = (Drawable) context.getResources().getDrawable(R.drawable.file);

        Drawable db = null;

        int resId = 0;

        resId = context.getResources().getIdentifier(imgIcon, "drawable", context.getPackageName());

        if (resId != 0) {
            db = context.getResources().getDrawable(resId);
        } else {
            db = context.getResources().getDrawable(R.drawable.file);
        }

        // Folders always take the folder icon and hide the thumbnail, whatever the extension
        // lookup found.
        if (item.isFolder()) {
            db = context.getResources().getDrawable(
                    R.drawable.file_icon_folder);
            holder.thumbView.setVisibility(View.GONE);
        }

        holder.imageView.setImageDrawable(db);

        /////////////////////
        // check box
        /////////////////////

        if (selectionMode) {
            // The check box mirrors item.checked, which openItem flips on each tap in selection
            // mode.
            holder.checkBox.setVisibility(View.VISIBLE);

            if (item.checked) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        /////////////////////
        // layout
        /////////////////////

        if (listMode) {
            RelativeLayout.LayoutParams params_list = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
        }





        // On the move-destination and store screens, and for the first-item entry that openItem
        // treats as a Back press, the command button becomes INVISIBLE (keeping its space) and the
        // name turns gray, overriding the colors set above.
        if (context instanceof BrowseFolderToMoveActivity || context instanceof BrowseFolderStoreFileActivity
                ||
            item.id.equals(FileItem.IS_ID_OF_FIRST_ITEM_IN_FOLDER)) {
            holder.commandButton.setVisibility(View.INVISIBLE);

            holder.fileName.setTextColor(context.getResources().getColor(R.color.Gray));
        }

        /*
         * Do not show open menu button on TransferActivity(Upload/Download)
         */
        if (context instanceof TransferingAct) {
            holder.thumbView.setVisibility(View.GONE);

            holder.commandButton.setVisibility(View.GONE);

            // Mode 3 from TransferListFragment leaves the cancel button as the layout has it; any
            // other mode, including -1 when the fragment is of another type, makes it visible.
            if (currentMode() != 3) {
                holder.cancelButton.setVisibility(View.VISIBLE);
            }
        }

        return;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        return inflateHolder(parent, position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindHolder((FileViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty here, though bindHolder itself needs a non-null list.
        if (items == null) return 0;
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Returns the position as the id, so ids follow positions rather than particular items.
        return position;
    }

    /**
     * In selection mode a tap toggles the item. It is added to or removed from the static
     * selectedMoveList (created on first use), its checked flag flips, and every row is redrawn so
     * the check box updates. Outside selection mode, folders are browsed and videos or images are
     * opened. The folder branch casts context to BrowseFileActivity, which throws
     * ClassCastException for any other context.
     */
    public void openItem(FileItem item) {
        if (selectionMode) {

            if (BrowseFileFragment.selectedMoveList == null) {
                BrowseFileFragment.selectedMoveList = new ArrayList<FileItem> ();
            }

            if (FileItem.inArray(item, BrowseFileFragment.selectedMoveList))
                FileItem.removeInArray(BrowseFileFragment.selectedMoveList, item);
            else {
                BrowseFileFragment.selectedMoveList.add(item);
                Log.d("devtest", " list file da chon 1: " + FileItem.dumpArrFileName(BrowseFileFragment.selectedMoveList));
            }

            if (item.checked) {
                item.checked = false;

            } else {
                item.checked = true;

            }

            notifyDataSetChanged();

            return;

        }

        if (item.isFolder()) {

            // This id marks the first-item entry, so tapping it is handled as the activity's Back
            // press.
            if (item.id.equals(FileItem.IS_ID_OF_FIRST_ITEM_IN_FOLDER)) {
                ((BrowseFileActivity) context).onBackPressed();
            }
            else if (item.isLocalFile()) {

                ((BrowseFileActivity) context).browseToFolder(item.filepath,
                        item.filepath);

            } else {

                BrowseFileActivity.pendingFolderPath = null; // a folder of the search results opens as a folder
                ((BrowseFileActivity) context).browseToFolder(item.id,
                        item.filepath + "/" + item.basename);

                Log.d("devtest", "Remote, put :" + item.filepath + "/"
                        + item.basename);
            }

        } else {

            if (ctool.isVideoFile(item.basename)) {

                Intent intent = new Intent(Intent.ACTION_VIEW);

                // Local videos use the file path and remote ones the download URL; both are
                // declared video/mp4 so an app that plays that type can take the intent.
                if (item.isLocalFile()) {
                    intent.setDataAndType(Uri.parse(item.filepath), "video/mp4");
                } else {
                    intent.setDataAndType(Uri.parse(item.urlDownload), "video/mp4");
                }
                context.startActivity(intent);



            } else if (ctool.isImageFile(item.basename)) {

                final Intent intent = new Intent(context, FullScreenViewActivity.class);

                // putExtra accepts the item, so FileItem is Serializable or Parcelable; it travels
                // under the key file_item_click.
                intent.putExtra("file_item_click", item);

                context.startActivity(intent);

            } else {
                Toast.makeText(context,
                        "Not support file type!", Toast.LENGTH_SHORT).show();
            }
        }

    }

    public void showItemMenu(final FileItem item, Context context) {
        boolean hasPendingFolder;
        // A non-empty pendingFolderPath hides every menu row except up/download, along with the
        // divider view01.
        hasPendingFolder =
                (BrowseFileActivity.pendingFolderPath != null) &&
                        (BrowseFileActivity.pendingFolderPath.length() > 0);

        // custom dialog

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.menu_dialog_one_item);

        RelativeLayout btnRename = (RelativeLayout) dialog.findViewById(R.id.btnRename);
        RelativeLayout btnDelete = (RelativeLayout) dialog.findViewById(R.id.btnDelete);
        RelativeLayout btnMove = (RelativeLayout) dialog.findViewById(R.id.btnMove);
        RelativeLayout btnUpDownload = (RelativeLayout) dialog.findViewById(R.id.btnUpDownload);
        RelativeLayout btnShareItem = (RelativeLayout) dialog.findViewById(R.id.btnShareItem);
        TextView upDownLoadText = (TextView) dialog.findViewById(R.id.txtUploadDownload);

        View view01 = (View) dialog.findViewById(R.id.view01);

        if (hasPendingFolder) {
            btnRename.setVisibility(View.GONE);
            btnDelete.setVisibility(View.GONE);
            btnMove.setVisibility(View.GONE);
            btnShareItem.setVisibility(View.GONE);
            view01.setVisibility(View.GONE);
        }
        // currentViewType 1 keeps the layout's icon and sets one label. Any other value sets the
        // other label and swaps the icon to the download drawable.
        if( 1 == BrowseFileActivity.currentViewType) {
            upDownLoadText.setText("Tải lên");
        }
        else {
            upDownLoadText.setText("Tải xuống");
            ImageView viewImg4 = (ImageView) dialog.findViewById(R.id.img4);
            viewImg4.setImageResource(R.drawable.download);

        }

        // The rename row is wired to DialogOpenFileListener; the other four listeners each dismiss
        // the dialog before acting.
        btnRename.setOnClickListener(new DialogOpenFileListener(this, dialog, item, context));
        btnDelete.setOnClickListener(new DeleteClickListener(this, dialog, item, context));
        btnMove.setOnClickListener(new MoveClickListener(this, dialog, item, context));
        btnUpDownload.setOnClickListener(new UpDownloadClickListener(this, dialog, item, context));
        btnShareItem.setOnClickListener(new ShareClickListener(this, dialog, context, item));

        dialog.show();
    }

    /**
     * Requires the adapter's context to be a BrowseFileActivity, since the cast throws otherwise.
     * UpDownloadClickListener calls it for its notices.
     */
    public void showMessage(String title, String msg) {
        BrowseFileActivity activity = (BrowseFileActivity) context;

        activity.showInfoDialog(title, msg);
    }


}
