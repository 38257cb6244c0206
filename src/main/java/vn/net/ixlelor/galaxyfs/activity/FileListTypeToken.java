/*
 * Gson type token describing ArrayList<FileItem> for parsing; the constructor argument is ignored.
 */
package vn.net.ixlelor.galaxyfs.activity;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import vn.net.ixlelor.galaxyfs.models.FileItem;

class FileListTypeToken
  extends TypeToken<ArrayList<FileItem>>
{
  FileListTypeToken(RemoteListCallback callback) {}
}
