/*
 * One banner ad slot of the DAU framework.
 */
package com.jh.config;

public class DAUBannerConfig {

	//广告位
	public String adzCode;
}
