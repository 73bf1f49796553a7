// Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt here: told when an ad closes.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }
}
