// Stand-in for WiYun's game SDK, which is not available here: releasing it only logs.
package com.wiyun.game;

import android.content.Context;
import android.util.Log;

public class WiGame {
	public static void destroy(Context context) {
		Log.i("WiGame", "destroy");
	}
}
