/*
 * Checks the gated My Videos tap on the home screen once the served config is loaded. The test
 * sets the full-screen network to "c" and makes the click counter equal to its second value. With
 * that setting, the tap must start only a view intent for the link ad. My Videos must open only
 * after the home activity has been stopped and resumed.
 */
package com.example.gfc_adshelper_funnyvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.example.funnyvideo.Activity.MainActivity;
import com.example.funnyvideo.Activity.MyVideosActivity;
import com.example.funnyvideo.R;
import com.example.funnyvideo.ShellSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AdsHelperTest {

    /** Custom-link network: the gated tap opens the link ad in a Custom Tab; coming back goes on to My Videos. */
    @Test
    public void linkAdOpensCustomTabAndNavigationResumesOnReturn() throws Exception {
        Application app = ShellSteps.start();
        ShadowSettings.setCanDrawOverlays(true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = controller.get();
        ShellSteps.loadConfig(home);
        // Set after loadConfig, so the loaded config cannot replace these values.
        AdsID.Network_Full = "c";
        AdsID.intersttital_middle_clickcounter = AdsID.intersttital_middle_clickcounter1;
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop what the home screen started on its own
        }

        home.findViewById(R.id.mImgMyVideo).performClick();
        Intent tab = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("http://127.0.0.1:8089/ads/link/main", tab.getDataString());
        // Proves the tap started the link alone and not My Videos as well.
        assertNull(shadowOf(app).getNextStartedActivity());

        // Stands in for leaving to the tab and coming back; the navigation is expected only on
        // this return.
        controller.pause().stop().restart().start().resume();
        ShellSteps.nextStarted(MyVideosActivity.class);
    }
}
