/*
 * Names the trackers that AnalyticsTrackers can build; APP is the only one.
 */
package vn.net.ixlelor.galaxyfs;

public enum AnalyticsTarget {
	APP;
}
