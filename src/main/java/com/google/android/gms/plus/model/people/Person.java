/*
 * Declares read-only accessors with no state or defaults; the nested Image exposes only its own
 * URL.
 */
package com.google.android.gms.plus.model.people;

/**
 * Play services Plus Person, with its Image: the display name, the profile image and the profile URL.
 * Implementers supply all three.
 */
public interface Person {

	String getDisplayName();

	Image getImage();

	String getUrl();

	interface Image {
		String getUrl();
	}
}
