package vn.net.ixlelor.galaxyfs;

import android.content.Context;

import com.google.android.gms.analytics.h;
import com.google.android.gms.analytics.q;

import java.util.HashMap;
import java.util.Map;

import vn.net.ixlelor.fileshare.R;

/**
 * This is a process-wide singleton. initialize must be called exactly once, before any
 * getInstance.
 */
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

	private final Map<AnalyticsTarget, q> trackers = new HashMap<AnalyticsTarget, q>();
	private final Context context;

	private AnalyticsTrackers(Context context) {
		// Only the application context is kept, so no activity outlives its screen here.
		this.context = context.getApplicationContext();
	}

	public synchronized q getTracker(AnalyticsTarget trackerId) {
		// Trackers are built lazily and cached per target. Synchronization keeps it to one per
		// target.
		if (!trackers.containsKey(trackerId)) {
			q tracker = null;

			switch (trackerId) {
				case APP:
					tracker = h.a(context).a(R.xml.app_tracker);
					trackers.put(trackerId, tracker);
					break;

				default:
					// Every new AnalyticsTarget value needs its own case above.
					throw new IllegalArgumentException("Unhandled analytics target " + trackerId);
			}
		}

		return trackers.get(trackerId);
	}
}
