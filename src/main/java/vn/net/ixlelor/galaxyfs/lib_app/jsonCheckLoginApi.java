package vn.net.ixlelor.galaxyfs.lib_app;

import vn.net.ixlelor.galaxyfs.lib_base.jsonBaseApi;

/**
 * Adds no fields to jsonBaseApi, so it carries only the inherited ones.
 */
public class jsonCheckLoginApi extends jsonBaseApi {
}
