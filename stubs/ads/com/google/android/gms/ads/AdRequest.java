// Stand-in for Google Mobile Ads' ad request, built as MainActivity builds it.
package com.google.android.gms.ads;

public class AdRequest {
	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
