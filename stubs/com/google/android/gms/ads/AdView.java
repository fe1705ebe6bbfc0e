/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves. It answers a
 * load on the main looper: an ad unit id of AdMob's form fills with AdMob's own adapter, any other
 * fails as an invalid request. A tap on a filled ad opens it, and resume() after that closes it.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.google.ads.mediation.admob.AdMobAdapter;

public class AdView extends FrameLayout {

	private static final String TAG = "AdView";

	private final Handler handler = new Handler(Looper.getMainLooper());
	private String adUnitId;
	private AdSize adSize;
	private AdListener adListener;
	private OnPaidEventListener onPaidEventListener;
	private ResponseInfo responseInfo;
	private boolean opened;
	private boolean destroyed;

	public AdView(Context context) {
		super(context);
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (responseInfo == null || destroyed || adListener == null) {
					return;
				}
				opened = true;
				adListener.onAdClicked();
				adListener.onAdOpened();
			}
		});
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void setOnPaidEventListener(OnPaidEventListener onPaidEventListener) {
		this.onPaidEventListener = onPaidEventListener;
	}

	public OnPaidEventListener getOnPaidEventListener() {
		return onPaidEventListener;
	}

	public ResponseInfo getResponseInfo() {
		return responseInfo;
	}

	public void loadAd(AdRequest adRequest) {
		Log.d(TAG, "loadAd adUnitId : " + adUnitId + " extras : " + adRequest.getNetworkExtrasBundle(AdMobAdapter.class));
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (destroyed || adListener == null) {
					return;
				}
				if (adSize != null && adUnitId != null && adUnitId.matches("ca-app-pub-\\d+/\\d+")) {
					responseInfo = new ResponseInfo(AdMobAdapter.class.getName());
					adListener.onAdLoaded();
				} else {
					adListener.onAdFailedToLoad(new LoadAdError(1));
				}
			}
		});
	}

	public void resume() {
		if (opened && !destroyed && adListener != null) {
			opened = false;
			adListener.onAdClosed();
		}
	}

	public void pause() {
	}

	public void destroy() {
		destroyed = true;
	}
}
