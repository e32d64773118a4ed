// Stand-in for the pipeline library's ads: a plain placeholder banner, no ad network.
package com.bradarel.pipeline.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdsManager {
	public static View showAds(String offer, Activity ac, LinearLayout layout, View adView) {
		if (adView == null) {
			TextView banner = new TextView(ac);
			banner.setText("Ad");
			banner.setGravity(Gravity.CENTER);
			banner.setTextColor(Color.WHITE);
			banner.setBackgroundColor(Color.rgb(0x30, 0x50, 0x80));
			adView = banner;
		}
		if (adView.getParent() == null)
			layout.addView(adView, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return adView;
	}

	public static void destoryAds(String offer, View adView, Activity ac) {
		if (adView != null && adView.getParent() != null)
			((ViewGroup) adView.getParent()).removeView(adView);
	}
}
