/*
 * Loads and shows one AdMob adaptive banner for the DAU banner framework. startRequestAd checks
 * the first configured ad unit id and the Activity. Then, on the UI thread, it builds an AdView
 * with a paid-event reporter and the shared bannerListener and starts a load. The listener acts
 * only on the first result of each request, guarded by mRequestBack, and ignores results once
 * requestTimeOut has set isTimeOut. On success it puts the banner, centred, into rootView at the
 * pixel height worked out at request time. onResume and onPause pass through to the AdView, and
 * onFinishClearCache destroys it on the UI thread.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.ads.consent.GDPRHelper;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.listenser.DAUBannerCoreListener;
import com.jh.utils.DAULogger;

//广告的具体实现
public class AdmobBannerAdapter extends DAUBannerAdapter {

	//广告平台ID
	public static final int ADPLAT_ID = 108;
	
	//Admob横幅对象
	private AdView mBanner = null;
	private String mPid;//设置广告id

	//点击状态
	private boolean mHasBannerClick = false;
	//请求状态
	private boolean mRequestBack = false;
	//横幅高度
	private int mBannerHeight;
	//广告名称
	private String mBannerLoadName = "";

	public AdmobBannerAdapter(ViewGroup viewGroup, Context context,
			DAUBannerConfig bannerConfig, DAUAdPlatDistribConfig adPlatConfig,
			DAUBannerCoreListener listener) {
		super(viewGroup, context, bannerConfig, adPlatConfig, listener);

	}

	//请求
	@Override
	public boolean startRequestAd() {

		log("广告开始");
		hideCloseBtn();//去除关闭功能
		// adIdVals holds comma-separated ids and only index 0 is used, so "a,b" requests with "a".
		String[] adIds = adPlatConfig.adIdVals.split(",");//获取广告id
		log("ids : " + adIds);

		//判断广告id是否存在
		if (adIds.length < 1) {
			return false;
		}
		//设置广告id
		mPid = adIds[0];
		log("pid : " + mPid);

		// ctx is cast to Activity here and in the later calls. An empty id or a finishing Activity
		// ends the request with false.
		if (TextUtils.isEmpty(mPid) || ctx == null
				|| ((Activity) ctx).isFinishing()) {
			return false;
		}

		log("start request");

		((Activity) ctx).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Cleared before each load, so the listener accepts exactly one result for
						// this request.
						mRequestBack = false;

						//新建Admob横幅对象
						mBanner = new AdView(ctx);
						mBanner.setOnPaidEventListener(new OnPaidEventListener() {
							@Override
							public void onPaidEvent(AdValue adValue) {
								DAULogger.LogE(" onPaidEvent Banner micros : " + adValue.getValueMicros());
								// Only positive revenue values are forwarded, tagged with the
								// mediation adapter name that onAdLoaded captures.
								if (adValue != null && adValue.getValueMicros() > 0){
									AdmobManager.getInstance().reportAppPurchase(adValue.getValueMicros(),
											adPlatConfig.platId, adzConfig.adzCode, mBannerLoadName, adValue.getPrecisionType());
								}
							}
						});
						//广告横幅id
						mBanner.setAdUnitId(mPid);
						// The size must be set before loadAd. The pixel height taken from the same
						// size becomes the banner's layout height in onAdLoaded.
						AdSize adSize = getAdSize();//获取宽和高

						//广告横幅尺寸
						mBanner.setAdSize(adSize);
						mBanner.setAdListener(bannerListener);
						//加载广告
						mBanner.loadAd(getRequest(ctx));

						mBannerHeight = adSize.getHeightInPixels(ctx);//获取广告高度
					}
				});

		log("return true");
		return true;
	}

	/**
	 * 获取广告大小
	 */
	private AdSize getAdSize() {
		Display display = ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		display.getMetrics(displayMetrics);
		float widthPixels = displayMetrics.widthPixels;
		float density = displayMetrics.density;
		DAULogger.LogDByDebug("初始化AdmobBanner widthPixels "+widthPixels);
		// Width is capped at 1536 px before it is converted to dp. A 1440 px screen at density 3.5
		// gives 411 dp, while a 2000 px screen at density 2 is capped to 1536 and gives 768 dp.
		if(widthPixels>1536){
			widthPixels = 1536;
		}
		int adWidth = (int) (widthPixels/density);
		DAULogger.LogDByDebug("初始化AdmobBanner density "+density);
		DAULogger.LogDByDebug("初始化AdmobBanner adWidth "+adWidth);
		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(ctx, adWidth);
	}

	/** 横幅监听器*/
	private AdListener bannerListener = new AdListener() {
		
		//加载广告
		@Override
		public void onAdLoaded() {
			//判断是否超时
			if (isTimeOut) {
				return;
			}
			//判断是否存在
			if (ctx == null || ((Activity) ctx).isFinishing()) {
				return;
			}
			//请求判断
			if (mRequestBack) {
				return;
			}
			// Marks the request as answered, so a later load or failure callback for it is
			// ignored.
			mRequestBack = true;
			log("Loaded");
			//是否有点击
			mHasBannerClick = false;

			// The mediation adapter class name decides canReportData below: data is reportable
			// only when the fill matches AdmobManager.ADMOB_ADAPTER_NAME.
			if(mBanner.getResponseInfo()!=null){
				mBannerLoadName = mBanner.getResponseInfo().getMediationAdapterClassName();
			}

			//广告名称打印
			log(" Banner Loaded name : "+mBannerLoadName);

			//判断广告是否相同，是否上报
			if(!TextUtils.equals(mBannerLoadName, AdmobManager.ADMOB_ADAPTER_NAME)){
				canReportData = false;
			}else{
				canReportData = true;
			}

			//通知服务
			notifyRequestAdSuccess();

			// The banner spans the full width at the pixel height from getAdSize and is centred.
			// rootView is emptied first, so only this banner stays in it.
			RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, mBannerHeight);
			adParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

			//横幅加载容器
			if (rootView != null) {
				rootView.removeAllViews();
				rootView.addView(mBanner, adParams);
			}

			notifyShowAd();
		}

		//加载失败
		@Override
		public void onAdFailedToLoad(LoadAdError loadAdError) {
			//判断是否超时
			if (isTimeOut) {
				return;
			}
			//判断是否存在
			if (ctx == null || ((Activity) ctx).isFinishing()) {
				return;
			}
			//判断请求
			if (mRequestBack) {
				return;
			}
			// Failure is reported at most once per request, and only when no timeout or success
			// came first.
			mRequestBack = true;
			log("FailedToLoad = " + loadAdError.getCode());
			//通知服务
			// 填充失败
			notifyRequestAdFail("FailedToLoad = " + loadAdError.getCode());
		}

		//打开广告
		@Override
		public void onAdOpened() {
			log("Opened");
			//判断广告是否被点击
			if (!mHasBannerClick) {
				// onAdOpened and onAdClicked share mHasBannerClick, so a click is reported once
				// per load, whichever callback comes first. onAdLoaded resets the flag.
				mHasBannerClick = true;
				notifyClickAd();
			}
		}

		@Override
		public void onAdClosed() {
			log("Closed");
			notifyCloseAd();//关闭广告
		}

		@Override
		public void onAdClicked() {
			log("onAdClicked");
			//判断广告是否被点击
			if (!mHasBannerClick) {
				mHasBannerClick = true;
				notifyClickAd();
			}
		}
	};

	/**
	 * 继承父类OnResume方法
	 */
	@Override
	public void onResume() {
		log("onResume");
		if (mBanner != null) {
			mBanner.resume();
		}
	}


	/**
	 * 继承父类OnPause方法
	 */
	@Override
	public void onPause() {
		log("onPause");
		if (mBanner != null) {
			mBanner.pause();
		}
	}

	/**
	 * 继承父类OnFinish方法  清空缓存
	 */
	@Override
	public void onFinishClearCache() {

		log("onFinishClearCache");

		((Activity) ctx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				bannerListener = null;
				/*销毁资源*/
				if (mBanner != null) {
					// The listener is detached before destroy, and mBanner is set to null so that
					// onResume and onPause skip it afterwards.
					mBanner.setAdListener(null);
					mBanner.destroy();
					mBanner = null;
				}
			}
		});
	}

	/**
	 * 继承父类requestTimeOut方法 超时
	 */
	@Override
	public void requestTimeOut() {
		log("requestTimeOut");
		// Set before finish, so the listener's isTimeOut checks drop any late load result.
		isTimeOut = true;
		finish();
	}

	/**
	 * 获取AdRequest
	 */
	private AdRequest getRequest(Context ctx) {
		Bundle extras = new Bundle();
		// The "npa" extra is added only when GDPRHelper reports that the SDK does not need
		// initialising. The bundle is attached for AdMobAdapter.
		boolean needInitSDK = GDPRHelper.getInstance().needInitSDK(ctx);
		if (!needInitSDK) {
			extras.putString("npa", "1");
		}
		return new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
	}


	private void log(String log) {
		// Every log line is prefixed with the platform id from the config.
		String tag = this.adPlatConfig.platId + "------Admob Banner ";
		DAULogger.LogDByDebug(tag + log);
	}
}
