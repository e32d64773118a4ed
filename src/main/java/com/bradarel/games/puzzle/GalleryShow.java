/*
 * Shows the unlocked puzzle pictures in a horizontally scrolling gallery and lets the user save
 * the selected one to the SD card or set it as wallpaper. onCreate runs init, which reads saved
 * progress and builds posInfo, a compact list of unlocked picture indices. It then runs loadViews,
 * which binds the gallery to that list. The gallery reports a near-endless item count and wraps
 * positions with modulo, so scrolling loops. Selection updates nowIds, the resource id that the
 * menu actions use.
 */
package com.bradarel.games.puzzle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bradarel.conf.Config;
import com.bradarel.conf.GlobleData;
import com.bradarel.pipeline.ads.AdsManager;
import com.bradarel.pipeline.gold.GoldNotifier;
import com.bradarel.pipeline.param.ParamManager;
import com.bradarel.pipeline.stat.StatManager;
import com.bradarel.util.device.CYManager;
import com.wiyun.game.WiGame;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Also registers as a GoldNotifier, though both callbacks do nothing here.
 */
public class GalleryShow extends Activity implements GoldNotifier {

	protected static final String BASE_DIR = "/sdcard/BradarelPuzzle/";

	private Gallery gallery = null;
	protected LinearLayout layout = null;
	protected TextView tv = null;

	protected int Width = 320;
	protected int nowIds = 0;

	protected int countLevel = 0;
	protected int[] levelInfo = null;
	/**
	 * Maps gallery slot to imgResource index, holding only unlocked levels in ascending order.
	 */
	protected int[] posInfo = null;

	protected SharedPreferences saveHandle = null;
	protected LinearLayout adLayout = null;
	protected View adView = null;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		loadViews();
	}

	private void init() {
		// 是否显示金币设置
		if (GlobleData.USE_GOLD_ONLINE_SWITCH) {
			// When the online switch is on, the remote gold status replaces the built-in USE_MORE
			// value before the menu is built.
			GlobleData.USE_MORE = ParamManager.getGoldStatus(null, GalleryShow.this, GlobleData.versionCode);
		}
		
		Config.gm.init(Config.getGoldOffer(), this);
		Config.gm.refreshGold(Config.getGoldOffer(), this);

		// Hide the window title.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Full screen, and keep the screen on.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		Width = CYManager.getScreenSize(this).nWidth;

		this.saveHandle = getSharedPreferences(GlobleData.SAVE_HANDLE,
				Context.MODE_PRIVATE);
		levelInfo = GlobleData.getLevlInfo(saveHandle);
		countLevel = GlobleData.countLevel(levelInfo);

		posInfo = new int[countLevel];
		int count = 0;
		// With saved levels {0, 1, 0, 1, 0, ...}, countLevel is 2 and posInfo becomes {1, 3}.
		for (int i = 0; i < levelInfo.length; i++) {
			if (levelInfo[i] > 0) {
				posInfo[count] = i;
				count++;
			}
		}

		// Default until the gallery reports a selection, even when level 0 is locked.
		nowIds = GlobleData.imgResource[0];
	}

	private void loadViews() {
		setContentView(R.layout.gallery);
		this.tv = (TextView) findViewById(R.id.tv);

		this.gallery = (Gallery) findViewById(R.id.gallery);

		// With nothing unlocked, the text view is shown in place of the gallery and no adapter is
		// set.
		if (countLevel == 0) {
			tv.setVisibility(View.VISIBLE);
			gallery.setVisibility(View.GONE);
		} else {
			gallery.setVisibility(View.VISIBLE);
			tv.setVisibility(View.GONE);
			gallery.setAdapter(new ImageAdapter(this));
			// Starting deep into the looping count lets the user scroll left at once; 1000 % 2 is
			// 0, so with posInfo {1, 3} the first picture shown is index 1.
			gallery.setSelection(1000);
		}
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View v,
					int position, long id) {
				// Wraps the virtual position the same way getView does, so the selected id matches
				// the picture on screen.
				position = position % posInfo.length;

				nowIds = GlobleData.imgResource[posInfo[position]];
				Log.d("trace", "selected: " + nowIds);
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		
		adLayout=(LinearLayout)this.findViewById(R.id.AdLinearLayout);
		
		// Ads appear when the online switch is off, or when it is on and the server reports ads
		// enabled.
		if(!GlobleData.USE_AD_ONLINE_SWITCH || ParamManager.getAdsStatus(null,GalleryShow.this,GlobleData.versionCode))
			adView=AdsManager.showAds(Config.getOffer(), this, adLayout, adView);
		
		Config.gm.init(Config.getGoldOffer(), this);
	}
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Returning false keeps the menu from being shown.
		if (countLevel == 0)
			return false;// 如果没有Bitmap对象就不需要创建Menu选项

		MenuInflater inflater = getMenuInflater();
		
		// Chooses the menu variant with or without the "more" entry.
		if(GlobleData.USE_MORE)
			inflater.inflate(R.menu.menu_gallery, menu);
		else
			inflater.inflate(R.menu.menu_gallery_nomore, menu);
		
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle all of the possible menu actions.
		switch (item.getItemId()) {
		case R.id.menu_save:
			save(nowIds);
			break;
		case R.id.menu_wallpaper:
			showWallpaperDialog();
			break;
		case R.id.menu_more:
			GlobleData.more(this);
			break;

		default:
			// Unhandled items return false so default menu handling can still run.
			return false;
		}
		return true;
	}
	
	protected void showWallpaperDialog() {
		AlertDialog.Builder ad = new AlertDialog.Builder(GalleryShow.this);
		ad.setMessage(getBaseContext().getResources().getString(
				R.string.set_wallpaper_check));
		ad.setCancelable(true);
		ad.setPositiveButton(getBaseContext().getResources().getString(
				R.string.positive), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				GlobleData.setWallPaper(GalleryShow.this, nowIds);
			}
		});
		ad.setNegativeButton(getBaseContext().getResources().getString(
				R.string.negative), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
			}
		});
		ad.show();
	}

	private void save(int id) {
		// Stops early with a toast when the SD card check fails.
		if (!CYManager.checkSDCard()) {
			Toast.makeText(this, getBaseContext().getResources().getString(R.string.save_error_sd), Toast.LENGTH_SHORT).show();
		} else {
			InputStream fis = getResources().openRawResource(id);
			Bitmap bitmap = BitmapFactory.decodeStream(fis);
			try {
				fis.close();
			} catch (IOException e) {
			}

			// Millisecond timestamps keep names unique between saves, e.g.
			// /sdcard/BradarelPuzzle/1300000000000.jpg.
			String name = BASE_DIR + System.currentTimeMillis() + ".jpg";
			File paths = new File(BASE_DIR);
			// Creates the folder on first use; the result is ignored because it is also false when
			// the folder already exists.
			paths.mkdirs();

			File pics = new File(name);
			try {
				pics.createNewFile();
				FileOutputStream fOut = new FileOutputStream(pics);
				try {
					// Quality 100 gives the largest, least lossy JPEG. A failed write, such as on a
					// full card, shows only as false.
					if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut))
						throw new IOException("JPEG not written: " + name);
					fOut.flush();
				} finally {
					fOut.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				Toast.makeText(this, getBaseContext().getResources().getString(R.string.save_error_comm), Toast.LENGTH_SHORT)
						.show();
				// Returning here keeps the success dialog from appearing after a failed write.
				return;
			}

			// The message shows the path with /mnt in front, e.g.
			// /mnt/sdcard/BradarelPuzzle/1300000000000.jpg.
			showPathDialog(getBaseContext().getResources().getString(R.string.save_ok)
					+ "/mnt" + name);

		}

	}

	private void showPathDialog(String path) {
		new AlertDialog.Builder(this).setMessage(path).setCancelable(false)
				.setPositiveButton(getBaseContext().getResources().getString(R.string.btn_ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						}).show();
	}

	public class ImageAdapter extends BaseAdapter {
		private Context mContext;

		public ImageAdapter(Context c) {
			mContext = c;
		}

		/**
		 * A near-endless count makes the gallery loop; each position is wrapped by posInfo.length
		 * in getView.
		 */
		public int getCount() {
			return Integer.MAX_VALUE;
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			position = position % posInfo.length;

			ImageView i = new ImageView(mContext);
			BitmapFactory.Options op = new BitmapFactory.Options();
			// Decodes at half the width and half the height, so one quarter of the pixels.
			op.inSampleSize = 2;

			Bitmap bmp = BitmapFactory.decodeResource(getResources(),
					GlobleData.imgResource[posInfo[position]], op);
			i.setImageBitmap(bmp);
			// Each cell is one screen width wide and 1.5 times as tall: 320 gives 320×480.
			i.setLayoutParams(new Gallery.LayoutParams(Width,
					(int) (Width * 1.5f)));
			i.setScaleType(ImageView.ScaleType.FIT_CENTER);

			return i;
		}
	}

	protected void onPause() {
		super.onPause();
		
		StatManager.onPause(Config.getStatOffer(), this);
	}

	protected void onResume() {
		super.onResume();
		StatManager.onResume(Config.getStatOffer(), this);
	}

	protected void onDestroy() {
		// Releases the game service and ad view before the superclass teardown.
		WiGame.destroy(this);
		
		AdsManager.destoryAds(Config.getOffer(), adView, this);
		
		super.onDestroy();
	}

	@Override
	public void notifyFailed(String message) {
	}

	@Override
	public void notifyUpdate(int coins) {
	}
}
