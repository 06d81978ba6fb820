// Stand-in for Google Mobile Ads' interstitial: a request loads it, show counts the show and closes it at once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	public int shows;
	private boolean loaded;
	private AdListener listener;

	public InterstitialAd(Context context) {}

	public void setAdUnitId(String adUnitId) {}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		shows++;
		loaded = false;
		if(listener != null) listener.onAdClosed();
	}
}
