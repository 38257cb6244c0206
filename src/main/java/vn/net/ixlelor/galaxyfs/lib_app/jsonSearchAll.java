package vn.net.ixlelor.galaxyfs.lib_app;

import vn.net.ixlelor.galaxyfs.activity.BrowseFileActivity;
import vn.net.ixlelor.galaxyfs.lib_base.jsonBaseApi;

/**
 * search_str starts empty, and order_by copies BrowseFileActivity.sortMode when the object is
 * constructed.
 */
public class jsonSearchAll extends jsonBaseApi {
    public String search_str = "";
    public int order_by = BrowseFileActivity.sortMode;
}
