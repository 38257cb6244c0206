package vn.net.ixlelor.galaxyfs.activity;

import vn.net.ixlelor.galaxyfs.lib_base.ctool;

class AccountErrorListener
  implements com.a.a.u
{
  AccountErrorListener(AccountActivity activity) {}
  
  @Override
  public void a(com.a.a.aa error)
  {
    String message = error.getMessage();
    // Only a com.a.a.z instance whose field a is null is logged as a timeout; an empty or null
    // message then gets a default text.
    if ((error.a == null) && (error.getClass().equals(com.a.a.z.class)))
    {
      ctool.logError("Timeout error!");
      if ((message == null) || (message.length() == 0)) {
        message = "Timeout network!";
      }
    }
    ctool.logError("Call url not done? : " + message);
  }
}
