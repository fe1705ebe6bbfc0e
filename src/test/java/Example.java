/*
 * The start: does the hosts' part under Robolectric. As the DAU banner framework it runs one
 * AdmobBannerAdapter in an Activity's banner container; as the app it opens CustomFeedbackDialog
 * and picks a reason. Options: -Dadz, -Dids, -Dmicros, -Dreason (see README).
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmevio.CustomFeedbackDialog;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.jh.adapters.AdmobBannerAdapter;
import com.jh.adapters.DAUBannerAdapter;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.listenser.DAUBannerCoreListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Robolectric runs Android and the ad classes on the JVM; AdView answers a load by posting to the
 * main looper, so nothing arrives until the test idles it.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

	/**
	 * Printing canReportData with each event shows when the adapter sets that flag;
	 * AdmobBannerAdapterTest expects it true once a banner has loaded.
	 */
	private static void event(String name, DAUBannerAdapter adapter) {
		System.out.println("banner " + name + ", canReportData " + adapter.canReportData);
	}

	@Test
	public void run() {
		// Sends android.util.Log output to stdout, which includes the DAULogger revenue line and
		// AdView's loadAd line with its extras bundle.
		ShadowLog.stream = System.out;
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		RelativeLayout container = new RelativeLayout(activity);
		activity.setContentView(container);

		DAUBannerConfig bannerConfig = new DAUBannerConfig();
		// The adz value becomes adzCode, which appears in the revenue report.
		bannerConfig.adzCode = System.getProperty("adz", "banner");
		DAUAdPlatDistribConfig platConfig = new DAUAdPlatDistribConfig();
		platConfig.platId = AdmobBannerAdapter.ADPLAT_ID;
		// ids is a comma-separated list and only its first entry is requested; AdView fills only
		// an id matching ca-app-pub-digits/digits, and any other fails with code 1.
		platConfig.adIdVals = System.getProperty("ids", "ca-app-pub-3940256099942544/6300978111");
		AdmobBannerAdapter adapter = new AdmobBannerAdapter(container, activity, bannerConfig, platConfig,
				new DAUBannerCoreListener() {
					public void onReceiveAdSuccess(DAUBannerAdapter adapter) {
						event("loaded", adapter);
					}

					public void onReceiveAdFailed(DAUBannerAdapter adapter, String error) {
						event("failed: " + error, adapter);
					}

					public void onShowAd(DAUBannerAdapter adapter) {
						event("shown", adapter);
					}

					public void onClickAd(DAUBannerAdapter adapter) {
						event("clicked", adapter);
					}

					public void onCloseAd(DAUBannerAdapter adapter) {
						event("closed", adapter);
					}
				});
		// This returns false when the first id is empty or the Activity is finished; otherwise the
		// load result is still pending here.
		System.out.println("startRequestAd returned " + adapter.startRequestAd());
		// Idling runs the posted load, so loaded and shown (or failed) print here, in that order.
		shadowOf(Looper.getMainLooper()).idle();
		View banner = container.getChildAt(0);
		System.out.println("container holds " + banner);
		// This skips the click, pause, resume and revenue steps when the container holds no
		// AdView.
		if (banner instanceof AdView) {
			System.out.println("banner height " + banner.getLayoutParams().height + " px");
			// A tap on a filled AdView fires its click and open callbacks, and the adapter reports
			// clicked once.
			banner.performClick();
			adapter.onPause();
			// AdView.resume closes an opened ad, so onResume after the tap prints closed.
			adapter.onResume();
			((AdView) banner).getOnPaidEventListener().onPaidEvent(new AdValue(Long.getLong("micros", 12000), 1));
		}
		// Here the timeout comes after the load was already delivered; in AdmobBannerAdapterTest a
		// timeout before the idle drops the load.
		adapter.requestTimeOut();

		// The reason has the form category_row: category 0 picks the first category and any other
		// digit the second, and row is a zero-based index 0 to 4. For example, 1_3 taps
		// idRlReason4 of the second category and prints "feedback 诱导点击 1_3". A value without "_"
		// or with a row above 4 throws an ArrayIndexOutOfBoundsException.
		String[] reason = System.getProperty("reason", "1_3").split("_");
		CustomFeedbackDialog dialog = new CustomFeedbackDialog(activity);
		dialog.setFeedbackCallback((value, traceNo) -> System.out.println("feedback " + value + " " + traceNo));
		dialog.show();
		int category = reason[0].equals("0") ? dialog.idRlFeedbackFirstLevel1 : dialog.idRlFeedbackFirstLevel2;
		dialog.findViewById(category).performClick();
		int[] texts = {dialog.idTvReason1, dialog.idTvReason2, dialog.idTvReason3, dialog.idTvReason4, dialog.idTvReason5};
		// isShown also checks ancestors, so a reason whose row is hidden is skipped; the first
		// category hides row 5.
		for (int text : texts) {
			TextView shown = dialog.findViewById(text);
			if (shown.isShown()) {
				System.out.println("reason shown: " + shown.getText());
			}
		}
		// Back returns to the first level without calling the callback and leaves the dialog open.
		dialog.findViewById(dialog.idTvBack).performClick();
		System.out.println("first level shows again: " + (dialog.findViewById(dialog.idRlFeedbackFirstLevel1) != null));
		// The category has to be tapped again because Back removed the reason rows from the view
		// tree.
		dialog.findViewById(category).performClick();
		int[] rows = {dialog.idRlReason1, dialog.idRlReason2, dialog.idRlReason3, dialog.idRlReason4, dialog.idRlReason5};
		// A reason tap reports through the callback and dismisses the dialog, so the next line
		// prints false.
		dialog.findViewById(rows[Integer.parseInt(reason[1])]).performClick();
		System.out.println("dialog showing: " + dialog.isShowing());
	}
}
