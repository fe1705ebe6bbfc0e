/*
 * One ad platform's share of an ad slot: the platform's id and its comma-separated ad unit ids.
 */
package com.jh.config;

public class DAUAdPlatDistribConfig {

	//广告平台ID
	public int platId;
	//广告id
	public String adIdVals;
}
