package vn.net.ixlelor.galaxyfs.lib_app;

import vn.net.ixlelor.galaxyfs.lib_base.jsonBaseApi;

/**
 * Carries a folderNameToCreate string and fidEncDest on top of the jsonBaseApi fields.
 */
public class jsonCreateFolder extends jsonBaseApi {
    public String folderNameToCreate;
    public String fidEncDest;//destination for folder create
}
