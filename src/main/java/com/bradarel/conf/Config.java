/*
 * Holds the fixed keys passed to the ad, offer-wall and statistics calls, and one GoldManager that
 * every class reading Config.gm shares.
 */
package com.bradarel.conf;

import com.bradarel.pipeline.gold.GoldManager;

public class Config {
	// providers of the ads, the offer wall and the statistics
	public static final String AD_OFFER = "ads";
	public static final String GOLD_OFFER = "gold";
	public static final String STAT_OFFER = "stat";

	// gold (offer wall) manager
	public static GoldManager gm = new GoldManager();

	/**
	 * Always gives AD_OFFER, since the getters read only constants and no state can change their
	 * answers.
	 */
	public static String getOffer() {
		return AD_OFFER;
	}

	public static String getGoldOffer() {
		return GOLD_OFFER;
	}

	public static String getStatOffer() {
		return STAT_OFFER;
	}
}
