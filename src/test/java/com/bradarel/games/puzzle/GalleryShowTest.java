/*
 * Drives GalleryShow through Robolectric after writing unlocked-picture progress into
 * SharedPreferences, then checks its views, gallery selection, the save, wallpaper and more menu
 * actions, and the online switches. start() must come first in each test because onCreate reads
 * the prefs it writes.
 */
package com.bradarel.games.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradarel.conf.GlobleData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GalleryShowTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private ActivityController<GalleryShow> controller;

	/**
	 * GlobleData's switches are static and outlive a test, so they are put back to USE_MORE on and
	 * both online switches off for the next one.
	 */
	@After
	public void resetSwitches() {
		GlobleData.USE_MORE = true;
		GlobleData.USE_AD_ONLINE_SWITCH = false;
		GlobleData.USE_GOLD_ONLINE_SWITCH = false;
	}

	/** Stores the unlocked pictures as the game does, then starts the gallery as the host does. */
	private GalleryShow start(int... unlocked) {
		// One slot per picture; each index passed gets 1, the rest stay 0 and so stay locked.
		int[] level = new int[GlobleData.imgResource.length];
		for (int i : unlocked)
			level[i] = 1;
		GlobleData.setLevelInfo(context.getSharedPreferences(GlobleData.SAVE_HANDLE, Context.MODE_PRIVATE), level);
		// setup() takes the activity through create, start, resume and visible, so onCreate sees
		// the prefs written just above.
		controller = Robolectric.buildActivity(GalleryShow.class).setup();
		return controller.get();
	}

	private RoboMenu menu(GalleryShow activity) {
		// A fresh menu each call, so size() counts only what this onCreateOptionsMenu adds.
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		return menu;
	}

	private AlertDialog latestDialog() {
		// Runs the main looper's pending work first, so a dialog shown from posted work exists
		// before the lookup.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	@Test
	public void withNothingUnlockedShowsTheMessageAndNoMenu() {
		GalleryShow activity = start();

		assertEquals(View.VISIBLE, activity.findViewById(R.id.tv).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.gallery).getVisibility());
		// A false return means no options menu is shown at all.
		assertFalse(activity.onCreateOptionsMenu(new RoboMenu(activity)));
	}

	@Test
	public void showsOnlyUnlockedPicturesWithBannerAndReleasesOnDestroy() {
		GalleryShow activity = start(1, 3, 5);

		assertEquals(View.GONE, activity.findViewById(R.id.tv).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.gallery).getVisibility());
		// posInfo maps gallery slots to picture indexes, holding only the unlocked ones in order.
		assertEquals("[1, 3, 5]", Arrays.toString(activity.posInfo));
		LinearLayout adLayout = activity.findViewById(R.id.AdLinearLayout);
		assertEquals(1, adLayout.getChildCount());
		assertEquals("Ad", ((TextView) adLayout.getChildAt(0)).getText().toString());

		ShadowLog.clear();
		// Destroy must take the banner out of the layout and release WiGame, seen through its log
		// line; clearing ShadowLog above makes that line the first for the tag.
		controller.pause().stop().destroy();
		assertEquals(0, adLayout.getChildCount());
		assertEquals("destroy", ShadowLog.getLogsForTag("WiGame").get(0).msg);
	}

	@Test
	public void selectingASlotMakesItsPictureCurrent() {
		GalleryShow activity = start(1, 3, 5);
		Gallery gallery = activity.findViewById(R.id.gallery);

		// The gallery starts at slot 1000, and both expectations match slot % posInfo.length: 1000
		// % 3 = 1 gives posInfo[1] = 3, and 1001 % 3 = 2 gives posInfo[2] = 5.
		assertEquals(1000, gallery.getSelectedItemPosition());
		assertEquals(GlobleData.imgResource[3], activity.nowIds);

		gallery.setSelection(1001);
		// The selection callback is posted, so the looper must run before nowIds changes.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(GlobleData.imgResource[5], activity.nowIds);
	}

	@Test
	public void saveWritesAJpegOnlyWithTheSdCard() {
		GalleryShow activity = start(2);
		// BASE_DIR is a real folder on the host; names already there are remembered so only the
		// file this test adds is found.
		File dir = new File(GalleryShow.BASE_DIR);
		Set<String> before = new HashSet<>(Arrays.asList(dir.exists() ? dir.list() : new String[0]));

		// External storage is not yet mounted, so the save must only toast the SD error and write
		// nothing.
		shadowOf(activity).clickMenuItem(R.id.menu_save);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(context.getString(R.string.save_error_sd), ShadowToast.getTextOfLatestToast());
		assertFalse(dir.exists() && dir.list().length > before.size());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf(activity).clickMenuItem(R.id.menu_save);
		AlertDialog dialog = latestDialog();
		File saved = null;
		for (String name : dir.list())
			if (!before.contains(name))
				saved = new File(dir, name);
		assertNotNull(saved);
		// Deleted before the asserts, so a failing assert still leaves no file behind.
		saved.delete();
		assertTrue(saved.getName().endsWith(".jpg"));
		// The expected message is the save_ok text, then "/mnt", then the saved file's path.
		assertEquals(context.getString(R.string.save_ok) + "/mnt" + saved.getPath(), message(dialog));
	}

	@Test
	public void wallpaperIsSetOnlyWhenConfirmed() {
		GalleryShow activity = start(4);
		WallpaperManager wallpaper = WallpaperManager.getInstance(context);

		shadowOf(activity).clickMenuItem(R.id.menu_wallpaper);
		AlertDialog dialog = latestDialog();
		assertEquals(context.getString(R.string.set_wallpaper_check), message(dialog));
		// Cancelling must leave the system wallpaper unset.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertNull(shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM));

		shadowOf(activity).clickMenuItem(R.id.menu_wallpaper);
		latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The wallpaper and its toast come through posted work, hence the idle before checking
		// both.
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM));
		assertEquals(context.getString(R.string.set_wallpaper_success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void moreOpensTheOfferWallAndIsLeftOutWhenOff() {
		GalleryShow activity = start(0);

		assertNotNull(menu(activity).findItem(R.id.menu_more));
		shadowOf(activity).clickMenuItem(R.id.menu_more);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("No offers", ShadowToast.getTextOfLatestToast());

		// Turning USE_MORE off after creation still drops the item on the next
		// onCreateOptionsMenu, so the flag is read each time the menu is built, leaving two items.
		GlobleData.USE_MORE = false;
		RoboMenu menu = menu(activity);
		assertEquals(2, menu.size());
		assertNull(menu.findItem(R.id.menu_more));
	}

	@Test
	public void onlineSwitchesTakeTheServersNo() {
		// Stores "no" under the keys "gold" and "ads" plus the version code, which the
		// ParamManager in use reads, before the activity starts.
		context.getSharedPreferences("online_params", Context.MODE_PRIVATE).edit()
				.putBoolean("gold" + GlobleData.versionCode, false)
				.putBoolean("ads" + GlobleData.versionCode, false).commit();
		// With both online switches on, the stored "no" must turn USE_MORE off, drop the more item
		// and leave no banner.
		GlobleData.USE_GOLD_ONLINE_SWITCH = true;
		GlobleData.USE_AD_ONLINE_SWITCH = true;
		GalleryShow activity = start(0);

		assertFalse(GlobleData.USE_MORE);
		assertNull(menu(activity).findItem(R.id.menu_more));
		assertEquals(0, ((LinearLayout) activity.findViewById(R.id.AdLinearLayout)).getChildCount());
	}
}
