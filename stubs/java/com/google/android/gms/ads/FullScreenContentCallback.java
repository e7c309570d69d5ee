/*
 * Stand-in for Google Mobile Ads' FullScreenContentCallback (not served here): plain; no
 * full-screen ad is ever shown, so nothing calls it.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
