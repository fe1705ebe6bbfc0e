/*
 * Shared AdMob state of the DAU adapters: the mediation adapter name of AdMob's own fills, and the
 * report of paid-event revenue.
 */
package com.jh.adapters;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.jh.utils.DAULogger;

public class AdmobManager {

	//Admob自身填充的适配器名称
	public static final String ADMOB_ADAPTER_NAME = AdMobAdapter.class.getName();

	private static AdmobManager instance;

	public static AdmobManager getInstance() {
		if (instance == null) {
			instance = new AdmobManager();
		}
		return instance;
	}

	//上报收益
	public void reportAppPurchase(long valueMicros, int platId, String adzCode, String adapterName, int precisionType) {
		double revenue = valueMicros / 1000000.0;
		DAULogger.LogE("reportAppPurchase revenue : " + revenue + " platId : " + platId + " adzCode : " + adzCode
				+ " adapterName : " + adapterName + " precisionType : " + precisionType);
	}
}
