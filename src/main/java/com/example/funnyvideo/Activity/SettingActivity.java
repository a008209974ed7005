/*
 * Shows a settings screen whose cards open the language picker, a feedback dialog, the privacy
 * page in a browser, a rating dialog and a share sheet, alongside a small native ad slot. onCreate
 * inflates the layout, finds the ad container and calls init, which wires every click listener.
 * onResume fills or hides the ad container each time the screen returns, and onDestroy releases
 * the Applovin_SmallNativeAdUtils ad. Every hand-off to another app sets the shared
 * AppOpenManager.isFromApp flag right after startActivity.
 */
package com.example.funnyvideo.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.example.funnyvideo.R;
import com.example.gfc_adshelper_funnyvideo.AdsHelper;
import com.example.gfc_adshelper_funnyvideo.AdsID;
import com.example.gfc_adshelper_funnyvideo.AppLovinadshelper.Applovin_SmallNativeAdUtils;
import com.example.gfc_adshelper_funnyvideo.ad.open.AppOpenManager;
import com.example.gfc_adshelper_funnyvideo.ad.smallnative.AlternateSmallNative;
import com.example.gfc_adshelper_funnyvideo.ad.smallnative.CustomLinkSmallNativeHelper;
import com.example.gfc_adshelper_funnyvideo.ad.smallnative.FbSmallNativeUtils;
import com.example.gfc_adshelper_funnyvideo.ad.smallnative.SmallNativeHelper;
import com.google.android.material.card.MaterialCardView;

public class SettingActivity extends AppCompatActivity {

    /**
     * Card views bound in init; they stay null until init runs, so no listener can be attached to
     * them earlier.
     */
    MaterialCardView cvChangeLanguage, cvFeedback, cvPrivacyPolicy, cvRateUs, cvShareApp;
    /**
     * Ad container found in onCreate before init, then filled or hidden in every onResume.
     */
    FrameLayout mFlSmallNative;
    ImageView mImgBack;

    /**
     * Builds a fresh feedback dialog on each call; the message is sent only when the text box is
     * non-empty, otherwise the dialog stays open with an inline error.
     */
    private void openFeedbackDialog() {
        final Dialog feedbackDialog = new Dialog(this);
        feedbackDialog.setContentView(R.layout.dialog_feedback);
        feedbackDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // ADJUST_RESIZE makes the dialog window resize when the soft keyboard opens, so the input
        // and send button are not covered while typing.
        feedbackDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        AppCompatEditText etFeedback = feedbackDialog.findViewById(R.id.etFeedback);
        AppCompatTextView tvSend = feedbackDialog.findViewById(R.id.tvSend);

        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the raw text length, so a single space counts as content while an empty
                // box falls to the error branch.
                if (etFeedback.getText().toString().length() > 0) {
                    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                    intent.setType("text/email");
                    intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"feedback@support.example"});
                    intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Feedback of funny video app");
                    intent.putExtra(android.content.Intent.EXTRA_TEXT, "" + etFeedback.getText());
                    // Wrapped in a chooser so the user picks the mail app each time; the dialog is
                    // dismissed only after a send was started.
                    startActivity(Intent.createChooser(intent, "Send Feedback:"));
                    AppOpenManager.isFromApp = true;
                    feedbackDialog.dismiss();
                } else {
                    etFeedback.setError("Please enter your issue or idea...");
                }
            }
        });

        feedbackDialog.show();
    }

    /**
     * Rating prompt: the Rate button opens the store page for this package, and Cancel only closes
     * the dialog.
     */
    private void openRateUsDialog() {
        Dialog rateDialog = new Dialog(this);
        rateDialog.setContentView(R.layout.dialog_rate_us);
        rateDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent window background removes the default dialog frame, leaving only what the
        // layout itself draws.
        rateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this,android.R.color.transparent)));

        AppCompatTextView tvRateUs = rateDialog.findViewById(R.id.tvRateUs);
        AppCompatTextView tvCancel = rateDialog.findViewById(R.id.tvCancel);

        tvRateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                myAppLinkToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // resolveActivity returns null when no installed app handles the market scheme;
                // the click then does nothing and the dialog stays open.
                if (myAppLinkToMarket.resolveActivity(getPackageManager()) != null) {
                    startActivity(myAppLinkToMarket);
                    AppOpenManager.isFromApp = true;
                    rateDialog.dismiss();
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateDialog.dismiss();
            }
        });
        rateDialog.show();
    }

    /**
     * Must run after setContentView, since every findViewById here reads the inflated
     * activity_setting layout.
     */
    void init() {
        mImgBack = findViewById(R.id.mImgBack);

        cvChangeLanguage = findViewById(R.id.cv_change_lang);
        cvFeedback = findViewById(R.id.cv_feedback);
        cvPrivacyPolicy = findViewById(R.id.cv_privacy_policy);
        cvRateUs = findViewById(R.id.cv_rate_app);
        cvShareApp = findViewById(R.id.cv_share_app);

        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon goes through onBackPressed rather than finish, so any back
                // handling in the activity still applies.
                onBackPressed();
            }
        });

        cvChangeLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, SelectLanguageActivity.class));
            }
        });

        cvFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFeedbackDialog();
            }
        });

        cvPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/privacy"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Same null guard as the rating link: with no app able to view the page, nothing
                // opens and the flag is left unchanged.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                    AppOpenManager.isFromApp = true;
                }
            }
        });

        cvRateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRateUsDialog();
            }
        });

        cvShareApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share text is built from getPackageName, so a build with a different
                // application id shares its own store page.
                String applink = "Check out the App at: https://play.google.com/store/apps/details?id=" + getPackageName();
                Intent shareAppIntent = new Intent();
                shareAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareAppIntent.setAction(Intent.ACTION_SEND);
                shareAppIntent.putExtra(Intent.EXTRA_TEXT, applink);
                shareAppIntent.setType("text/plain");
                // Started directly rather than through createChooser, as the feedback intent is.
                startActivity(shareAppIntent);
                AppOpenManager.isFromApp = true;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        // Looked up before init so that onResume, which runs after onCreate, always finds it set.
        mFlSmallNative = findViewById(R.id.mFlSmallNative);
        init();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Applovin_SmallNativeAdUtils.destroyApplovinsmallNtvAd();

    }

    @Override
    public void onResume() {
        super.onResume();
        // When Google_NativeAds_Enable is false the Applovin helper is used; otherwise
        // Network_SmallNative picks the helper by a one-letter code compared without case, so "G"
        // and "g" both reach SmallNativeHelper.
        if (AdsID.Google_NativeAds_Enable) {
            // An empty network code, or any letter other than a, g, f or c, hides the container
            // instead of leaving blank space.
            if (AdsHelper.isEmptyStr(AdsID.Network_SmallNative)) {
                mFlSmallNative.setVisibility(View.GONE);
            } else {
                if (AdsID.Network_SmallNative.equalsIgnoreCase("a")) {
                    AlternateSmallNative.checkAdsStatus(AdsID.adsValueSmallNative, this,mFlSmallNative);
                } else if (AdsID.Network_SmallNative.equalsIgnoreCase("g")) {
                    SmallNativeHelper.showSmallNativeAd(this, mFlSmallNative);
                } else if (AdsID.Network_SmallNative.equalsIgnoreCase("f")) {
                    FbSmallNativeUtils.showFBSmallNativeOther(this, mFlSmallNative);
                } else if(AdsID.Network_SmallNative.equalsIgnoreCase("c")){
                    CustomLinkSmallNativeHelper.showCustomLinkSmallNativeAd(this,mFlSmallNative);
                }else {
                    mFlSmallNative.setVisibility(View.GONE);
                }
            }
        } else {
            Applovin_SmallNativeAdUtils.showApplovinSmallNative(this, mFlSmallNative);
        }
    }
}
