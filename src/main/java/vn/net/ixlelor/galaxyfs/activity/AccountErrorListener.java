package vn.net.ixlelor.galaxyfs.activity;

import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import vn.net.ixlelor.galaxyfs.lib_base.ctool;

class AccountErrorListener
  implements Response.ErrorListener
{
  AccountErrorListener(AccountActivity activity) {}
  
  @Override
  public void onErrorResponse(VolleyError error)
  {
    String message = error.getMessage();
    // Only a TimeoutError whose networkResponse is null is logged as a timeout; an empty or null
    // message then gets a default text.
    if ((error.networkResponse == null) && (error.getClass().equals(TimeoutError.class)))
    {
      ctool.logError("Timeout error!");
      if ((message == null) || (message.length() == 0)) {
        message = "Timeout network!";
      }
    }
    ctool.logError("Call url not done? : " + message);
  }
}
