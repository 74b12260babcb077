// Stand-in for Google's ad SDK (not served by any registry here): the size of a banner.
package com.google.android.gms.ads;

public final class AdSize {
	/**
	 * Carries no dimensions, unlike the SDK's 320x50 banner.
	 */
	public static final AdSize BANNER = new AdSize();
}
