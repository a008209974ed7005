/*
 * Drives SplashActivity under Robolectric through its permission outcomes and through the chain of
 * first-run screens. Each test starts from ShellSteps.start, which brings the content server up,
 * moves the shadow clock on by a further day and grants the notification permission. The first-run
 * test grants every permission in PERMS before launch, then follows each started Intent into the
 * next activity by clicking its continue control. The denial tests answer the splash's own
 * permission request by hand, then read the latest toast and the finishing state.
 */
package com.example.funnyvideo.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.example.funnyvideo.R;
import com.example.funnyvideo.ShellSteps;
import com.example.funnyvideo.Utils.PrefManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SplashActivityTest {
    /**
     * Media and notification permissions: the first-run test grants them up front, and the denial
     * test marks each of them as needing a rationale.
     */
    private static final String[] PERMS = {Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO,
            Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.POST_NOTIFICATIONS};
    private Application app;

    @Before
    public void setUp() {
        app = ShellSteps.start();
    }

    @Test
    public void firstRunGoesPrivacyIntroLanguageThenHome() throws Exception {
        // Granted before the splash is built, so its setup already sees them held and the next
        // started screen is expected to be PrivacyPolicyActivity.
        shadowOf(app).grantPermissions(PERMS);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent privacy = ShellSteps.nextStarted(PrivacyPolicyActivity.class);
        // The splash must be finishing once it has handed over to the privacy screen.
        assertTrue(splash.isFinishing());

        // Each next screen is built from the exact Intent that the previous one started, so any
        // extras that Intent carried reach it.
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, privacy).setup().get();
        policy.findViewById(R.id.tv_continue).performClick();
        Intent intro = ShellSteps.nextStarted(IntroActivity.class);

        IntroActivity introActivity = Robolectric.buildActivity(IntroActivity.class, intro).setup().get();
        introActivity.findViewById(R.id.mTxtContinue).performClick();
        Intent language = ShellSteps.nextStarted(SelectLanguageActivity.class);

        SelectLanguageActivity select = Robolectric.buildActivity(SelectLanguageActivity.class, language).setup().get();
        select.findViewById(R.id.mIvdone).performClick();
        ShellSteps.nextStarted(MainActivity.class);
        // Once the language is chosen, the isFirstTime flag must read false, which marks the first
        // run as done.
        assertFalse(new PrefManager(app).getBoolean("isFirstTime"));
    }

    /** Launches the splash and denies every permission it asks for. */
    private static SplashActivity launchAndDenyAll() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Robolectric records the last requestPermissions call, and its request code and
        // permission list are echoed back so the result matches what the splash asked for.
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // One PERMISSION_DENIED per requested permission keeps the results array as long as the
        // permissions array: four names give four denials.
        int[] denied = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        // Idling the main looper runs any work queued by the result handler before the caller
        // inspects toasts and finishing.
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    @Test
    public void deniedPermissionsToastAndFinish() {
        // With a rationale flagged for every permission, the denial counts as a plain refusal, so
        // the expected toast is "Permission Denied!!" and not the manual-settings one.
        for (String p : PERMS) {
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(p, true);
        }
        SplashActivity splash = launchAndDenyAll();
        assertEquals("Permission Denied!!", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void foreverDeniedOrInterruptedRequestToastsAndFinishes() {
        // No rationale is set here, so the same denial reads as permanent and the splash tells the
        // user to assign permissions manually.
        SplashActivity splash = launchAndDenyAll();
        assertEquals("You need to assign permission manually", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());

        // An interrupted request delivers empty arrays: nothing was granted.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(again).getLastRequestedPermission();
        // The original request code is kept so that the empty result reaches the same handler as a
        // real answer.
        again.onRequestPermissionsResult(request.requestCode, new String[0], new int[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Permission Denied!!", ShadowToast.getTextOfLatestToast());
        assertTrue(again.isFinishing());
    }
}
