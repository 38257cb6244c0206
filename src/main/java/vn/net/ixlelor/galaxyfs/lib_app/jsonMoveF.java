package vn.net.ixlelor.galaxyfs.lib_app;

import vn.net.ixlelor.galaxyfs.lib_base.jsonBaseApi;

/**
 * Extends jsonBaseApi with the strings listIdFileEnc and fidEncDest.
 */
public class jsonMoveF extends jsonBaseApi {
    public String listIdFileEnc;
    public String fidEncDest;
}
