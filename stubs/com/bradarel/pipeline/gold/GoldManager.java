// Stand-in for the pipeline library's gold (offer-wall) manager: no offer-wall service is reached,
// nothing is earned, and the wall only says it has no offers.
package com.bradarel.pipeline.gold;

import android.app.Activity;
import android.widget.Toast;

public class GoldManager {
	private GoldNotifier notifier;

	public void init(String offer, Activity ac) {
		notifier = (GoldNotifier) ac;
	}

	public void refreshGold(String offer, Activity ac) {
		notifier.notifyUpdate(0);
	}

	public void showOffer(String offer, Activity ac) {
		Toast.makeText(ac, "No offers", Toast.LENGTH_LONG).show();
	}
}
