// Stand-in for the pipeline library's online parameters: instead of the server, the answers come
// from the local preferences "online_params" (keys "gold" and "ads" plus the version code), yes
// when unset.
package com.bradarel.pipeline.param;

import android.content.Context;

public class ParamManager {
	public static boolean getGoldStatus(Object handler, Context context, String versionCode) {
		return status(context, "gold" + versionCode);
	}

	public static boolean getAdsStatus(Object handler, Context context, String versionCode) {
		return status(context, "ads" + versionCode);
	}

	private static boolean status(Context context, String key) {
		return context.getSharedPreferences("online_params", Context.MODE_PRIVATE).getBoolean(key, true);
	}
}
