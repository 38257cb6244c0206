/*
 * BrowseFileFragment variant that lists transfer entries chosen by listMode: 1 is the upload
 * queue, 2 the download queue, and 3 the transfer history. The queues are read from shared
 * preferences into the uploadList and downloadList fields only while those are null, so later
 * loads reuse them. The history is read again on every load. View creation and refresh both load
 * the entries and then build the recycler view. A FileNotFoundException is shown in a dialog, and
 * clicks are ignored.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.FileNotFoundException;

import vn.net.ixlelor.galaxyfs.models.FileItem;

public class TransferListFragment
  extends BrowseFileFragment
  implements View.OnClickListener
{
  public int listMode = 1;
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    super.onCreateView(inflater, container, savedInstanceState);
    this.hostActivity = ((TransferingAct)getActivity());
    this.uploadDownloadButton.setText("Tải lên");
    try
    {
      loadFiles();
    }
    catch (FileNotFoundException e)
    {
      e.printStackTrace();
      ((TransferingAct)getActivity()).showInfoDialog("Có lỗi: ", e.getMessage());
    }
    return this.rootView;
  }
  
  public void refresh()
  {
    try
    {
      loadFiles();
    }
    catch (FileNotFoundException e)
    {
      ((TransferingAct)getActivity()).showInfoDialog("Có lỗi: ", e.getMessage());
    }
  }
  
  @Override
  public void onClick(View view) {}
  
  public void loadFiles()
    throws FileNotFoundException
  {
    // Any other listMode value leaves fileList as it was before the recycler view is set up.
    if (this.listMode == 1)
    {
      if (uploadList == null) {
        uploadList = FileItem.getAllFileNeedUploadInSharePre(this.sharedPrefs);
      }
      this.fileList = uploadList;
    }
    else if (this.listMode == 2)
    {
      if (downloadList == null) {
        downloadList = FileItem.getAllFileNeedDownloadInSharePre(this.sharedPrefs);
      }
      this.fileList = downloadList;
    }
    else if (this.listMode == 3)
    {
      this.fileList = FileItem.getAllFileHistoryTransfer();
    }
    setupRecyclerView();
  }
}
