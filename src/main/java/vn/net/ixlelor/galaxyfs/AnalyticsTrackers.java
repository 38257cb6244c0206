/*
 * Process-wide holder that builds Google Analytics trackers on first request and caches one per
 * target. initialize must run exactly once before getInstance, and both methods throw
 * IllegalStateException when that order is broken.
 */
package vn.net.ixlelor.galaxyfs;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

import vn.net.ixlelor.fileshare.R;

public final class AnalyticsTrackers {
	private static AnalyticsTrackers instance;

	public static synchronized void initialize(Context context) {
		if (instance != null) {
			throw new IllegalStateException("Extra call to initialize analytics trackers");
		}

		instance = new AnalyticsTrackers(context);
	}

	public static synchronized AnalyticsTrackers getInstance() {
		if (instance == null) {
			throw new IllegalStateException("Call initialize() before getInstance()");
		}

		return instance;
	}

	private final Map<AnalyticsTarget, Tracker> trackers = new HashMap<AnalyticsTarget, Tracker>();
	private final Context context;

	private AnalyticsTrackers(Context context) {
		// Keeping the application context rather than the caller's means the static instance does
		// not keep an activity reachable.
		this.context = context.getApplicationContext();
	}

	public synchronized Tracker getTracker(AnalyticsTarget trackerId) {
		// The check and the build both run under the instance lock, so concurrent first calls
		// create only one tracker per target.
		if (!trackers.containsKey(trackerId)) {
			Tracker tracker = null;

			switch (trackerId) {
				case APP:
					tracker = GoogleAnalytics.getInstance(context).newTracker(R.xml.app_tracker);
					trackers.put(trackerId, tracker);
					break;

				default:
					throw new IllegalArgumentException("Unhandled analytics target " + trackerId);
			}
		}

		return trackers.get(trackerId);
	}
}
