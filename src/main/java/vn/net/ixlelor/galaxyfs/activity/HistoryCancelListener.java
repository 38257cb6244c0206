/*
 * Cancel handler that dismisses the cancelled dialog; the activity passed to the constructor is
 * ignored.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.content.DialogInterface;

class HistoryCancelListener
  implements DialogInterface.OnCancelListener
{
  HistoryCancelListener(HistoryActivity activity) {}
  
  @Override
  public void onCancel(DialogInterface dialog)
  {
    dialog.dismiss();
  }
}
