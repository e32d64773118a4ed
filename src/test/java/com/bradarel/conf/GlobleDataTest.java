/*
 * Checks GlobleData's saved-progress helpers against real SharedPreferences under Robolectric,
 * plus the market-rating intent and the text-height arithmetic; each step in the first test reads
 * what the step before it stored.
 */
package com.bradarel.conf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;

import com.bradarel.games.puzzle.GalleryShow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GlobleDataTest {
	private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
			.getSharedPreferences(GlobleData.SAVE_HANDLE, Context.MODE_PRIVATE);

	@Test
	public void progressIsStoredAndCounted() {
		int n = GlobleData.imgResource.length;
		// Two slots more than there are pictures: level[n] = 1 lies past the stored range, so
		// reading back is expected to give length n and countLevel 2 for the entries 1 and 2,
		// which means nonzero entries are counted, not summed.
		int[] level = new int[n + 2];
		level[0] = 1;
		level[n - 1] = 2;
		level[n] = 1;
		GlobleData.setLevelInfo(prefs, level);
		int[] stored = GlobleData.getLevlInfo(prefs);
		assertEquals(n, stored.length);
		assertEquals(2, stored[n - 1]);
		assertEquals(2, GlobleData.countLevel(stored));
		assertEquals(0, GlobleData.countLevel(new int[0]));

		// unLockPic is expected to replace all progress with only pictures 1 and 3 unlocked,
		// dropping the earlier level[0] and level[n-1].
		GlobleData.unLockPic(prefs);
		int[] unlocked = new int[n];
		unlocked[1] = 1;
		unlocked[3] = 1;
		assertArrayEquals(unlocked, GlobleData.getLevlInfo(prefs));

		assertEquals(0, GlobleData.getLastPlay(prefs));
		GlobleData.setLastPlay(prefs, n);
		// n is accepted although it is one past the last picture index, while n + 1 is expected to
		// be ignored and leave n stored.
		GlobleData.setLastPlay(prefs, n + 1);
		assertEquals(n, GlobleData.getLastPlay(prefs));
	}

	@Test
	public void rateItOpensTheMarketSearch() {
		// A real activity is needed because rateit starts an Activity from it; the shadow records
		// the intent instead of launching anything.
		GalleryShow activity = Robolectric.buildActivity(GalleryShow.class).setup().get();

		GlobleData.rateit(activity);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://search?q=pname:" + GlobleData.PACKEAGE_NAME, intent.getDataString());
	}

	@Test
	public void textHeightIsBottomMinusAscent() {
		// Fixes ascent at -12 and bottom at 3, so the expected height is 3 - (-12) = 15 exactly.
		Paint paint = new Paint() {
			@Override
			public float getFontMetrics(Paint.FontMetrics metrics) {
				metrics.ascent = -12;
				metrics.bottom = 3;
				return 0;
			}
		};
		assertEquals(15f, GlobleData.getTextHeight(paint), 0f);
	}
}
