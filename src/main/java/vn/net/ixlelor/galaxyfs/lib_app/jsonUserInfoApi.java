package vn.net.ixlelor.galaxyfs.lib_app;

import vn.net.ixlelor.galaxyfs.lib_base.jsonBaseApi;

/**
 * alertMessage and urlInfo start empty; nGold, nQuota, expireDate and expired start null.
 */
public class jsonUserInfoApi extends jsonBaseApi {
    public String alertMessage = "";
    public String nGold;
    public String nQuota;
    public String expireDate;
    public String expired;
    public String urlInfo = "";

}
