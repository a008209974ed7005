/*
 * Checks the home screen, with each test building MainActivity after ShellSteps.start returns the
 * application. Most tests grant the overlay permission through ShadowSettings before launch. The
 * last test skips that grant so it can see the settings request first and then feed a result back.
 * The checks cover tab titles and the header text that follows them, back-press handling, the
 * header buttons, fonts unpacked at startup, and the job scheduled once the overlay is allowed.
 */
package com.example.funnyvideo.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.example.funnyvideo.R;
import com.example.funnyvideo.ShellSteps;
import com.example.funnyvideo.Utils.Global;
import com.example.funnyvideo.Utils.MyJobWorkService;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MainActivityTest {
    /**
     * The application returned by ShellSteps.start, used for the started-activity queue, the font
     * folder and the job scheduler.
     */
    private Application app;

    @Before
    public void setUp() {
        app = ShellSteps.start();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void homeTabsAndBackTwiceToExit() {
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        ViewPager pager = home.findViewById(R.id.pager);
        TextView header = home.findViewById(R.id.mTxtTitel);
        String[] titles = {"Funny Videos", "Memes", "Beat Video", "Downloads"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], String.valueOf(tabs.getTabAt(i).getText()));
            assertNotNull(tabs.getTabAt(i).getIcon());
            TextView label = (TextView) tabs.getTabAt(i).view.getChildAt(1);
            assertEquals(titles[i], 0, label.getLayout().getEllipsisCount(0));
            tabs.getTabAt(i).select();
            assertEquals(titles[i], header.getText().toString());
        }

        // From the third tab, the first back press returns to tab 0 and shows a toast instead of
        // finishing. Only a second press finishes the activity.
        pager.setCurrentItem(2);
        home.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        assertEquals("Please press Back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void headerButtonsOpenMyVideosAndSettings() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShellSteps.loadConfig(home);
        home.findViewById(R.id.mImgMyVideo).performClick();
        // nextStarted is given the expected class each time, so the two buttons must start
        // MyVideosActivity and then SettingActivity, in that order.
        ShellSteps.nextStarted(MyVideosActivity.class);
        ShellSteps.pause();
        home.findViewById(R.id.mImgSetting).performClick();
        ShellSteps.nextStarted(SettingActivity.class);
    }

    @Test
    public void stickerFontsAreUnzippedIntoTheFontFolder() {
        ShadowSettings.setCanDrawOverlays(true);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Lists the font folder right after setup; a null from list() would throw here. The zip
        // must be absent, so the folder holds only its extracted contents.
        List<String> names = Arrays.asList(Global.getStickerFontsFolderPath(app).list());
        assertTrue(names.toString(), names.contains("DejaVuSans.ttf"));
        assertFalse(names.contains("sticker_Fonts.zip"));
    }

    @Test
    public void overlayGrantedSchedulesTheJob() {
        // With no overlay grant, launch must open the overlay settings page for this package and
        // schedule nothing yet.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent overlay = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        assertEquals(Uri.parse("package:" + app.getPackageName()), overlay.getData());
        JobScheduler scheduler = app.getSystemService(JobScheduler.class);
        assertTrue(scheduler.getAllPendingJobs().isEmpty());

        ShadowSettings.setCanDrawOverlays(true);
        // After the grant, a result for that same intent must schedule exactly one job, backed by
        // MyJobWorkService.
        shadowOf(home).receiveResult(overlay, Activity.RESULT_OK, null);
        List<JobInfo> jobs = scheduler.getAllPendingJobs();
        assertEquals(1, jobs.size());
        assertEquals(MyJobWorkService.class.getName(), jobs.get(0).getService().getClassName());
    }
}
