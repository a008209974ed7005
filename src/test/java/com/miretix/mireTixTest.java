/*
 * Builds a bare Activity with no code of its own and checks that the app asks for
 * POST_NOTIFICATIONS only while that permission is not granted, so the request must come from
 * app-wide code.
 */
package com.miretix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class mireTixTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void firstScreenAsksForTheNotificationPermission() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void noPromptOnceThePermissionIsGranted() {
        // With the permission granted up front, building the same activity must leave no
        // permission request recorded.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }
}
