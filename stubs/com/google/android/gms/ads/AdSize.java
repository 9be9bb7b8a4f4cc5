/*
 * Stand-in for Google's ads library, which no registry here serves: the banner size that the app
 * asks for.
 */
package com.google.android.gms.ads;

public final class AdSize {

	/**
	 * This BANNER has no size, unlike the library's 320x50 dp banner.
	 */
	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}
