package com.evletra.tozdohplay.Advertisement;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.evletra.tozdohplay.Device.GeneralVariable;

/**
 * Holds one shared interstitial for the whole process and shows it only after several calls to
 * Show.
 */
public class Admob {

    public static InterstitialAd mInterstitialAd;
    // true once an interstitial has been loaded and not yet shown
    public static boolean loaded=false;

    public static int threshold=0;

    public static void init(Context context)
    {
        // "X" means no ad unit id is known. In that case neither init nor Show touches
        // mInterstitialAd.
        if(!GeneralVariable.admobID.equals("X")) {
            threshold=0;
            mInterstitialAd = new InterstitialAd(context);
            mInterstitialAd.setAdUnitId(GeneralVariable.admobID);
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    loaded = true;
                }

                @Override
                public void onAdClosed() {
                    // A new ad is requested at once after a close or a failed load, so one is
                    // usually ready for the next Show. A failure retries with no delay.
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
            });
        }
    }

    public static void Show()
    {
        if(!GeneralVariable.admobID.equals("X")) {
            // Calls 1 to 4 only raise threshold to 4. The fifth call and every later call show the
            // ad as soon as loaded is true, and then the count starts again from 0.
            if (threshold>=4) {
                if(loaded)
                {
                    mInterstitialAd.show();
                    threshold=0;
                    loaded=false;
                }
            } else {
                threshold++;
            }
        }
    }

}
