/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves. AdMob's own
 * mediation adapter: a marker for the extras bundle and the class name of AdMob's fills.
 */
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
