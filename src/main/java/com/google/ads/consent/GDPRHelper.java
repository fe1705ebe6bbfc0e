/*
 * The app's own GDPR check, read from the IAB TCF v2 values that a consent tool keeps in the
 * default SharedPreferences.
 */
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class GDPRHelper {

	private static GDPRHelper instance;

	public static GDPRHelper getInstance() {
		if (instance == null) {
			instance = new GDPRHelper();
		}
		return instance;
	}

	// False only where GDPR applies and purpose 1 (store and access information) is not consented.
	public boolean needInitSDK(Context ctx) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
		if (prefs.getInt("IABTCF_gdprApplies", 0) != 1) {
			return true;
		}
		return prefs.getString("IABTCF_PurposeConsents", "").startsWith("1");
	}
}
