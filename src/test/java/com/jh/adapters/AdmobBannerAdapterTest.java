/*
 * Drives AdmobBannerAdapter against AdView under Robolectric. Each test builds an adapter on a new
 * Activity and container, records the core listener's events as strings, and idles the main looper
 * so AdView's posted load answers. The assertions cover which id is used, the banner height, the
 * order of events and that a click is reported once. They also cover revenue logged through
 * DAULogger, the npa extra following GDPRHelper's rule on the IAB TCF preferences, and loads
 * dropped after a timeout.
 */
package com.jh.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.listenser.DAUBannerCoreListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdmobBannerAdapterTest {

	/**
	 * This id has the form ca-app-pub-digits/digits, the only form AdView fills.
	 */
	private static final String UNIT = "ca-app-pub-3940256099942544/6300978111";

	private final List<String> events = new ArrayList<>();
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final RelativeLayout root = new RelativeLayout(activity);

	/**
	 * ids goes into adIdVals as a comma-separated list.
	 */
	private AdmobBannerAdapter adapter(String ids) {
		DAUBannerConfig bannerConfig = new DAUBannerConfig();
		bannerConfig.adzCode = "banner";
		DAUAdPlatDistribConfig platConfig = new DAUAdPlatDistribConfig();
		platConfig.platId = AdmobBannerAdapter.ADPLAT_ID;
		platConfig.adIdVals = ids;
		return new AdmobBannerAdapter(root, activity, bannerConfig, platConfig, new DAUBannerCoreListener() {
			public void onReceiveAdSuccess(DAUBannerAdapter adapter) {
				events.add("success");
			}

			public void onReceiveAdFailed(DAUBannerAdapter adapter, String error) {
				events.add("fail " + error);
			}

			public void onShowAd(DAUBannerAdapter adapter) {
				events.add("show");
			}

			public void onClickAd(DAUBannerAdapter adapter) {
				events.add("click");
			}

			public void onCloseAd(DAUBannerAdapter adapter) {
				events.add("close");
			}
		});
	}

	/**
	 * This asserts that the request was accepted, idles so the load callback runs, and returns the
	 * container's first child; the cast of a missing child gives null.
	 */
	private AdView load(AdmobBannerAdapter adapter) {
		assertTrue(adapter.startRequestAd());
		shadowOf(Looper.getMainLooper()).idle();
		return (AdView) root.getChildAt(0);
	}

	/**
	 * Picks this tag's log messages that start with the prefix, in logging order.
	 */
	private List<String> logs(String tag, String start) {
		List<String> found = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.startsWith(start)) {
				found.add(item.msg);
			}
		}
		return found;
	}

	@Test
	public void showsTheFirstIdsBanner() {
		AdmobBannerAdapter adapter = adapter(UNIT + ",other");
		AdView banner = load(adapter);
		assertEquals(1, root.getChildCount());
		// The expected height is 15% of the screen height in dp, clamped to 50 to 90 and scaled by
		// density; for example, a 470 dp screen at density 1 gives round(70.5) = 71 px.
		assertEquals(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, 320).getHeightInPixels(activity),
				banner.getLayoutParams().height);
		assertEquals(List.of("success", "show"), events);
		assertTrue(adapter.canReportData);
	}

	@Test
	public void refusesOrFailsBadRequests() {
		// An empty first id is refused synchronously and no event is reported.
		assertFalse(adapter(",other").startRequestAd());
		load(adapter("banner-id"));
		// "banner-id" does not match AdMob's id form, so the load fails with code 1.
		assertEquals(List.of("fail FailedToLoad = 1"), events);
		// After the Activity is finished, a new request is refused.
		activity.finish();
		assertFalse(adapter(UNIT).startRequestAd());
	}

	@Test
	public void reportsOneClickThenTheClose() {
		AdmobBannerAdapter adapter = adapter(UNIT);
		AdView banner = load(adapter);
		// AdView fires onAdClicked on every tap, yet only one click is expected, and the close
		// comes from onResume.
		banner.performClick();
		banner.performClick();
		adapter.onResume();
		assertEquals(List.of("success", "show", "click", "close"), events);
	}

	@Test
	public void reportsOnlyPositiveRevenue() {
		AdView banner = load(adapter(UNIT));
		// Zero micros is not reported; 12000 micros / 1,000,000 gives 0.012, and adapterName comes
		// from the ResponseInfo of the fill.
		banner.getOnPaidEventListener().onPaidEvent(new AdValue(0, 1));
		assertEquals(List.of(), logs("DAU", "reportAppPurchase"));
		banner.getOnPaidEventListener().onPaidEvent(new AdValue(12000, 1));
		assertEquals(List.of("reportAppPurchase revenue : 0.012 platId : 108 adzCode : banner"
				+ " adapterName : com.google.ads.mediation.admob.AdMobAdapter precisionType : 1"),
				logs("DAU", "reportAppPurchase"));
	}

	@Test
	public void asksForNonPersonalisedAdsOnlyWithoutGdprConsent() {
		// Each case holds gdprApplies, purpose consents, and whether npa=1 is expected; only 1
		// with "0111" (GDPR applies and purpose 1 refused) expects it.
		String[][] cases = {{"1", "0111", "true"}, {"1", "1111", "false"}, {"0", "0111", "false"}};
		for (String[] tcf : cases) {
			// Resetting the log makes get(0) read this round's loadAd line, which AdView logs
			// synchronously, so no idle is needed.
			ShadowLog.reset();
			PreferenceManager.getDefaultSharedPreferences(activity).edit()
					.putInt("IABTCF_gdprApplies", Integer.parseInt(tcf[0]))
					.putString("IABTCF_PurposeConsents", tcf[1]).commit();
			adapter(UNIT).startRequestAd();
			assertEquals(Boolean.parseBoolean(tcf[2]), logs("AdView", "loadAd").get(0).contains("npa=1"));
		}
	}

	@Test
	public void dropsTheLoadAfterATimeOut() {
		AdmobBannerAdapter adapter = adapter(UNIT);
		assertTrue(adapter.startRequestAd());
		// A timeout before the idle means the posted load then adds no view and reports no event.
		adapter.requestTimeOut();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of(), events);
		assertEquals(0, root.getChildCount());
	}
}
