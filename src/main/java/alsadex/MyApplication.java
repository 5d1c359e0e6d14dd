/*
 * Application subclass that, when the process starts, publishes itself and a main-looper Handler
 * through static fields and starts loading one interstitial ad from the ad unit id in resources.
 * startTimer later sets the shared timer string to "true", which other code reads through
 * getInstance().getTimer().
 */
package alsadex;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import alsadex.light.crown.photoeffect.R;

public class MyApplication extends Application {


    public static volatile Context applicationContext;
    public static volatile Handler applicationHandler;
    public static MyApplication instance;
    public InterstitialAd mInterstitialAd1;
    /**
     * Stays null until the task posted by startTimer runs; nothing here sets it back.
     */
    public String timer;

    public static MyApplication getInstance() {
        return instance;
    }

    public String getTimer() {
        return timer;
    }

    public void setTimer(String timer) {
        this.timer = timer;
    }

    @Override
    public void onCreate() {

        super.onCreate();

        // Set first so that getInstance() and the delayed task in startTimer() can reach this object.
        // Until onCreate runs, instance is null.
        instance = this;
        applicationContext = getApplicationContext();
        applicationHandler = new Handler(applicationContext.getMainLooper());

        mInterstitialAd1 = new InterstitialAd(MyApplication.this);
        mInterstitialAd1.setAdUnitId(getResources().getString(R.string.ginterstitial));

        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd1.loadAd(adRequest);

    }

    public void startTimer() {
        // Binds to the calling thread's looper, so startTimer must run on a thread that has one;
        // the task fires 25000 ms (25 s) later.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MyApplication.instance.setTimer("true");
            }
        }, 25000);
    }

}
