/*
 * Lets the user pick one of seven app languages, saves the choice as a two-letter code through
 * PrefManager, and switches the locale of the activity's resources. onCreate fills the native-ad
 * frame, binds the views and pre-marks the stored language. Card taps only move the radio mark and
 * the in-memory name. Pressing done saves and applies that name, then either goes straight to
 * MainActivity or first shows an interstitial or opens a link in a Custom Tab. That choice depends
 * on static AdsID fields (a click counter, the full_ads toggle, the adsValue rotation and
 * isFromLinkAdClick), which onRestart reads again when the user comes back from the link.
 */
package com.example.funnyvideo.Activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.example.funnyvideo.R;
import com.example.funnyvideo.Utils.PrefManager;
import com.example.gfc_adshelper_funnyvideo.AdsHelper;
import com.example.gfc_adshelper_funnyvideo.AdsID;
import com.example.gfc_adshelper_funnyvideo.ad.bignative.AlternateBigNative;
import com.example.gfc_adshelper_funnyvideo.ad.bignative.BigNativeHelper;
import com.example.gfc_adshelper_funnyvideo.ad.bignative.CustomLinkBgNativeHelper;
import com.example.gfc_adshelper_funnyvideo.ad.bignative.FbNativeAds;
import com.example.gfc_adshelper_funnyvideo.ad.middle.FBMiddleHelper;
import com.example.gfc_adshelper_funnyvideo.ad.middle.MiddleHelper;
import com.example.gfc_adshelper_funnyvideo.ad.open.AppOpenManager;

import java.util.Locale;

/**
 * One onClick handles the seven language cards and the back and done icons, because initView
 * registers this activity as the listener for all nine views.
 */
public class SelectLanguageActivity extends AppCompatActivity implements View.OnClickListener {

    public static final String MyPREFERENCES = "MyPrefs";

        /**
         * Each card pairs with the radio image of the same language on the next field line, and
         * markSelected is always called with one such pair. The Afrikaans views are bound to the
         * mMcv_african and iv_radio_african fields.
         */
        CardView mMcv_african,mMcv_hindi,mMcv_english,mMcv_portuguese,mMcv_spanish,mMcv_french,mMcv_arabic;

        ImageView iv_radio_african,iv_radio_english,iv_radio_spanish,iv_radio_portuguese,iv_radio_hindi,iv_radio_french,iv_radio_arabic;

    /**
     * Holds the "isFirstTime" flag and the "selectedLanguage" code, such as "hi" or "pt". This
     * screen both reads and writes these two keys.
     */
    PrefManager sharedPrefHelper;

        ImageView mIvback, mIvdone;
       /**
        * Read once in onCreate from "isFirstTime". changeLanguage later writes false to the same
        * key when a language is applied.
        */
       Boolean isfirst_time;


        TextView mTv_english,mTv_portuguese,mTv_french,mTv_hindi,mTv_spanish,mTv_arabic,mTv_african;

        /**
         * Display name of the current choice, matched exactly by applyLanguage(). It starts as
         * "English", so pressing done without touching a card applies "en".
         */
        String selected="English";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         // The layout must be set before any findViewById call, both for the ad frame below and
         // for the views in initView.
         setContentView(R.layout.activity_select_language);
         // ADS
        FrameLayout mFlBgNative = findViewById(R.id.mFlBgNative);
        // Network_BgNative picks the big-native provider by one letter, compared ignoring case:
        // "a" alternate, "g" BigNativeHelper, "f" FbNativeAds, "c" custom link. For example, "G"
        // loads BigNativeHelper into the frame. An empty value or any other letter hides the
        // frame.
        if (!AdsHelper.isEmptyStr(AdsID.Network_BgNative)) {
            if (AdsID.Network_BgNative.equalsIgnoreCase("a")) {
                AlternateBigNative.checkAdsStatus(AdsID.adsValueBigNative, this, mFlBgNative);
            } else if (AdsID.Network_BgNative.equalsIgnoreCase("g")) {
                BigNativeHelper.showBgNativeAd(this, mFlBgNative);
            } else if (AdsID.Network_BgNative.equalsIgnoreCase("f")) {
                FbNativeAds.showFBBigNativeOther(this, mFlBgNative);
            } else if (AdsID.Network_BgNative.equalsIgnoreCase("c")) {
                CustomLinkBgNativeHelper.showCustomLinkBigNativeAd(this, mFlBgNative);
            } else {
                mFlBgNative.setVisibility(View.GONE);
            }
        } else {
            mFlBgNative.setVisibility(View.GONE);
        }
            // The PrefManager must exist before setSelectedLanguage runs, because that method
            // reads the stored code from it.
            sharedPrefHelper = new PrefManager(this);

        isfirst_time = sharedPrefHelper.getBoolean("isFirstTime");

            // initView must run before setSelectedLanguage, because markSelected and
            // clearRadioMarks use the radio image fields that initView assigns.
            initView();
            setSelectedLanguage();

        if (isfirst_time==true)
        {

        }
        else {

        }
        }
        /**
         * The Afrikaans card and radio use the ids ending in "afrikaans", and the Portuguese text
         * view uses mTv_portugal. Only the cards and the two icons get the click listener; the
         * text views are only looked up.
         */
        public void initView() {
            mMcv_english = findViewById(R.id.mMcv_english);
            mMcv_hindi = findViewById(R.id.mMcv_hindi);
            mMcv_african = findViewById(R.id.mMcv_afrikaans);
            mMcv_portuguese = findViewById(R.id.mMcv_portuguese);
            mMcv_spanish = findViewById(R.id.mMcv_spanish);
            mMcv_french = findViewById(R.id.mMcv_french);
            mMcv_arabic = findViewById(R.id.mMcv_arabic);
            iv_radio_english = findViewById(R.id.iv_radio_english);
            iv_radio_hindi = findViewById(R.id.iv_radio_hindi);
            iv_radio_african = findViewById(R.id.iv_radio_afrikaans);
            iv_radio_portuguese = findViewById(R.id.iv_radio_portuguese);
            iv_radio_spanish = findViewById(R.id.iv_radio_spanish);
            iv_radio_french = findViewById(R.id.iv_radio_french);
            iv_radio_arabic = findViewById(R.id.iv_radio_arabic);
            mIvback = findViewById(R.id.mIvback);
            mIvdone = findViewById(R.id.mIvdone);

            mTv_english = findViewById(R.id.mTv_english);
            mTv_portuguese = findViewById(R.id.mTv_portugal);
            mTv_spanish = findViewById(R.id.mTv_spanish);
            mTv_arabic = findViewById(R.id.mTv_arabic);
            mTv_french = findViewById(R.id.mTv_french);

            mMcv_english.setOnClickListener(this);
            mMcv_hindi.setOnClickListener(this);
            mMcv_african.setOnClickListener(this);
            mMcv_portuguese.setOnClickListener(this);
            mMcv_spanish.setOnClickListener(this);
            mMcv_french.setOnClickListener(this);
            mMcv_arabic.setOnClickListener(this);
            mIvback.setOnClickListener(this);
            mIvdone.setOnClickListener(this);
        }

        /**
         * A card tap saves nothing: it only marks the radio and sets selected, so the user can
         * change their mind freely. Only done writes preferences and leaves the screen, and every
         * path after done ends in goToNext, in finish, or in a Custom Tab that onRestart later
         * resolves.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.mMcv_english:
                    markSelected(mMcv_english, iv_radio_english);
                    selected = "English";
                    break;
                case R.id.mMcv_hindi:
                    markSelected(mMcv_hindi, iv_radio_hindi);
                    selected = "Hindi";
                    break;
                case R.id.mMcv_afrikaans:
                    markSelected(mMcv_african, iv_radio_african);
                    selected = "Afrikaans";
                    break;
                case R.id.mMcv_portuguese:
                    markSelected(mMcv_portuguese, iv_radio_portuguese);
                    selected = "Portuguese";
                    break;
                case R.id.mMcv_spanish:
                    markSelected(mMcv_spanish, iv_radio_spanish);
                    selected = "Spanish";
                    break;
                case R.id.mMcv_french:
                    markSelected(mMcv_french, iv_radio_french);
                    selected = "French";
                    break;
                case R.id.mMcv_arabic:
                    markSelected(mMcv_arabic, iv_radio_arabic);
                    selected = "Arabic";
                    break;
                // Back leaves through the normal back handling, so nothing is written to
                // preferences and no ad is shown.
                case R.id.mIvback:
                    onBackPressed();
                    break;

                case R.id.mIvdone:

                    // The language is saved and applied before the network check. An offline press
                    // therefore still keeps the new language even though the activity then just
                    // finishes.
                    applyLanguage(selected);

                    // With no network, a toast is shown and the activity finishes without opening
                    // MainActivity.
                    if (AdsHelper.isNetworkAvailable(SelectLanguageActivity.this)) {


                        // An interstitial is tried only when the static click counter equals
                        // intersttital_middle_clickcounter1; otherwise the counter goes up by one
                        // and the user moves on with no ad. Example: with a threshold of 2 and a
                        // counter of 0, the first two done presses raise the counter to 1 and then
                        // 2, and the third press tries an ad and resets it to 0. The counter lives
                        // in AdsID, so its value carries from one visit of this screen to the
                        // next.
                        if (AdsID.intersttital_middle_clickcounter == AdsID.intersttital_middle_clickcounter1) {
                            // "a" alternates between providers according to which of the three
                            // full-ad IDs are set.
                            if (AdsID.Network_Full.equalsIgnoreCase("a")) {
                                // This condition is true when at least one ID is empty. If
                                // fewer than two IDs are set, goToNext() runs with no ad.
                                if (AdsHelper.isEmptyStr(AdsID.Admob_Full_Middle) || AdsHelper.isEmptyStr(AdsID.FB_Full) || AdsHelper.isEmptyStr(AdsID.Custom_FullAds)) {
                                    // AdMob and FB are set and the custom ID is empty. full_ads
                                    // chooses the provider: true shows AdMob and then stores
                                    // false, false shows FB and then stores true. The flag is
                                    // flipped right after the call, not in a callback, so the next
                                    // eligible press uses the other provider even if this ad
                                    // fails.
                                    if (!AdsHelper.isEmptyStr(AdsID.Admob_Full_Middle) && !AdsHelper.isEmptyStr(AdsID.FB_Full)) {
                                        if (AdsID.full_ads) {
                                            MiddleHelper.getSharedInstance().showQuickMiddleAd(SelectLanguageActivity.this, new MiddleHelper.MyMiddleAdsListner() {
                                                @Override
                                                public void onAdFailedToLoad() {
                                                    // When the ad fails and isbacklinkFail is set,
                                                    // mLinkads opens in a Custom Tab tinted with
                                                    // colorPrimary instead. isFromLinkAdClick is set so
                                                    // that onRestart moves on to MainActivity when the
                                                    // user returns; without the flag the user would come
                                                    // back to this screen.
                                                    if (AdsID.isbacklinkFail == true) {
                                                        AdsID.isFromLinkAdClick = true;
                                                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                                        builder.setToolbarColor(ContextCompat.getColor(SelectLanguageActivity.this, R.color.colorPrimary));
                                                        AdsHelper.openCustomTab(SelectLanguageActivity.this, builder.build(), Uri.parse(AdsID.mLinkads));
                                                    } else {
                                                        goToNext();
                                                    }
                                                }

                                                @Override
                                                public void onAdclosed() {
                                                    goToNext();
                                                }

                                                @Override
                                                public void onNoNeedToShow() {
                                                    goToNext();
                                                }
                                            });
                                            // Stored only after the AdMob call, so the next
                                            // eligible press in this branch tries FB.
                                            AdsID.full_ads = false;
                                        } else {
                                            FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(SelectLanguageActivity.this, new FBMiddleHelper.MyMiddleAdsListner() {
                                                @Override
                                                public void onAdFailedToLoad() {
                                                    if (AdsID.isbacklinkFail == true) {
                                                        AdsID.isFromLinkAdClick = true;
                                                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                                        builder.setToolbarColor(ContextCompat.getColor(SelectLanguageActivity.this, R.color.colorPrimary));
                                                        AdsHelper.openCustomTab(SelectLanguageActivity.this, builder.build(), Uri.parse(AdsID.mLinkads));
                                                    } else {
                                                        goToNext();
                                                    }
                                                }

                                                @Override
                                                public void onAdclosed() {
                                                    goToNext();
                                                }

                                                @Override
                                                public void onNoNeedToShow() {
                                                    goToNext();
                                                }
                                            });
                                            // Stored after the FB call, so the next eligible press
                                            // tries AdMob again.
                                            AdsID.full_ads = true;
                                        }
                                    } else if (!AdsHelper.isEmptyStr(AdsID.Admob_Full_Middle) && !AdsHelper.isEmptyStr(AdsID.Custom_FullAds)) {
                                        if (AdsID.full_ads) {
                                            MiddleHelper.getSharedInstance().showQuickMiddleAd(SelectLanguageActivity.this, new MiddleHelper.MyMiddleAdsListner() {
                                                @Override
                                                public void onAdFailedToLoad() {
                                                    if (AdsID.isbacklinkFail == true) {
                                                        AdsID.isFromLinkAdClick = true;
                                                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                                        builder.setToolbarColor(ContextCompat.getColor(SelectLanguageActivity.this, R.color.colorPrimary));
                                                        AdsHelper.openCustomTab(SelectLanguageActivity.this, builder.build(), Uri.parse(AdsID.mLinkads));
                                                    } else {
                                                        goToNext();
                                                    }
                                                }

                                                @Override
                                                public void onAdclosed() {
                                                    goToNext();
                                                }

                                                @Override
                                                public void onNoNeedToShow() {
                                                    goToNext();
                                                }
                                            });
                                            AdsID.full_ads = false;
                                        } else {
                                            // The link-ad turn does not wait for any ad callback.
                                            // It either opens the tab, with onRestart finishing
                                            // the flow, or moves on at once.
                                            if (AdsID.isLinkAds) {
                                                AdsID.isFromLinkAdClick = true;
                                                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                                builder.setToolbarColor(ContextCompat.getColor(SelectLanguageActivity.this, R.color.colorPrimary));
                                                AdsHelper.openCustomTab(SelectLanguageActivity.this, builder.build(), Uri.parse(AdsID.mLinkads));
                                            } else {
                                                goToNext();
                                            }
                                            AdsID.full_ads = true;
                                        }
                                    } else if (!AdsHelper.isEmptyStr(AdsID.FB_Full) && !AdsHelper.isEmptyStr(AdsID.Custom_FullAds)) {
                                        if (AdsID.full_ads) {
                                            FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(SelectLanguageActivity.this, new FBMiddleHelper.MyMiddleAdsListner() {
                                                @Override
                                                public void onAdFailedToLoad() {
                                                    if (AdsID.isbacklinkFail == true) {
                                                        AdsID.isFromLinkAdClick = true;
                                                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                                        builder.setToolbarColor(ContextCompat.getColor(SelectLanguageActivity.this, R.color.colorPrimary));
                                                        AdsHelper.openCustomTab(SelectLanguageActivity.this, builder.build(), Uri.parse(AdsID.mLinkads));
                                                    } else {
                                                        goToNext();
                                                    }
                                                }

                                                @Override
                                                public void onAdclosed() {
                                                    goToNext();
                                                }

                                                @Override
                                                public void onNoNeedToShow() {
                                                    goToNext();
                                                }
                                            });
                                            AdsID.full_ads = false;
                                        } else {
                                            if (AdsID.isLinkAds) {
                                                AdsID.isFromLinkAdClick = true;
                                                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                                builder.setToolbarColor(ContextCompat.getColor(SelectLanguageActivity.this, R.color.colorPrimary));
                                                AdsHelper.openCustomTab(SelectLanguageActivity.this, builder.build(), Uri.parse(AdsID.mLinkads));
                                            } else {
                                                goToNext();
                                            }
                                            AdsID.full_ads = true;
                                        }
                                    } else {
                                        // Reached when at most one of the three IDs is set, so no
                                        // ad is shown.
                                        goToNext();
                                    }
                                } else {
                                    // All three IDs are set, and adsValue rotates the provider: 1
                                    // shows FB, 2 shows the custom link when isLinkAds is set, and
                                    // any other value shows AdMob.
                                    if (AdsID.adsValue == 1) {
                                        FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(SelectLanguageActivity.this, new FBMiddleHelper.MyMiddleAdsListner() {
                                            @Override
                                            public void onAdFailedToLoad() {
                                                if (AdsID.isbacklinkFail == true) {
                                                    AdsID.isFromLinkAdClick = true;
                                                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                                    builder.setToolbarColor(ContextCompat.getColor(SelectLanguageActivity.this, R.color.colorPrimary));
                                                    AdsHelper.openCustomTab(SelectLanguageActivity.this, builder.build(), Uri.parse(AdsID.mLinkads));
                                                } else {
                                                    goToNext();
                                                }
                                            }

                                            @Override
                                            public void onAdclosed() {
                                                goToNext();
                                            }

                                            @Override
                                            public void onNoNeedToShow() {
                                                goToNext();
                                            }
                                        });
                                    } else if (AdsID.adsValue == 2) {
                                        if (AdsID.isLinkAds) {
                                            AdsID.isFromLinkAdClick = true;
                                            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                            builder.setToolbarColor(ContextCompat.getColor(SelectLanguageActivity.this, R.color.colorPrimary));
                                            AdsHelper.openCustomTab(SelectLanguageActivity.this, builder.build(), Uri.parse(AdsID.mLinkads));
                                        } else {
                                            goToNext();
                                        }
                                    } else {
                                        MiddleHelper.getSharedInstance().showQuickMiddleAd(SelectLanguageActivity.this, new MiddleHelper.MyMiddleAdsListner() {
                                            @Override
                                            public void onAdFailedToLoad() {
                                                if (AdsID.isbacklinkFail == true) {
                                                    AdsID.isFromLinkAdClick = true;
                                                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                                    builder.setToolbarColor(ContextCompat.getColor(SelectLanguageActivity.this, R.color.colorPrimary));
                                                    AdsHelper.openCustomTab(SelectLanguageActivity.this, builder.build(), Uri.parse(AdsID.mLinkads));
                                                } else {
                                                    goToNext();
                                                }
                                            }

                                            @Override
                                            public void onAdclosed() {
                                                goToNext();
                                            }

                                            @Override
                                            public void onNoNeedToShow() {
                                                goToNext();
                                            }
                                        });
                                    }
                                    // The rotation advances after each eligible press, with 2
                                    // wrapping to 0. Starting from 0, the order is 0, 1, 2, 0,
                                    // which shows AdMob, FB, custom link, then AdMob again.
                                    if (AdsID.adsValue == 2) {
                                        AdsID.adsValue = 0;
                                    } else {
                                        AdsID.adsValue += 1;
                                    }
                                }
                            } else if (AdsID.Network_Full.equalsIgnoreCase("g")) {
                                MiddleHelper.getSharedInstance().showQuickMiddleAd(SelectLanguageActivity.this, new MiddleHelper.MyMiddleAdsListner() {
                                    @Override
                                    public void onAdFailedToLoad() {
                                        if (AdsID.isbacklinkFail == true) {
                                            AdsID.isFromLinkAdClick = true;
                                            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                            builder.setToolbarColor(ContextCompat.getColor(SelectLanguageActivity.this, R.color.colorPrimary));
                                            AdsHelper.openCustomTab(SelectLanguageActivity.this, builder.build(), Uri.parse(AdsID.mLinkads));
                                        } else {
                                            goToNext();
                                        }
                                    }

                                    @Override
                                    public void onAdclosed() {
                                        goToNext();
                                    }

                                    @Override
                                    public void onNoNeedToShow() {
                                        goToNext();
                                    }
                                });
                            } else if (AdsID.Network_Full.equalsIgnoreCase("f")) {
                                FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(SelectLanguageActivity.this, new FBMiddleHelper.MyMiddleAdsListner() {
                                    @Override
                                    public void onAdFailedToLoad() {
                                        if (AdsID.isbacklinkFail == true) {
                                            AdsID.isFromLinkAdClick = true;
                                            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                            builder.setToolbarColor(ContextCompat.getColor(SelectLanguageActivity.this, R.color.colorPrimary));
                                            AdsHelper.openCustomTab(SelectLanguageActivity.this, builder.build(), Uri.parse(AdsID.mLinkads));
                                        } else {
                                            goToNext();
                                        }
                                    }

                                    @Override
                                    public void onAdclosed() {
                                        goToNext();
                                    }

                                    @Override
                                    public void onNoNeedToShow() {
                                        goToNext();
                                    }
                                });
                            } else if (AdsID.Network_Full.equalsIgnoreCase("c")) {
                                // "c" opens the custom link in a Custom Tab when isLinkAds is set,
                                // or moves on at once otherwise. Plain this is valid here because
                                // this code is not inside an anonymous listener.
                                if (AdsID.isLinkAds) {
                                    AdsID.isFromLinkAdClick = true;
                                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                    builder.setToolbarColor(ContextCompat.getColor(SelectLanguageActivity.this, R.color.colorPrimary));
                                    AdsHelper.openCustomTab(this, builder.build(), Uri.parse(AdsID.mLinkads));
                                } else {
                                    goToNext();
                                }
                            } else {
                                // Any other network letter skips the ad and goes straight to
                                // MainActivity.
                                goToNext();
                            }
                            // The counter is reset on every branch of the ad path, whether or not
                            // an ad actually showed, so the next ad needs a full count again.
                            AdsID.intersttital_middle_clickcounter = 0;
                        } else {
                            AdsID.intersttital_middle_clickcounter++;
                            goToNext();
                        }


                    } else {
                        Toast.makeText(SelectLanguageActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
                        finish();
                    }
            }
        }

        /**
         * Turns the stored code back into the display name that applyLanguage expects, and marks
         * the matching radio. An empty string counts as English, which covers a first run with
         * nothing stored. A code outside the seven changes neither selected nor any radio image,
         * so selected keeps its initial "English".
         */
        public void setSelectedLanguage() {
           String  language = sharedPrefHelper.getString("selectedLanguage");

            // Logs the raw stored code at error level under the tag "tag" each time the screen
            // opens.
            Log.e("tag", "sharedprefe language is :->>>" + language);
            if (language.equals("") || language.equals("en")) {
                markSelected(mMcv_english, iv_radio_english);
                selected = "English";
            } else if (language.equals("hi")) {
                markSelected(mMcv_hindi, iv_radio_hindi);
                selected = "Hindi";
            } else if (language.equals("af")) {
                markSelected(mMcv_african, iv_radio_african);
                selected = "Afrikaans";
            }
            else if (language.equals("pt")) {
                markSelected(mMcv_portuguese, iv_radio_portuguese);
                selected = "Portuguese";
            }
            else if (language.equals("es")) {
                markSelected(mMcv_spanish, iv_radio_spanish);
                selected = "Spanish";
            }
            else if (language.equals("fr")) {
                markSelected(mMcv_french, iv_radio_french);
                selected = "French";
            }
            else if (language.equals("ar")) {
                markSelected(mMcv_arabic, iv_radio_arabic);
                selected = "Arabic";
            }
        }

        /**
         * Clears every radio first and then checks the given one, so exactly one language shows as
         * checked afterwards. The card argument is not read.
         */
        public void markSelected(CardView mcv, ImageView iv_radio) {
            clearRadioMarks();

            iv_radio.setImageDrawable((getDrawable(R.drawable.ic_radio_check)));
        }

        /**
         * Resets all seven radio images to the unselected drawable. The mark therefore never stays
         * on the previous choice.
         */
        private void clearRadioMarks() {
            iv_radio_english.setImageDrawable(getDrawable(R.drawable.ic_radio_unselected));
            iv_radio_hindi.setImageDrawable(getDrawable(R.drawable.ic_radio_unselected));
            iv_radio_african.setImageDrawable(getDrawable(R.drawable.ic_radio_unselected));
            iv_radio_portuguese.setImageDrawable(getDrawable(R.drawable.ic_radio_unselected));
            iv_radio_spanish.setImageDrawable(getDrawable(R.drawable.ic_radio_unselected));
            iv_radio_french.setImageDrawable(getDrawable(R.drawable.ic_radio_unselected));
            iv_radio_arabic.setImageDrawable(getDrawable(R.drawable.ic_radio_unselected));
        }

        /**
         * Maps a display name to a language code, such as "Portuguese" to "pt", and hands it to
         * changeLanguage. The match is exact and case-sensitive, so a name outside the seven
         * writes nothing to preferences and leaves the locale unchanged.
         */
        public void applyLanguage(String language) {

            if (language.equals("English")) {


                Locale locale = new Locale("en");
                changeLanguage(locale);
            } else if (language.equals("Hindi")) {
                Locale locale = new Locale("hi");
                changeLanguage(locale);
            } else if (language.equals("Afrikaans")) {


                Locale locale = new Locale("af");
                changeLanguage(locale);
            } else if (language.equals("Portuguese")) {
                Locale locale = new Locale("pt");
                changeLanguage(locale);
            } else if (language.equals("Spanish")) {
                Locale locale = new Locale("es");
                changeLanguage(locale);
            } else if (language.equals("French")) {
                Locale locale = new Locale("fr");
                changeLanguage(locale);
            } else if (language.equals("Arabic")) {
                Locale locale = new Locale("ar");
                changeLanguage(locale);
            }
        }

        /**
         * The code from locale.getLanguage() is stored before setLanguage runs, because
         * setLanguage reads the code back from preferences rather than taking the Locale. Applying
         * any language also clears the first-time flag.
         */
        private void changeLanguage(Locale locale) {
            sharedPrefHelper.setBoolean("isFirstTime", false);
            sharedPrefHelper.setString("selectedLanguage", locale.getLanguage());

            setLanguage();
        }

        /**
         * Builds a Locale from the stored code, sets it on the Configuration of this activity's
         * Resources, and pushes that configuration back with the current display metrics. For
         * example, a stored "fr" makes resource lookups through these Resources resolve French
         * values.
         */
        private void setLanguage() {
            String languageToLoad = sharedPrefHelper.getString("selectedLanguage");
            Locale locale = new Locale(languageToLoad);
            Resources resources = getResources();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            Configuration configuration = resources.getConfiguration();
            configuration.locale = locale;
            resources.updateConfiguration(configuration, displayMetrics);
        }

        private void goToNext() {
            Intent intent = new Intent(SelectLanguageActivity.this, MainActivity.class);
            // CLEAR_TASK together with NEW_TASK starts MainActivity as the root of a fresh task
            // and removes the existing activities of that task, so back from MainActivity does not
            // return here. finish() also ends this activity explicitly.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }

        /**
         * When the user returns from a Custom Tab link opened during the done flow, this completes
         * the navigation that the ad callbacks skipped.
         */
        @Override
        protected void onRestart() {
            super.onRestart();
            if (AdsID.isFromLinkAdClick) {
                // The flag is cleared first, so later restarts of this activity that are not
                // caused by a link do not navigate again. AppOpenManager.isFromApp is set before
                // moving on.
                AdsID.isFromLinkAdClick = false;
                AppOpenManager.isFromApp = true;
                goToNext();
            }
        }
    }
