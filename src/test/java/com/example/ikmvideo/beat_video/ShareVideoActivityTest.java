/*
 * Opens ShareVideoActivity on a one-second clip made by ffmpeg and walks through its features on a
 * 400 by 760 dp screen. It plays the clip in a dialog and shares it through a chooser, checking
 * that the content URI serves the file's name and size. It shows that the WhatsApp share only
 * starts once that package is installed, and that tapping a template in the strip opens its
 * preview. The tap helper advances the main looper before each click and drains it afterwards, so
 * work posted by the click has run before the test checks it.
 */
package com.example.ikmvideo.beat_video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.VideoView;

import com.example.funnyvideo.R;
import com.example.ikmvideo.BeatFixture;
import com.example.ikmvideo.utility.Constants;
import com.example.ikmvideo.utility.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** The share screen of a finished beat video. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp")
public class ShareVideoActivityTest {

    /**
     * Moves the main looper clock 1200 ms ahead before clicking, then runs what the click posted,
     * so started activities and toasts are recorded by the time it returns.
     */
    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Checks that the start was a chooser and returns the intent wrapped inside it.
     */
    private static Intent sent(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void shareScreenPlaysSharesAndOffersTheTemplates() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BeatFixture.loadConfig();
        File video = new File(Global.getMyVideoList(app), "Beat_101_1.mp4");
        // ffmpeg writes a 1-second, 180 by 320, 30 fps test pattern to the path the activity will
        // receive, so an ffmpeg binary must be available to BeatFixture.run.
        BeatFixture.run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc=size=180x320:rate=30:duration=1",
                "-pix_fmt", "yuv420p", video.getAbsolutePath());
        // The template strip reads this static list, so it has to be filled before the activity is
        // built.
        Constants.beatVideos = BeatFixture.templates().getCategoryData();
        Intent intent = new Intent(app, ShareVideoActivity.class).putExtra(Constants.OUTPUT_VIDEO, video.getAbsolutePath());
        ShareVideoActivity activity = Robolectric.buildActivity(ShareVideoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        // play
        assertEquals(View.VISIBLE, activity.mImgPlay.getVisibility());
        activity.mImgPlay.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        VideoView player = ShadowDialog.getLatestDialog().findViewById(R.id.mVideoView22);
        assertEquals(video.getAbsolutePath(), shadowOf(player).getVideoURIString());

        // share through the chooser with a content URI that serves the video
        tap(activity.findViewById(R.id.mRelShare));
        // The URI taken here is reused later to check that the WhatsApp share sends the very same
        // stream.
        Intent send = sent(shadowOf(app).getNextStartedActivity());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // Querying the provider for the URI must give back the clip's file name and its exact byte
        // length.
        try (Cursor served = app.getContentResolver().query(uri, null, null, null, null)) {
            served.moveToFirst();
            assertEquals(video.getName(), served.getString(served.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(video.length(), served.getLong(served.getColumnIndex(OpenableColumns.SIZE)));
        }

        // an app-specific share only when that app is installed
        tap(activity.imgWup);
        // Without the package nothing is started and only a toast is shown.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("Whatsapp not Installed", ShadowToast.getTextOfLatestToast());
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(app.getPackageManager()).installPackage(whatsapp);
        tap(activity.imgWup);
        Intent toWhatsapp = sent(shadowOf(app).getNextStartedActivity());
        assertEquals("com.whatsapp", toWhatsapp.getPackage());
        assertEquals(uri, toWhatsapp.getParcelableExtra(Intent.EXTRA_STREAM));

        // the templates strip holds the server's templates and opens the preview of the tapped one
        assertEquals(3, activity.recycleTemplates.getAdapter().getItemCount());
        // All three templates are laid out as children, so the screen size set on the class fits
        // the whole strip.
        assertEquals(3, activity.recycleTemplates.getChildCount());
        tap(activity.recycleTemplates.getChildAt(1));
        BeatFixture.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 10000);
        Intent preview = shadowOf(app).getNextStartedActivity();
        assertEquals(PreviewScrollActivity.class.getName(), preview.getComponent().getClassName());
        // Position and id follow Constants.beatVideos in its own order, unlike the reversed list
        // that PreviewScrollActivityTest sends.
        assertEquals(1, preview.getIntExtra(Constants.POSITION, -1));
        assertEquals(Constants.beatVideos.get(1).getId(), preview.getStringExtra(Constants.ID_POSITION));
    }
}
