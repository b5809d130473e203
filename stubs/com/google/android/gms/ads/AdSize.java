/*
 * Stand-in for Google Mobile Ads' AdSize (not served on Maven Central): only the banner height
 * the AdView stand-in takes.
 */
package com.google.android.gms.ads;

public class AdSize {

	public static final AdSize SMART_BANNER = new AdSize(50);

	final int height;

	private AdSize(int heightDp) {
		height = heightDp;
	}
}
