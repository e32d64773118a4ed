/*
 * Reads two device facts for callers: the default display's width in pixels for an Activity,
 * wrapped in ScreenSize, and whether external storage is mounted.
 */
package com.bradarel.util.device;

import android.app.Activity;
import android.os.Environment;
import android.util.DisplayMetrics;

public class CYManager {
	public static class ScreenSize {
		public int nWidth;
	}

	public static ScreenSize getScreenSize(Activity ac) {
		DisplayMetrics dm = new DisplayMetrics();
		ac.getWindowManager().getDefaultDisplay().getMetrics(dm);

		ScreenSize size = new ScreenSize();
		size.nWidth = dm.widthPixels;
		return size;
	}

	public static boolean checkSDCard() {
		// Only MEDIA_MOUNTED counts, so a read-only mount (MEDIA_MOUNTED_READ_ONLY) is reported as
		// no card.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
