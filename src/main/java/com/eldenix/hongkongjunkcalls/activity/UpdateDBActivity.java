/*
 * Shows a brief title-less screen with a loading GIF, starts loading an interstitial ad, and after
 * 3 seconds shows the ad if it is ready and calls DataUpdateUtils.checkForUpdate with flags taken
 * from the intent extras. When an UpdateDbEvent arrives over EventBus while the screen is resumed,
 * the GIF is swapped for a done icon and a localized message. Separately, the activity finishes
 * itself 8 seconds after onCreate, whatever the state of the update.
 */
package com.eldenix.hongkongjunkcalls.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.eldenix.hongkongjunkcalls.R;
import com.eldenix.hongkongjunkcalls.utils.DataUpdateUtils;

import event.UpdateDbEvent;

import org.greenrobot.eventbus.EventBus;

import app.util2.AppUtils;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class UpdateDBActivity extends Activity {

    @BindView(R.id.img) ImageView img;
    @BindView(R.id.msg) TextView msg;

    /**
     * These defaults apply only when the intent has no extras. When extras exist but a key is
     * missing, isForce and showProgress default to true instead.
     */
    private boolean isForce = false;
    private boolean isAuto = false;
    private boolean showProgress = false;

    /**
     * Finishes the activity 8000 ms after the call, through a Handler on the thread that creates
     * it, which is the main thread when called from onCreate.
     */
    private void scheduleFinish() {
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            public void run() {
                finish();
            }
        }, 8000);
    }

    /**
     * Set only by onAdLoaded and cleared on a load failure. It can still be null when the 3-second
     * timer fires, so showInterstitial checks for null first.
     */
    private InterstitialAd interstitialAd;

    private void initAds() {

        // The test-device configuration is set before initialize and load so that it applies to
        // the ad request below.
        List<String> testDeviceIds = Arrays.asList("070EDF3506AB45833874D9930092A3D7");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

        // The initialization result is ignored; the ad load below starts at once instead of
        // waiting for this callback.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad unit id comes from string resources. Loading is asynchronous, and the callback
        // either stores the ad or sets the field to null.
        InterstitialAd.load(this,
                getResources().getString(R.string.admob_interstitial_ad_unit_id),
                adRequest, new InterstitialAdLoadCallback(){
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                            }

                        });

                    }
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d("JC_DEBUG", loadAdError.toString());
                        interstitialAd = null;
                    }
                });
    }

    /**
     * Same language rule as elsewhere: "LO" equal to "1" shows English, and anything else shows
     * Chinese.
     */
    private void showUpdatedMessage() {
        img.setImageResource(R.drawable.ic_downloaded);
        String lo = AppUtils.getStringPref(this, "LO", "0");
        boolean isEnglish = lo.equals("1");
        if (isEnglish) {
            msg.setText("Update Completed");
        } else {
            msg.setText("更新完成");
        }
    }

    public void showInterstitial() {
        // Show the ad if it's ready. Otherwise just log it.
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            Log.d("JC_DEBUG", "The interstitial ad wasn't ready yet.");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_update_db);
        ButterKnife.bind(this);
        initAds();
        Bundle extras = getIntent().getExtras();

        if (extras != null) {

            // Each flag is read with its own default and passed unchanged to checkForUpdate.
            isForce = extras.getBoolean("isForce", true);
            isAuto = extras.getBoolean("isAuto", false);
            showProgress = extras.getBoolean("showProgress", true);

        }

        // The 3000 ms delay gives the ad time to load before showInterstitial. The update check
        // starts at the same moment, with its second flag fixed at false.
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            public void run() {

                showInterstitial();

                DataUpdateUtils.checkForUpdate(UpdateDBActivity.this, isForce, false, isAuto, showProgress);

            }
        }, 3000);

        // Glide plays the raw GIF in img until showUpdatedMessage replaces it with the done icon.
        Glide
                .with(this)
                .asGif()
                .load(R.raw.loading)
                .into(img);

        // This timer runs independently of the update, so the screen closes at 8 seconds even if
        // no UpdateDbEvent has arrived.
        scheduleFinish();

    }

    /**
     * Registering in onResume and unregistering in onPause keep the pair balanced, so events
     * posted while the screen is paused are not delivered here.
     */
    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    /**
     * EventBus calls this method by reflection, which is why the unused warning is suppressed.
     * With the default thread mode it runs on the thread that posts the event.
     */
    @SuppressWarnings("unused")
    @Subscribe
    public void onUpdateDB(UpdateDbEvent event) {
        showUpdatedMessage();
    }

}
