/*
 * Application entry point that, at process start, points StoragePaths at the app's private files
 * folder, restores or creates the user session, and starts analytics. getTracker and sendEvent
 * depend on that start-up having run.
 */
package vn.net.ixlelor.galaxyfs;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import vn.net.ixlelor.galaxyfs.lib_base.cfile;

public class MyApplication extends Application {

	public static final String TAG = MyApplication.class
			.getSimpleName();

	private static MyApplication instance;

	@Override
	public void onCreate() {
		ContextWrapper cw = new ContextWrapper(this);
		// Set first so that every StoragePaths path built afterwards, such as the cache, log,
		// token and history paths, resolves under the private files folder instead of an empty
		// root.
		StoragePaths.storageRoot = cw.getFilesDir().getPath();

		Log.d("apptest", "SettingGlobal.FOLDER_FILES_APP " + StoragePaths.storageRoot);

		cfile.appendLog("---------------------------------------------");
		cfile.appendLog(" Start MyApplication::onCreate ");

		Log.d("apptest", " MyApplication onCreate ");


		super.onCreate();
		instance = this;

		Log.d("apptest", " FOLDER_FILES_APP = " + StoragePaths.storageRoot);

		// A missing stored session loads as null, so an empty session is created and getSession is
		// non-null for the rest of the app.
		if (UserSession.getSession() == null) {
			UserSession.setSession(PreferenceStore.loadUserSession(getSharedPreferences(
				PreferenceStore.PREF_FILE_NAME, Context.MODE_PRIVATE)));
			if (UserSession.getSession() == null) {
				Log.d("apptest", "SettingGlobal.currentUserSession in sharePref = null, so create new now!");
				UserSession.createSession();
			}
		}

		// Runs once per process here, since a second initialize call would throw; the next line
		// also builds the APP tracker up front.
		AnalyticsTrackers.initialize(this);
		AnalyticsTrackers.getInstance().getTracker(AnalyticsTarget.APP);
	}

	public static synchronized MyApplication getInstance() {
		return instance;
	}

	synchronized public Tracker getTracker() {
		return AnalyticsTrackers.getInstance().getTracker(
				AnalyticsTarget.APP);
	}


	public void sendEvent(String category, String actionFB, String labelFB) {

		// Build and send the event using the tracker.
		getTracker().send(new HitBuilders.EventBuilder().setCategory(category).setAction(actionFB).setLabel(labelFB).build());
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
	}
}
