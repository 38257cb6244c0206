package vn.net.ixlelor.galaxyfs.activity;

import vn.net.ixlelor.galaxyfs.lib_base.ctool;

class AccountErrorListener
  implements com.a.a.u
{
  AccountErrorListener(AccountActivity paramAccountActivity) {}
  
  @Override
  public void a(com.a.a.aa paramaa)
  {
    String str = paramaa.getMessage();
    // Only a com.a.a.z instance whose field a is null is logged as a timeout; an empty or null
    // message then gets a default text.
    if ((paramaa.a == null) && (paramaa.getClass().equals(com.a.a.z.class)))
    {
      ctool.logError("Timeout error!");
      if ((str == null) || (str.length() == 0)) {
        str = "Timeout network!";
      }
    }
    ctool.logError("Call url not done? : " + str);
  }
}
