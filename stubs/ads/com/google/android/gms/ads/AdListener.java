// Stand-in for Google Mobile Ads' ad listener: the close event MainActivity handles.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {}
}
