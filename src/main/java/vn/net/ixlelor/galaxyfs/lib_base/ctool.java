/*
 * Static helpers used across the app: current-time text, URL and integer checks, and error logging
 * that goes to the global log file, logcat and the crash reporter. It also formats byte counts,
 * converts between bytes and hex, dumps public fields by reflection, and tests file types by
 * extension.
 */
package vn.net.ixlelor.galaxyfs.lib_base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.webkit.URLUtil;

import com.crash.reporting.CrashReporter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vn.net.ixlelor.galaxyfs.StoragePaths;

public class ctool{
	
	
	public static String nowyh(){
		return cDateTime.nowyh(System.currentTimeMillis());
	}
	public static boolean isValidUrl(String url){

		return URLUtil.isValidUrl(url);
	}
	/**
	 * Only base-10 values within int range count. For example, "2147483648", " 5" and null all
	 * give false, while "+5" gives true.
	 */
	public static boolean isInteger(String str) {
		boolean res = false;

		try {
			Integer.parseInt(str);
			res = true;
		} catch (NumberFormatException | NullPointerException e) {

		}

		return res;
	}

	/**
	 * The message is wrapped in a new Exception so that its stack trace and the crash report point
	 * at this caller.
	 */
	public static void logError(String data){
		cfile.appendLog(data);
		Log.d("ladtest"," *** Error: Có lỗi: "+ data);
		Exception e = new Exception(data);
		e.printStackTrace();
		CrashReporter.logException(e);
	}
	
	/**
	 * Only the exception's message goes to the log file, while the crash reporter receives the
	 * full exception.
	 */
	public static void logError(Exception  e){
		cfile.appendLog("*** Error: Có lỗi: "+ e.getMessage());
		Log.d("ladtest"," *** Error: Có lỗi: "+ e.getMessage());
		e.printStackTrace();
		CrashReporter.logException(e);
	}
	

	/**
	 * Get a human-readable string of number of bytes
	 * @param bytes Size in bytes
	 * @param si if use SI definition of kilo or not
	 * @return Human-readable string
	 */
	public static String ByteSize(long bytes, boolean si) {
		// exp is the largest power of unit not above bytes, and it picks the prefix. For example,
		// 1536 gives "1.5 KiB" with si false and "1.5 kB" with si true. The decimal mark follows
		// the default locale.
		int unit = si ? 1000 : 1024;
		if (bytes < unit) return bytes + " B";
		int exp = (int) (Math.log(bytes) / Math.log(unit));
		String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp-1) + (si ? "" : "i");
		return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
	}


	/**
	 * Gives the same result as ByteSize(bytes, false).
	 */
	public static String ByteSize(long bytes) {
		int unit = 1024;
		String res = "";
		if (bytes < unit) {
			res = bytes + " B";
			return res;
		}
		int exp = (int) (Math.log(bytes) / Math.log(unit));
		String pre = ("KMGTPE").charAt(exp-1) + ("i");
		return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
	}


	
	/**
	 * Compares fully qualified class names with the services ActivityManager reports. On newer
	 * Android releases that list holds only the caller's own services.
	 */
	public  static boolean isRunningService(Class<?> serviceClass,Context context) {
	    ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	    for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
	        if (serviceClass.getName().equals(service.service.getClassName())) {
	            return true;
	        }
	    }
	    return false;
	}


	public static boolean isLanscape(Context context) {
		boolean res = false;
		final int orientation = context.getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			res = true;
		} else {
			res = false;
		}

		return res;
	}

	/**
	 * Each byte becomes lowercase hex with no zero padding, so byte 10 gives "a" and byte -1 gives
	 * "ff".
	 */
	public static String STH(byte[] buf) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < buf.length; ++i )
			sb.append(String.format("%x", buf[i]));
		return sb.toString();
	}

	/**
	 * Reads two hex digits at a time and turns each pair into one char; e.g. "4869" gives "Hi". An
	 * odd-length input throws StringIndexOutOfBoundsException.
	 */
	public static String HTS(String txtInHex)
	{
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < txtInHex.length(); i+=2) {
			String str = txtInHex.substring(i, i+2);
			sb.append((char)Integer.parseInt(str, 16));
		}



		return sb.toString();
	}

	/**
	 * Lists public fields only, including inherited ones, as "\nname: value" lines. Fields that
	 * cannot be read are skipped silently.
	 */
	public static  String dumpObject(Object obj) {
		String result = "";
		Field[] fields = obj.getClass().getFields();
		Map hashMap = new HashMap();
		for (Field field : fields) {
			try {
				result += "\n" + field.getName().toString() + ": " + field.get(obj);
				hashMap.put(field.getName().toString(), field.get(obj));
			} catch (IllegalArgumentException e) {
			} catch (IllegalAccessException e) {
			}
		}
		return result;
	}

	/**
	 * A null list gives a fixed message. Otherwise each element's dump is headed by its index.
	 */
	public static String dumpArrObject(ArrayList arrayList) {
		String res = "";
		if (arrayList == null) return " ArrayList empty ? ";
		for (int i = 0; i < arrayList.size(); i++) {
			Object obj = arrayList.get(i);
			String item = dumpObject(obj);
			res += "\n---"+i+"---\n"+item;
		}
		return res;
	}

	/**
	 * Matches the lowercased extension against a fixed list. "MOVIE.MP4" therefore counts, but a
	 * name with no extension does not.
	 */
	public static boolean isVideoFile(String file) {
		String ext = cfile.getExt(file);
		String exts = "mkv,mp4,flv,avi,wmv,mpg,mpeg,3gp,wmv,m4a";
		List<String> listext = Arrays.asList(exts.split(","));
		if(listext.contains(ext.toLowerCase()))  return true; else return false;
	}

	public static boolean isImageFile(String file) {
		String ext = cfile.getExt(file);
		String exts = "jpg,png,bmp,gif,tif,jpeg,jif,jfif";
		List<String> listext = Arrays.asList(exts.split(","));
		if(listext.contains(ext.toLowerCase()))  return true; else return false;
	}

	/**
	 * Swaps pairs from both ends toward the middle. The middle element of an odd-length array
	 * stays in place.
	 */
	public static void reverseArrayString(String [] a) {
		if (a == null) return ;
		if (a.length <= 0) return;
		int max = a.length;
		for (int i = 0; i < max / 2; i += 1) {
			String c = a[i];
			a[i] = a[max - 1 - i];
			a[max - 1 - i] = c;
		}
	}


	/**
	 * Same size limit, line format and target file as cfile.appendLog.
	 */
	public static boolean appendLog(String data) {

		String filelog = StoragePaths.getGlobalLogPath();


		long filesize = cfile.fileSize(filelog);
		if (filesize > 10000000) {
			cfile.deleteFile(filelog);
		}

		return cfile.output(cDateTime.nowyh(0)+"#"+data, filelog);
	}

	/**
	 * Returns an empty string when duplicate is zero or negative.
	 */
	public static String generateString(String paragraph, int duplicate) {
		String res = "";
		for (int i = 0; i < duplicate; i++) {
			res += paragraph;
		}
		return  res;
	}


}
