// Stand-in for the pipeline library's offer-wall callback, which is not available here.
package com.bradarel.pipeline.gold;

public interface GoldNotifier {
	void notifyFailed(String message);

	void notifyUpdate(int coins);
}
