/*
 * Runs the launch sequence: ask for media or storage permissions, load the remote ad
 * configuration, show a splash ad, then open the privacy screen on first launch or MainActivity
 * otherwise. Control passes from onCreate through askCompactPermissions, loadAdConfig,
 * RemoteHElper.loadConfig and configListner to goToNext and openMainActivity. Every outcome of the splash
 * ad ends in goToNext. Both steps that need the network check it first and finish the activity
 * with a toast when it is missing.
 */
package com.example.funnyvideo.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.example.funnyvideo.R;
import com.example.funnyvideo.Utils.Global;
import com.example.funnyvideo.Utils.PrefManager;
import com.example.funnyvideo.permissionhelper.PermissionHelperActivity;
import com.example.gfc_adshelper_funnyvideo.AdsHelper;
import com.example.gfc_adshelper_funnyvideo.AdsID;
import com.example.gfc_adshelper_funnyvideo.MyAdListner;
import com.example.gfc_adshelper_funnyvideo.RemoteHElper;
import com.example.gfc_adshelper_funnyvideo.ad.bignative.BigNativeHelper;
import com.example.gfc_adshelper_funnyvideo.ad.open.AppOpenManager;
import com.example.gfc_adshelper_funnyvideo.ad.smallnative.SmallNativeHelper;
import com.example.gfc_adshelper_funnyvideo.ad.splash.SplashHelper;

import java.util.Locale;

public class SplashActivity extends PermissionHelperActivity {
    public static int markerI = 59;
    public static int markerK = 124;
    public static int markerA = 116;
    public static int sa = 0;
    String[] perms;
    PrefManager prefManager;
    Boolean isfirst_time;
    String language = "";
    /**
     * Callback for RemoteHElper.loadConfig; a failed load skips the splash ad and goes straight
     * on, so the app still opens without configuration.
     */
    RemoteHElper.configListner configListner = new RemoteHElper.configListner() {
        @Override
        public void onFail() {
            AdsHelper.printAdsLog("configListner", "onFail");
            goToNext();
        }

        @Override
        public void onLoad() {
            Log.e("configListner", "onLoad");
            // Starts loading the small native ad only for the a and g codes, before the splash ad
            // is shown.
            if (AdsID.Network_SmallNative.equalsIgnoreCase("a") || AdsID.Network_SmallNative.equalsIgnoreCase("g")) {
                SmallNativeHelper.loadAdxSmallNative(SplashActivity.this);
            }
            // Closed, failed and not-needed outcomes all call goToNext, so the flow continues
            // whatever the ad does.
            SplashHelper.getSharedInstance().showSplashAd(SplashActivity.this, new MyAdListner() {
                @Override
                public void onAdclosed() {
                    goToNext();
                }

                @Override
                public void onAdFailedToLoad() {
                    goToNext();
                }

                @Override
                public void onNoNeedToShow() {
                    goToNext();
                }

            });
        }
    };

    /**
     * Applies the saved language to the app resources before the next screen starts, so that
     * screen is created with this configuration.
     */
    private void goToNext() {
        String languageToLoad = language;
        Locale locale = new Locale(languageToLoad);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = locale;
        res.updateConfiguration(conf, dm);

        // On first launch, preloads the big native ad for codes a or g and opens
        // PrivacyPolicyActivity in a cleared task; this branch makes no network check.
        if (isfirst_time) {
            if (AdsID.Network_BgNative.equalsIgnoreCase("a") || AdsID.Network_BgNative.equalsIgnoreCase("g")) {
                BigNativeHelper.loadAdxBgNative(this);
            }
            startActivity(new Intent(SplashActivity.this, PrivacyPolicyActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        } else {
            if (AdsHelper.isNetworkAvailable(this)) {
                // The return skips the finish below because openMainActivity finishes on its own; without
                // network the toast shows and the activity is finished.
                openMainActivity();
                return;
            } else {
                Toast.makeText(this, "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
            }
        }
        finish();
    }

    private void openMainActivity() {
        // When Global.isFastClick returns true, MainActivity is not started and the splash is not
        // finished.
        if (Global.isFastClick()) return;
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        finish();
    }

    public void loadAdConfig() {
        if (AdsHelper.isNetworkAvailable(this)) {
            RemoteHElper.loadConfig(this, configListner);

        } else {
            Toast.makeText(this, "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Android 13 and later ask for the per-media permissions plus notifications; older
        // releases ask for storage, adding write access only when Global.isLatestVersion is false.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            perms = new String[]{
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_AUDIO,
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.POST_NOTIFICATIONS};
        }else {
            if (Global.isLatestVersion()) {
                perms = new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE};
            } else {
                perms = new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE};
            }
        }
        prefManager = new PrefManager(SplashActivity.this);
        // Both preferences are read before permissions are requested, because goToNext depends on
        // them later.
        isfirst_time = prefManager.getBoolean("isFirstTime");
        language = prefManager.getString("selectedLanguage");

        askCompactPermissions(perms, new PermissionResult() {
            @Override
            public void permissionGranted() {
                loadAdConfig();
            }

            @Override
            public void permissionDenied() {
                Toast.makeText(SplashActivity.this, "Permission Denied!!", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void permissionForeverDenied() {
                Toast.makeText(SplashActivity.this, "You need to assign permission manually", Toast.LENGTH_SHORT).show();
                finish();
            }
        });

    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // After a return from a clicked link ad, the one-shot flag is cleared and the launch
        // continues at goToNext.
        if (AdsID.isFromLinkAdClick) {
            AdsID.isFromLinkAdClick = false;
            AppOpenManager.isFromApp = true;
            goToNext();
        }
    }
}
