/*
 * Holds the app's server and folder settings as static fields and builds file paths from them. The
 * cache, token, history and log files sit under storageRoot, which MyApplication sets at start-up.
 * The download folder lives on external storage and is remembered through PreferenceStore.
 */
package vn.net.ixlelor.galaxyfs;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Environment;
import android.widget.Toast;

import java.io.FileNotFoundException;

import vn.net.ixlelor.galaxyfs.lib_base.cfile;
import vn.net.ixlelor.galaxyfs.lib_base.ctool;

public class StoragePaths {

	public static String SERVER_DOMAIN = "filehost.example";
	public static String API_VERSION_PARAM = "&version=1.0";

	/**
	 * Concatenated once at class initialization, so later changes to SERVER_DOMAIN or
	 * API_VERSION_PARAM do not reach it.
	 */
	public static String RUNNING_URL = "https://" + SERVER_DOMAIN + "/tool/api_app/running.html?" + API_VERSION_PARAM;

	public static int STORAGE_MODE = 1;
	public static String LOG_FILE_NAME = "global_log.txt";
	/**
	 * Stays empty until MyApplication.onCreate assigns it; a path built earlier starts at "/", for
	 * example "/cache_json".
	 */
	public static String storageRoot = "";
	public static String DOWNLOAD_FOLDER_NAME = "download_item";
	public static String CACHE_FOLDER_NAME = "cache_json";
	public static String ERROR_FOLDER_NAME = "error_from_service";

	public static String currentDownloadPath = null;

	public static String getTokenFilePath() {
		return StoragePaths.getCacheFolder() + "/frbase.tk";
	}

	public static String readTokenFile() throws FileNotFoundException {
		String filePath = getTokenFilePath();
		// Returns null, not an empty string, when the token file does not exist.
		return cfile.fileExist(filePath) ? cfile.file_get_content(filePath) : null;
	}

	public static void writeTokenFile(String content) {
		String filePath = getTokenFilePath();
		cfile.outputW(content, filePath);
	}

	public static String getHistoryFilePath() {
		return storageRoot + "/" + CACHE_FOLDER_NAME + "/history.transfer.json";
	}

	public static String getCacheFolder() {
		return storageRoot + "/" + CACHE_FOLDER_NAME;
	}

	/**
	 * Returns the usable download folder, or null. With no saved folder, it creates a
	 * SERVER_DOMAIN folder under external storage and saves it through ensureFolder. Otherwise it
	 * recreates the saved folder if it is missing and returns it without saving again.
	 */
	public static String prepareDownloadFolder(SharedPreferences pref, Activity act) {
		String downloadFolder = null;
		String extRoot = getExternalRoot() + "/" + SERVER_DOMAIN;
		String prefFolder = PreferenceStore.getDownloadFolder(pref);

		if (prefFolder == null) {
			if (act != null) {
				Toast.makeText(act, "Tạo folder chứa file download (1)!", Toast.LENGTH_SHORT).show();
			}

			cfile.mkdir(extRoot);
			// Whether mkdir succeeded is judged only by this existence check.
			if (cfile.fileExist(extRoot) == false) {
				ctool.logError("Có lỗi: không thể tạo folder download(1)");
			} else {
				downloadFolder = extRoot;
				ensureFolder(pref, downloadFolder);
			}
		} else {
			if (cfile.fileExist(prefFolder) == false) {

				if (act != null) {
					Toast.makeText(act, "Tạo folder chứa file download (2) :\n" + prefFolder, Toast.LENGTH_SHORT).show();
				}


				cfile.mkdir(prefFolder);
			}

			if (cfile.fileExist(prefFolder) == false) {
				ctool.logError("Có lỗi: không thể tạo folder download(1)");
			} else {
				downloadFolder = prefFolder;
			}
		}

		return downloadFolder;
	}

	/**
	 * Falls back to the external storage root for a null path and creates the folder if it is
	 * absent. It saves the path as the download folder only when the folder exists afterwards, and
	 * null means creation failed.
	 */
	public static String ensureFolder(SharedPreferences pref, String folderPath) {
		if (folderPath == null) {
			folderPath = getExternalRoot();
		}

		if (cfile.fileExist(folderPath) == false) {
			cfile.mkdir(folderPath);
		}

		// nếu vẫn chưa tạo được thì có lẽ do chưa cấp quyền hoặc có lỗi
		if (cfile.fileExist(folderPath) == false) {
			folderPath = null;
		} else {
			PreferenceStore.saveDownloadFolder(pref, folderPath);
		}

		return folderPath;
	}


	public static String getExternalRoot() {
		return Environment.getExternalStorageDirectory().toString();
	}

	public static String getGlobalLogPath() {
		return storageRoot + "/" + LOG_FILE_NAME;
	}
}
