package vn.net.ixlelor.galaxyfs.lib_app;

import vn.net.ixlelor.galaxyfs.lib_base.jsonBaseApi;

/**
 * Extends jsonBaseApi with the fid_enc and new_name strings.
 */
public class jsonRenameF extends jsonBaseApi {
    public String fid_enc;
    public String new_name;
}
