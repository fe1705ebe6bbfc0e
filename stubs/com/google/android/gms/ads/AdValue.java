/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves.
 */
package com.google.android.gms.ads;

public class AdValue {

	private final long valueMicros;
	private final int precisionType;

	public AdValue(long valueMicros, int precisionType) {
		this.valueMicros = valueMicros;
		this.precisionType = precisionType;
	}

	public long getValueMicros() {
		return valueMicros;
	}

	public int getPrecisionType() {
		return precisionType;
	}
}
