/*
 * Checks language selection reached from the settings screen. Choosing French and confirming must
 * start MainActivity, store "fr" under selectedLanguage, clear isFirstTime and switch the
 * activity's locale. A fresh SelectLanguageActivity must then mark French as checked and English
 * as unselected, judged by the drawable resource each radio image was created from. A second test
 * checks that the back arrow finishes the screen.
 */
package com.example.funnyvideo.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ImageView;

import com.example.funnyvideo.R;
import com.example.funnyvideo.ShellSteps;
import com.example.funnyvideo.Utils.PrefManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SelectLanguageActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = ShellSteps.start();
    }

    @Test
    public void languageFromSettingsIsSavedAppliedAndShownOnReopen() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ShellSteps.loadConfig(settings);
        settings.findViewById(R.id.cv_change_lang).performClick();
        Intent open = ShellSteps.nextStarted(SelectLanguageActivity.class);

        SelectLanguageActivity select = Robolectric.buildActivity(SelectLanguageActivity.class, open).setup().get();
        select.findViewById(R.id.mMcv_french).performClick();
        select.findViewById(R.id.mIvdone).performClick();
        ShellSteps.nextStarted(MainActivity.class);
        // Both values are read through a new PrefManager instance, not through one held by the
        // activity.
        assertEquals("fr", new PrefManager(app).getString("selectedLanguage"));
        assertFalse(new PrefManager(app).getBoolean("isFirstTime"));
        // The locale is read from the activity that was already open, so the switch must apply to
        // its resources.
        assertEquals("fr", select.getResources().getConfiguration().locale.getLanguage());

        // Built with no intent, so the radio state comes from stored state, not from extras.
        SelectLanguageActivity reopened = Robolectric.buildActivity(SelectLanguageActivity.class).setup().get();
        ImageView french = reopened.findViewById(R.id.iv_radio_french);
        ImageView english = reopened.findViewById(R.id.iv_radio_english);
        // getCreatedFromResId shows which drawable resource each radio image was built from.
        assertEquals(R.drawable.ic_radio_check, shadowOf(french.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_radio_unselected, shadowOf(english.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void backArrowLeavesTheScreen() {
        SelectLanguageActivity select = Robolectric.buildActivity(SelectLanguageActivity.class).setup().get();
        select.findViewById(R.id.mIvback).performClick();
        assertTrue(select.isFinishing());
    }
}
