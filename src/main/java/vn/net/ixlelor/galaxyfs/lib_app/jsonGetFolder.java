package vn.net.ixlelor.galaxyfs.lib_app;

import vn.net.ixlelor.galaxyfs.activity.BrowseFileActivity;
import vn.net.ixlelor.galaxyfs.lib_base.jsonBaseApi;

/**
 * order_by takes BrowseFileActivity.sortMode at construction, so a later change of sort mode needs
 * a new object; folder_only and file_only default to 0.
 */
public class jsonGetFolder extends jsonBaseApi {
    public String fid_enc;
    public int folder_only = 0;
    public int file_only = 0;
    public int order_by = BrowseFileActivity.sortMode;
}
