/*
 * What the banner framework's controller hears from a banner adapter.
 */
package com.jh.listenser;

import com.jh.adapters.DAUBannerAdapter;

public interface DAUBannerCoreListener {

	void onReceiveAdSuccess(DAUBannerAdapter adapter);

	void onReceiveAdFailed(DAUBannerAdapter adapter, String error);

	void onShowAd(DAUBannerAdapter adapter);

	void onClickAd(DAUBannerAdapter adapter);

	void onCloseAd(DAUBannerAdapter adapter);
}
