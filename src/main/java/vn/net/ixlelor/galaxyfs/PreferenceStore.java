/*
 * Reads and writes app settings and the serialized user session in a SharedPreferences file. Each
 * setter commits synchronously, and the session is stored as Gson JSON under KEY_USER_INFO and
 * read back through UserSessionTypeToken.
 */
package vn.net.ixlelor.galaxyfs;

import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;

public class PreferenceStore {

	public static String PREF_FILE_NAME = "share_pref_global";
	public static String KEY_MAX_DOWNLOAD_MB = "max_download_mb";
	public static String KEY_TOTAL_DOWNLOADED_MB = "total_downloaded_mb";

	public static String KEY_FILE_NEED_UPLOAD = "file_need_upload";
	public static String KEY_FILE_NEED_DOWNLOAD = "file_need_download";
	public static String KEY_USER_INFO = "user_info";
	public static String KEY_REMEMBER_LOGIN = "remember_login";
	public static String KEY_DOWNLOAD_FOLDER = "folder_store_file_download";

	public static void clearStoredData(SharedPreferences pref) {
		// Removes five keys, each with its own commit on the same editor; KEY_FILE_NEED_UPLOAD and
		// KEY_DOWNLOAD_FOLDER are kept.
		SharedPreferences.Editor editor = pref.edit();
		editor.remove(KEY_MAX_DOWNLOAD_MB).commit();
		editor.remove(KEY_TOTAL_DOWNLOADED_MB).commit();
		editor.remove(KEY_FILE_NEED_DOWNLOAD).commit();
		editor.remove(KEY_USER_INFO).commit();
		editor.remove(KEY_REMEMBER_LOGIN).commit();
	}

	public static String getDownloadFolder(SharedPreferences pref) {
		// Stays null until saveDownloadFolder has run, and StoragePaths.prepareDownloadFolder uses
		// that null to choose its first-run branch.
		return pref.getString(KEY_DOWNLOAD_FOLDER, null);
	}

	public static void saveDownloadFolder(SharedPreferences pref, String fullPath) {
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(KEY_DOWNLOAD_FOLDER, fullPath);
		editor.commit();
	}

	public static boolean getRememberLogin(SharedPreferences pref) {
		// Defaults to false when nothing was saved.
		return pref.getBoolean(KEY_REMEMBER_LOGIN, false);
	}

	public static void saveRememberLogin(SharedPreferences pref, boolean rememberLogin) {
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean(KEY_REMEMBER_LOGIN, rememberLogin);

		editor.commit();
	}

	public static void saveUserSession(UserSession session, SharedPreferences pref) {

		SharedPreferences.Editor editor = pref.edit();

		if (session == null) {
			// Storing a null string removes the key, so a later loadUserSession finds nothing.
			editor.putString(KEY_USER_INFO, null);
		} else {
			String json = new Gson().toJson(session);

			// the session JSON holds the token, so only its size is logged
			Log.d("apptest", "saveUserInfoToSharePref json length = " + json.length());
			editor.putString(KEY_USER_INFO, json);
		}


		editor.commit();
	}

	public static UserSession loadUserSession(SharedPreferences pref) {

		String json = pref.getString(KEY_USER_INFO, null);
		Log.d("apptest", "getUserInfoInSharePref json found = " + (json != null));
		// Gson returns null for a null string, so a missing key yields a null session rather than
		// an exception.
		return new Gson().fromJson(json, new UserSessionTypeToken().getType());
	}
}
