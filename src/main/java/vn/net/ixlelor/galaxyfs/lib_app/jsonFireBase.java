package vn.net.ixlelor.galaxyfs.lib_app;

import vn.net.ixlelor.galaxyfs.lib_base.jsonBaseApi;

/**
 * Carries a firebase_token string alongside the inherited jsonBaseApi fields.
 */
public class jsonFireBase extends jsonBaseApi {
    public String firebase_token;
}
