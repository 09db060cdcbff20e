package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' listener. */
public abstract class AdListener {
    public void onAdLoaded() { }
    public void onAdClosed() { }
    public void onAdFailedToLoad(int errorCode) { }
}
