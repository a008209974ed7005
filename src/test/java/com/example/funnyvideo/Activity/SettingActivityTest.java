/*
 * Exercises the settings screen's feedback dialog and its outbound links. setUp builds a fresh
 * SettingActivity for each test. handledBySomeApp registers a viewer that can resolve a VIEW
 * intent for a given URI, so link taps have an app to land on. Started intents are read from the
 * application shadow in the order they were fired.
 */
package com.example.funnyvideo.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.EditText;

import com.example.funnyvideo.R;
import com.example.funnyvideo.ShellSteps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SettingActivityTest {
    private Application app;
    private SettingActivity settings;

    @Before
    public void setUp() {
        app = ShellSteps.start();
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /**
     * Registers a ResolveInfo with a made-up package and activity name for ACTION_VIEW on uri.
     * Only an intent matching that action and URI resolves to it.
     */
    private void handledBySomeApp(String uri) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "org.example.viewer";
        info.activityInfo.name = "Viewer";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
    }

    @Test
    public void feedbackNeedsTextThenOpensMailChooser() {
        settings.findViewById(R.id.cv_feedback).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText text = dialog.findViewById(R.id.etFeedback);
        // Sending with empty text must set an error on the field and start no activity.
        dialog.findViewById(R.id.tvSend).performClick();
        assertEquals("Please enter your issue or idea...", String.valueOf(text.getError()));
        assertNull(shadowOf(app).getNextStartedActivity());

        text.setText("More cats");
        dialog.findViewById(R.id.tvSend).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The mail intent sits inside the chooser under EXTRA_INTENT. The recipient array and the
        // typed text must pass through unchanged.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"feedback@support.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("More cats", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void privacyRateUsAndShareOpenTheirLinks() {
        handledBySomeApp("https://policy.example/privacy");
        handledBySomeApp("market://details?id=" + app.getPackageName());

        settings.findViewById(R.id.cv_privacy_policy).performClick();
        // Privacy opens its page directly, with no dialog in between.
        assertEquals(Uri.parse("https://policy.example/privacy"), shadowOf(app).getNextStartedActivity().getData());

        // Rate opens a dialog first, and only that dialog's rate button starts the store intent
        // for this package.
        settings.findViewById(R.id.cv_rate_app).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRateUs).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), store.getData());

        // Share starts a plain send rather than a chooser, and its text must include the package
        // name.
        settings.findViewById(R.id.cv_share_app).performClick();
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(app.getPackageName()));
    }
}
