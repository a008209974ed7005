package com.miretix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class NotificationTaskTest {

    private Notification post(String extra) throws Exception {
        new NotificationTask(new Payload(new JSONObject("{\"title\":\"Hi\",\"message\":\"Msg\",\"tag\":\"5\"" + extra + "}"))).run();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(5);
    }

    @Test
    public void subtitleIsShownOnlyWhenThePayloadHasOne() throws Exception {
        assertNull(post("").extras.getCharSequence(Notification.EXTRA_SUB_TEXT));
        assertNull(post(",\"subTitle\":\"null\"").extras.getCharSequence(Notification.EXTRA_SUB_TEXT));
        assertEquals("Trending", post(",\"subTitle\":\"Trending\"").extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString());
    }
}
