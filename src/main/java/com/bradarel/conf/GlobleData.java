/*
 * Holds the game's shared settings and a set of static helpers that the screens call directly.
 * Unlock progress is one int per picture, stored in SharedPreferences under LEVEL_INFO plus the
 * picture's index. It is read and written as a whole array sized by imgResource, so that array
 * fixes how many levels exist. The remaining helpers measure text height, count unlocked levels,
 * open the market page, show the gold offer and set a picture as wallpaper.
 */
package com.bradarel.conf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Paint;
import android.net.Uri;
import android.widget.Toast;

import com.bradarel.games.puzzle.R;

import java.io.IOException;
import java.io.InputStream;

public class GlobleData {
	// configs
	public static final String versionCode = "2010";
	public static boolean USE_MORE = true;
	public static boolean USE_AD_ONLINE_SWITCH = false;
	public static boolean USE_GOLD_ONLINE_SWITCH = false;
	protected static final boolean IS_UNLOCK = false;

	// wiyun
	public static final String WIYUN_appKey = "YOUR_WIYUN_APP_KEY";
	public static final String WIYUN_secretKey = "YOUR_WIYUN_SECRET_KEY";
	public static final String[] WIYUN_leaderboardId = { "YOUR_WIYUN_LEADERBOARD_ID" };
	public static final String[] WIYUN_achievementIds = {
			"YOUR_WIYUN_ACHIEVEMENT_ID_1", "YOUR_WIYUN_ACHIEVEMENT_ID_2" };

	// mute setting
	public static int isMute = 1;

	// database
	protected static final String PACKEAGE_NAME = "com.bradarel.games.puzzle.Train.Shinkansen.gm";
	protected static final String LAST_PLAY = PACKEAGE_NAME + ".LAST_PLAY";
	protected static final String LEVEL_INFO = PACKEAGE_NAME + ".LEVEL_INFO";

	public static final String SAVE_HANDLE = PACKEAGE_NAME + ".SAVE_HANDLE";
	protected static final String LEVEL_SELECT = PACKEAGE_NAME
			+ ".LEVEL_SELECT";

	/**
	 * Builds a fresh all-zero array, marks indices 1 and 3 unlocked, and writes every entry, so
	 * any other level stored before is saved back as 0.
	 */
	protected static void unLockPic(SharedPreferences content) {
		int[] level = new int[imgResource.length];
		level[1] = 1;

		level[3] = 1;
		setLevelInfo(content, level);
	}

	public static int getLastPlay(SharedPreferences content) {
		return content.getInt(LAST_PLAY, 0);
	}

	public static void setLastPlay(SharedPreferences content, int lp) {
		// Values up to and including imgResource.length (30) are stored and larger ones are
		// dropped without notice; negative values are not checked.
		if (lp <= imgResource.length) {
			SharedPreferences.Editor editor = content.edit();

			editor.putInt(LAST_PLAY, lp);
			editor.commit();
		}
	}

	/**
	 * Keys never written read as 0, so a first run returns 30 locked levels.
	 */
	public static int[] getLevlInfo(SharedPreferences content) {
		int[] level = new int[imgResource.length];

		for (int i = 0; i < imgResource.length; i++)
			level[i] = content.getInt(LEVEL_INFO + i, 0);

		return level;
	}

	/**
	 * lv must have at least imgResource.length entries or the loop throws
	 * ArrayIndexOutOfBoundsException; commit() writes synchronously before returning.
	 */
	public static void setLevelInfo(SharedPreferences content, int[] lv) {
		SharedPreferences.Editor editor = content.edit();

		for (int i = 0; i < imgResource.length; i++) {
			editor.putInt(LEVEL_INFO + i, lv[i]);
		}

		editor.commit();
	}

	/**
	 * Order matters: the position in this array is the level index used in the LEVEL_INFO keys and
	 * in GalleryShow.posInfo.
	 */
	public static int[] imgResource = { R.drawable.p01, R.drawable.p02,
			R.drawable.p03, R.drawable.p04, R.drawable.p05, R.drawable.p06,
			R.drawable.p07, R.drawable.p08, R.drawable.p09, R.drawable.p10,
			R.drawable.p11, R.drawable.p12, R.drawable.p13, R.drawable.p14,
			R.drawable.p15, R.drawable.p16, R.drawable.p17, R.drawable.p18,
			R.drawable.p19, R.drawable.p20, R.drawable.p21, R.drawable.p22,
			R.drawable.p23, R.drawable.p24, R.drawable.p25, R.drawable.p26,
			R.drawable.p27, R.drawable.p28, R.drawable.p29, R.drawable.p30 };

	public static float getTextHeight(Paint p) {
		Paint.FontMetrics fm = p.getFontMetrics();

		// ascent is negative above the baseline, so subtracting it adds its size: ascent -12 and
		// bottom 4 give 16.
		return fm.bottom - fm.ascent;
	}

	/**
	 * Any value above 0 counts as unlocked: {0, 1, 0, 2} gives 2.
	 */
	public static int countLevel(int[] li) {
		int count = 0;
		for (int i = 0; i < li.length; i++)
			if (li[i] > 0)
				count++;

		return count;
	}

	public static void more(Activity content) {
		Config.gm.showOffer(Config.getGoldOffer(), content);
	}

	public static void rateit(Activity content) {
		// Any failure to start the market view, such as no app handling the market: scheme, is
		// caught and ignored.
		try {
			Intent i = new Intent(android.content.Intent.ACTION_VIEW);
			i.setData(Uri.parse("market://search?q=pname:" + PACKEAGE_NAME));
			content.startActivity(i);
		} catch (Exception e) {

		}
	}
	
	public static void setWallPaper(Activity ac, int res) {
		Resources r = ac.getBaseContext().getResources();
		
		InputStream is = r.openRawResource(res);
		
		// An IOException is only logged and no toast is shown; the finally block closes the stream
		// on both paths.
		try {
			ac.setWallpaper(is);
			
			Toast.makeText(ac, ac.getBaseContext().getResources().getString(R.string.set_wallpaper_success), Toast.LENGTH_LONG).show();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
	}
}
