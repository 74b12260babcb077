/*
 * Reads the display width from a context's resources through one static helper.
 */
package com.renvavan.esmaulhusna;

import android.content.Context;

public class utils {

	/** The screen's width in pixels. */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
