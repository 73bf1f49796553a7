/*
 * Loads one interstitial ad into a shared static field and shows it on demand. ShowIAd reads the
 * field that LoadIAd sets, so LoadIAd must run first.
 */
package com.dorsarex.shadowmatchinggame.Classses;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.dorsarex.shadowmatchinggame.ActivityLevel;

public class Interstitial_Ads {
    public static InterstitialAd inter;
    Context ad_contxt;


    public void LoadIAd(Context ad_context) {
        ad_contxt = ad_context;

        // Each call replaces the shared ad with a new one that uses the unit id from
        // ActivityLevel.apintr.
        inter = new InterstitialAd(ad_context);
        inter.setAdUnitId(ActivityLevel.apintr);
        AdRequest adRequest = new AdRequest.Builder().build();
        inter.loadAd(adRequest);
        inter.setAdListener(new AdListener() {
            public void onAdClosed() {
                // Requests a new ad as soon as one is closed, so a later ShowIAd has one ready.
                AdRequest adRequest = new AdRequest.Builder().build();
                inter.loadAd(adRequest);
            }
        });
    }

    public static void ShowIAd() {
        // Shows the ad only when it has finished loading; otherwise the call does nothing.
        if (inter.isLoaded())
            inter.show();
    }
}
