/*
 * Checks the push client in the com.miretix package through the push SDK's handler. push delivers
 * a JSON payload, polls until the app logs its title under the Payload tag, and returns the
 * notification posted with id 42. Tests swap the client's listeners with recorders that forward to
 * MyApplication, then fire the notification's content or action intents, feed each start to
 * NotificationActionActivity and expect MainActivity to start next. The last test holds the
 * processor's lock while its worker times out, then shows that a push arriving in that gap is
 * still posted.
 */
package com.miretix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.example.funnyvideo.Activity.MainActivity;
import com.example.funnyvideo.MyApplication;
import com.xiaomi.mipush.sdk.PushMessageHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PushReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The tag 42 is the id push later uses to look up the notification; the second action has a
     * name but no link.
     */
    private static String payload(String link, String webView) {
        return "{\"title\":\"Hello\",\"message\":\"New videos today\",\"link\":\"" + link + "\",\"webView\":\"" + webView + "\","
                + "\"act1name\":\"Watch\",\"act1link\":\"" + link + "\",\"act2name\":\"Later\",\"tag\":\"42\"}";
    }

    /** Delivers the push through the push SDK's handler and waits for the notification and the app's callback. */
    private Notification push(String json) throws InterruptedException {
        // The Payload log count is taken before delivery, so the poll waits for a new entry; it
        // tries 100 times, 50 ms apart, idling the main looper each time, about five seconds in
        // all.
        int before = ShadowLog.getLogsForTag("Payload").size();
        PushMessageHandler.a(app, new Intent().putExtra("payload", json));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < 100 && ShadowLog.getLogsForTag("Payload").size() == before; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The new log entry must read "Hello", so push only suits payloads whose title is Hello.
        assertEquals("Hello", ShadowLog.getLogsForTag("Payload").get(before).msg);
        return shadowOf(manager).getNotification(42);
    }

    @Test
    public void startRegistersTheAppAndATokenReachesIt() {
        // Before any setup in this test the client's listeners are already the application itself.
        assertSame(app, mireTix.tokenReceivedListener);
        assertSame(app, mireTix.notificationHelperListener);
        assertSame(app, mireTix.notificationWebViewListener);
        PushMessageHandler.a(app, new Intent().putExtra("token", "tok-1"));
        shadowOf(Looper.getMainLooper()).idle();
        // The token must be the first TokenData entry, so no token may have been logged earlier in
        // this run.
        assertEquals("tok-1", ShadowLog.getLogsForTag("TokenData").get(0).msg);
    }

    @Test
    public void pushPostsTheNotificationAndTellsTheApp() throws Exception {
        Notification notification = push(payload("funnyvideo://video/7", ""));
        assertEquals("Hello", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("New videos today", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Both actions are built even though the second has no link of its own.
        assertEquals(2, notification.actions.length);
        assertEquals("Watch", notification.actions[0].title.toString());
        assertEquals("Later", notification.actions[1].title.toString());
    }

    @Test
    public void tapOpensTheLinkOrWebViewAndStartsMainActivityAsNewTask() throws Exception {
        final List<String> calls = new ArrayList<>();
        final MyApplication application = (MyApplication) app;
        // Each callback is recorded and then passed on to the application, so the app's own
        // handling still runs.
        class Recorder implements NotificationHelperListener, NotificationWebViewListener {
            public void onNotificationReceived(Payload payload) { application.onNotificationReceived(payload); }
            public void onNotificationOpened(String link) { calls.add("opened " + link); application.onNotificationOpened(link); }
            public void onWebView(String link) { calls.add("webView " + link); application.onWebView(link); }
        }
        Recorder recorder = new Recorder();
        // The builder swaps in the recorder for the opened and web-view callbacks, while tokens
        // still go to the application.
        mireTix.initialize(app).setNotificationReceiveListener(recorder).setLandingURLListener(recorder).setTokenReceivedListener(application).build();

        // An empty webView field routes the tap to onNotificationOpened, and "1" routes it to
        // onWebView, which the order of the recorded calls confirms.
        tap(push(payload("funnyvideo://video/7", "")));
        tap(push(payload("http://127.0.0.1:8089/ads/link/main", "1")));
        assertEquals("[opened funnyvideo://video/7, webView http://127.0.0.1:8089/ads/link/main]", calls.toString());
    }

    /**
     * Two action buttons made in the same millisecond (the push client runs on Robolectric's fixed
     * clock here): each opens its own link.
     */
    @Test
    @Config(sdk = 35, instrumentedPackages = "com.miretix")
    public void eachActionButtonOpensItsOwnLink() throws Exception {
        final List<String> opened = new ArrayList<>();
        final MyApplication application = (MyApplication) app;
        mireTix.initialize(app).setNotificationReceiveListener(new NotificationHelperListener() {
            public void onNotificationReceived(Payload payload) { application.onNotificationReceived(payload); }
            public void onNotificationOpened(String link) { opened.add(link); application.onNotificationOpened(link); }
        }).setLandingURLListener(application).setTokenReceivedListener(application).build();

        Notification notification = push("{\"title\":\"Hello\",\"message\":\"New videos today\",\"link\":\"funnyvideo://video/7\","
                + "\"act1name\":\"Watch\",\"act1link\":\"funnyvideo://video/8\",\"act2name\":\"More\",\"act2link\":\"funnyvideo://video/9\",\"tag\":\"42\"}");
        // Each action's pending intent is sent and the started intent is fed to
        // NotificationActionActivity, which must start MainActivity; the links opened are 8 and
        // then 9, never the content link 7.
        for (Notification.Action action : notification.actions) {
            action.actionIntent.send();
            Robolectric.buildActivity(NotificationActionActivity.class, shadowOf(app).getNextStartedActivity()).create();
            assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
        assertEquals("[funnyvideo://video/8, funnyvideo://video/9]", opened.toString());
    }

    /** A push that comes just as the worker's idle time runs out is still posted. */
    @Test
    public void pushArrivingAsTheWorkerIdlesOutIsStillPosted() throws Exception {
        // one second of idle time instead of the app's 30, so the test need not wait long
        mireTix.packageProcessor.idleTimeout = 1;
        push(payload("funnyvideo://video/7", ""));
        PackageProcessor processor = mireTix.packageProcessor;
        // While the test holds the processor's monitor, a worker that has timed out blocks trying
        // to enter it, and the second push is handed over during that gap.
        synchronized (processor) {
            // the worker's wait for a task has timed out, and it now waits to stop
            for (int i = 0; i < 100 && processor.processorThread.getState() != Thread.State.BLOCKED; i++) {
                Thread.sleep(50);
            }
            // BLOCKED shows the worker's wait for a task has timed out and it now waits on the
            // monitor.
            assertEquals(Thread.State.BLOCKED, processor.processorThread.getState());
            PushMessageHandler.a(app, new Intent().putExtra("payload", "{\"title\":\"Again\",\"message\":\"More videos\",\"tag\":\"43\"}"));
            shadowOf(Looper.getMainLooper()).idle();
        }
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Once the lock is released, this polls up to 100 times, 50 ms apart, for notification 43.
        for (int i = 0; i < 100 && shadowOf(manager).getNotification(43) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Notification again = shadowOf(manager).getNotification(43);
        assertNotNull("second push posted", again);
        assertEquals("Again", again.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    /**
     * Fires the content intent, feeds the started intent to NotificationActionActivity, and
     * expects it to start MainActivity with FLAG_ACTIVITY_NEW_TASK set.
     */
    private void tap(Notification notification) throws Exception {
        notification.contentIntent.send();
        Intent tap = shadowOf(app).getNextStartedActivity();
        Robolectric.buildActivity(NotificationActionActivity.class, tap).create();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
