package com.miretix;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LastClickOfflineCallbackTest {
    private static final String KEY = "iZ_Notification_Last_Click_Offline";

    @Test
    public void failedClickIsKeptOnceAndClearedWhenItIsSent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceUtil preferences = PreferenceUtil.getInstance(app);
        new LastClickOfflineCallback(preferences, "n1", app, "click").onError(503, "down", null);
        new LastClickOfflineCallback(preferences, "n1", app, "click").onError(503, "down", null);
        assertEquals(1, new JSONArray(preferences.getStringData(KEY)).length());

        new LastClickOfflineCallback(preferences, "n2", app, "click").onSuccess("ok");
        assertEquals(1, new JSONArray(preferences.getStringData(KEY)).length());

        new LastClickOfflineCallback(preferences, "n1", app, "click").onSuccess("ok");
        assertEquals("", preferences.getStringData(KEY));
    }
}
