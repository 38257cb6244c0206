package vn.net.ixlelor.galaxyfs.lib_app;

import vn.net.ixlelor.galaxyfs.lib_base.jsonBaseApi;

/**
 * Extends jsonBaseApi with only the listIdFileEnc string.
 */
public class jsonDeleteF extends jsonBaseApi {
    public String listIdFileEnc;
}
