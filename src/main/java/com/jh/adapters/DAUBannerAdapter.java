/*
 * The base of every banner adapter of the DAU banner framework. It keeps what the framework hands
 * in, the banner's container, the Activity, the ad slot's and the platform's configs and the core
 * listener, and passes each of the adapter's events, with the adapter itself, on to that listener.
 */
package com.jh.adapters;

import android.content.Context;
import android.view.ViewGroup;

import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.listenser.DAUBannerCoreListener;

public abstract class DAUBannerAdapter {

	//横幅容器
	protected ViewGroup rootView;
	protected Context ctx;
	protected DAUBannerConfig adzConfig;
	protected DAUAdPlatDistribConfig adPlatConfig;
	protected DAUBannerCoreListener coreListener;

	//请求超时
	protected boolean isTimeOut = false;
	//是否上报数据
	public boolean canReportData = false;
	//是否显示关闭按钮
	public boolean showCloseBtn = true;

	public DAUBannerAdapter(ViewGroup viewGroup, Context context,
			DAUBannerConfig bannerConfig, DAUAdPlatDistribConfig adPlatConfig,
			DAUBannerCoreListener listener) {
		this.rootView = viewGroup;
		this.ctx = context;
		this.adzConfig = bannerConfig;
		this.adPlatConfig = adPlatConfig;
		this.coreListener = listener;
	}

	public abstract boolean startRequestAd();

	public abstract void onResume();

	public abstract void onPause();

	public abstract void onFinishClearCache();

	public abstract void requestTimeOut();

	public void finish() {
		onFinishClearCache();
	}

	public void hideCloseBtn() {
		showCloseBtn = false;
	}

	public void notifyRequestAdSuccess() {
		coreListener.onReceiveAdSuccess(this);
	}

	public void notifyRequestAdFail(String error) {
		coreListener.onReceiveAdFailed(this, error);
	}

	public void notifyShowAd() {
		coreListener.onShowAd(this);
	}

	public void notifyClickAd() {
		coreListener.onClickAd(this);
	}

	public void notifyCloseAd() {
		coreListener.onCloseAd(this);
	}
}
