// Stand-in for the pipeline library's statistics service: the events are only logged.
package com.bradarel.pipeline.stat;

import android.app.Activity;
import android.util.Log;

public class StatManager {
	public static void onResume(String offer, Activity ac) {
		Log.i("StatManager", offer + " resume " + ac.getLocalClassName());
	}

	public static void onPause(String offer, Activity ac) {
		Log.i("StatManager", offer + " pause " + ac.getLocalClassName());
	}
}
