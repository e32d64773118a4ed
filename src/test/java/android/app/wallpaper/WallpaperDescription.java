// Stand-in for an Android 16 class that Robolectric's wallpaper shadow uses and that the Android 15
// jar lacks: without it setWallpaper throws NoClassDefFoundError in the tests. The host's gap, not
// the app's.
package android.app.wallpaper;

import android.graphics.Rect;
import android.util.SparseArray;

public final class WallpaperDescription {
	/**
	 * Gives a new empty SparseArray on every call, so readers find no crop hints and share no
	 * instance they could alter.
	 */
	public SparseArray<Rect> getCropHints() {
		return new SparseArray<>();
	}
}
