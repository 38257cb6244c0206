/*
 * Holds the views of one file-list row, looked up once by id from the inflated row layout, so the
 * adapter can fill in name, time, size, status, icons, checkbox and transfer progress without
 * searching the view tree again.
 */
package vn.net.ixlelor.galaxyfs.adapter;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import vn.net.ixlelor.fileshare.R;
import vn.net.ixlelor.galaxyfs.service.TransferService;

public class FileViewHolder extends RecyclerView.ViewHolder {
	public TextView fileName;
	public TextView fileTime;
	public TextView fileSize;
	public TextView fileStatus;
	public ImageView imageView;
	public CheckBox checkBox;
	public ImageView cancelButton;
	public ImageView commandButton;
	public ImageView thumbView;
	RelativeLayout thumbLayout;
	RelativeLayout rowLayout;
	ProgressBar progressBar = null;
	View itemView;

	final FileItemAdapter owner;

	public FileViewHolder(FileItemAdapter owner, View view) {
		super(view);
		this.owner = owner;
		fileName = (TextView) view.findViewById(R.id.txtFileName);
		fileTime = (TextView) view.findViewById(R.id.txtFileTime);
		fileSize = (TextView) view.findViewById(R.id.txtFileSize);
		fileStatus = (TextView) view.findViewById(R.id.txtFileStatus);
		itemView = view;
		imageView = (ImageView) view.findViewById(R.id.imgView);
		thumbView = (ImageView) view.findViewById(R.id.imgThumb);
		commandButton = (ImageView) view.findViewById(R.id.imgButtonCmd);
		cancelButton = (ImageView) view
				.findViewById(R.id.imgButtonCancelTransfer);
		checkBox = (CheckBox) view.findViewById(R.id.checkBox);
		rowLayout = (RelativeLayout) view.findViewById(R.id.idLayoutRow);
		thumbLayout = (RelativeLayout) view
				.findViewById(R.id.idLayoutImgView);
		progressBar = (ProgressBar) view.findViewById(R.id.progressbarId);
		// The bar's maximum equals TransferService.maxProgress, so progress values reported on
		// that scale fill the bar exactly when they reach it.
		progressBar.setMax(TransferService.maxProgress);
		// SRC_IN tints the progress drawable solid blue while keeping its shape.
		progressBar.getProgressDrawable().setColorFilter(Color.BLUE,
				android.graphics.PorterDuff.Mode.SRC_IN);
		// Marks the holder as not recyclable, so RecyclerView does not reuse this row for another
		// position while it stays in this state.
		setIsRecyclable(false);
	}

}
