/*
 * Drives the beat-video editor end to end in Robolectric. Each test follows the app's own path
 * from the template preview through the photo selector into EditActivity. It then acts on the
 * editor's views and checks the files in the working folder, the media player, the Lottie
 * animation and the intents the editor starts. The shared helpers keep that order: open fills the
 * photo provider, clicks through the screens and waits for playback; tap moves the main looper on
 * before each click; slotAction reaches the per-image sheet by touch. The music and export tests
 * also run ffmpeg and ffprobe on the host to make and inspect real media.
 */
package com.example.ikmvideo.beat_video;

import static com.example.ikmvideo.BeatFixture.idleUntil;
import static com.example.ikmvideo.BeatFixture.near;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.example.funnyvideo.QueryOnlyProvider;
import com.example.funnyvideo.ShellSteps;
import com.example.ikmvideo.BeatFixture;
import com.example.ikmvideo.utility.Constants;
import com.example.ikmvideo.utility.Global;
import com.netcompss.loader.LoadJNI;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Arrays;

/** The beat-video editor: preview, replace, crop, music cut and export, against the stand-in server and ffmpeg. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h760dp")
public class EditActivityTest {
    /**
     * Set afresh by setUp for each test and used for the cache and working folders and for the
     * shadow that records started activities.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Each test starts from a new application from ShellSteps, with the beat config loaded,
        // before any provider or activity is set up.
        app = ShellSteps.start();
        BeatFixture.loadConfig();
        // the preview loops: its frames wait for the clock to be moved on, so idling the looper ends
        ShadowChoreographer.setPaused(true);
    }

    /** The editor as the app opens it: the template's Create, the photos picked in turn in the selector, then Next. */
    private EditActivity open(String id, File... photos) throws Exception {
        // files is a static list shared with ImagesSelectorActivityTest, so it is emptied first;
        // the provider lists the last added file first.
        ImagesSelectorActivityTest.PhotoProvider.files.clear();
        ImagesSelectorActivityTest.PhotoProvider.files.addAll(Arrays.asList(photos));
        // Registering under MediaStore's authority makes the selector's image query land in
        // PhotoProvider.query.
        Robolectric.setupContentProvider(ImagesSelectorActivityTest.PhotoProvider.class, MediaStore.AUTHORITY);
        // Clicking Create on the opened template screen starts the selector; nextStarted hands
        // back that intent so the selector can be built here.
        PreviewScrollActivityTest.open(id).mRelCreate.performClick();
        ImagesSelectorActivity selector = Robolectric.buildActivity(ImagesSelectorActivity.class,
                ShellSteps.nextStarted(ImagesSelectorActivity.class)).setup().get();
        // The grid holds the camera tile at position 0 plus one item per photo, so the wait ends
        // once every photo is listed, and it gives up after 10000 ms.
        idleUntil(() -> selector.recyclerView.getAdapter().getItemCount() == photos.length + 1, 10000);
        // after the camera tile, the newest photo comes first
        for (int i = photos.length; i > 0; i--) {
            // With photos RED then BLUE the grid reads camera, BLUE, RED, so counting down from 2
            // clicks RED first and BLUE second; the slots therefore fill in the order the photos
            // were passed.
            ShellSteps.pause();
            selector.recyclerView.findViewHolderForAdapterPosition(i).itemView.performClick();
        }
        ShellSteps.pause();
        // Next passes the selected paths to the editor, whose intent is taken from the started
        // activities and built into a full activity.
        selector.mRelNextBtn.performClick();
        EditActivity activity = Robolectric.buildActivity(EditActivity.class, ShellSteps.nextStarted(EditActivity.class)).setup().get();
        // The editor counts as ready once the export button shows and the media player exists and
        // is playing; the wait allows 20000 ms.
        idleUntil(() -> activity.mImgExport.getVisibility() == View.VISIBLE && activity.mediaPlayer != null
                && activity.mediaPlayer.isPlaying(), 20000);
        // what the preview and the selector started is not the editor's
        shadowOf(app).clearNextStartedActivities();
        return activity;
    }

    /**
     * Names the file after the colour value, so two calls with the same colour write the same
     * file.
     */
    private File photo(int color) throws Exception {
        return BeatFixture.photo(new File(app.getCacheDir(), color + ".jpg"), color);
    }

    private static void tap(View view) {
        // Moves main-looper time on by 1200 ms before the click so that work posted by the
        // previous action has run; ShellSteps.pause then settles whatever the click posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        view.performClick();
        ShellSteps.pause();
    }

    private static int colorOf(File image) {
        // Reads the pixel at the image centre, away from the edges, as the colour the editor
        // stored.
        Bitmap bitmap = BitmapFactory.decodeFile(image.getAbsolutePath());
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private File working(String name) {
        // Files the editor writes, such as user_1.png for the first slot, live in the app's
        // working folder.
        return new File(Global.getWorkingFolder(app), name);
    }

    @Test
    public void editPlaysTheTemplateWithPickedImagesMusicAndOverlay() throws Exception {
        // Template 102 with two photos: the asserts expect the slot files in pick order, each
        // photo in its own animation image, the template's music.mp3 in the player and the overlay
        // video playing.
        EditActivity activity = open("102", photo(Color.RED), photo(Color.BLUE));

        assertTrue(near(colorOf(working("user_1.png")), Color.RED));
        assertTrue(near(colorOf(working("user_2.png")), Color.BLUE));
        assertTrue(activity.mLottieView.isAnimating() || activity.mLottieView.getFrame() > 0);
        activity.mLottieView.pauseAnimation();
        // Frames 10 and 40 are chosen to fall where image_0 and image_1 show; the animation is
        // paused first so that the set frame holds.
        activity.mLottieView.setFrame(10);
        assertTrue(near(slotColor(activity, "image_0"), Color.RED));
        activity.mLottieView.setFrame(40);
        assertTrue(near(slotColor(activity, "image_1"), Color.BLUE));
        File music = new File(new File(Global.getTemplateFolderPath(app), "beat102"), "music.mp3");
        // The player's data source must be the template's own music file in the beat102 folder
        // under the template folder.
        assertEquals(DataSource.toDataSource(app, Uri.fromFile(music)), shadowOf(activity.mediaPlayer).getDataSource());
        assertTrue(activity.alphaMovieView.isPlaying());

        // the bar follows the animation: half way through is 50 %
        activity.mLottieView.setFrame(30);
        assertEquals(50, activity.mProcessBar.getProgress());
        // Back to frame 0 and running again, so the play toggle below starts from a playing state.
        activity.mLottieView.setFrame(0);
        activity.mLottieView.resumeAnimation();

        // The first tap pauses the animation, the music and the overlay together and shows the
        // play button; the second tap hides it and resumes all three.
        tap(activity.mImgPlay);
        assertFalse(activity.mLottieView.isAnimating());
        assertFalse(activity.mediaPlayer.isPlaying());
        assertFalse(activity.alphaMovieView.isPlaying());
        assertEquals(View.VISIBLE, activity.mImgPlay.getVisibility());
        tap(activity.mImgPlay);
        assertEquals(View.GONE, activity.mImgPlay.getVisibility());
        assertTrue(activity.mediaPlayer.isPlaying());
        assertTrue(activity.alphaMovieView.isPlaying());

        // The volume button toggles the music between mute (left volume 0) and full volume (1).
        tap(activity.mIvVolume);
        assertEquals(0f, shadowOf(activity.mediaPlayer).getLeftVolume(), 0f);
        tap(activity.mIvVolume);
        assertEquals(1f, shadowOf(activity.mediaPlayer).getLeftVolume(), 0f);
        // well past the template's 2 s: the picture loops, as the music does
        assertTrue(activity.mLottieView.isAnimating());
    }

    /** The picture the editor gives the template's image slot (drawn once so the slot is filled). */
    private static int slotColor(EditActivity activity, String asset) {
        // 360 by 640 matches the exported video size checked in the export test; the slot bitmap
        // is then read from the composition's image assets by name.
        activity.mLottieView.draw(new Canvas(Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888)));
        Bitmap slot = activity.mLottieView.getComposition().getImages().get(asset).getBitmap();
        return slot.getPixel(slot.getWidth() / 2, slot.getHeight() / 2);
    }

    /** Taps the strip's first image and a button of the sheet that opens. */
    private void slotAction(EditActivity activity, int buttonId) {
        RecyclerView strip = activity.mRecycleImage;
        View first = strip.getChildAt(0);
        long t = SystemClock.uptimeMillis();
        float x = first.getLeft() + first.getWidth() / 2f;
        float y = first.getTop() + first.getHeight() / 2f;
        // A down and an up 50 ms apart at the centre of the first child reach the strip as a tap
        // on the first image, which opens the sheet.
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShellSteps.pause();
        // The button is clicked in each EditBottomDlgFrag found among the fragments; if none is
        // shown, nothing is clicked.
        for (Fragment sheet : activity.getSupportFragmentManager().getFragments()) {
            if (sheet instanceof EditActivity.EditBottomDlgFrag) {
                sheet.getView().findViewById(buttonId).performClick();
            }
        }
        ShellSteps.pause();
    }

    @Test
    public void replaceAndCropOneImage() throws Exception {
        // Template 101 with two photos: replace swaps only the first slot's file, and crop returns
        // a square picture that becomes the slot.
        EditActivity activity = open("101", photo(Color.RED), photo(Color.BLUE));

        slotAction(activity, com.example.funnyvideo.R.id.mTxtReplce);
        // Replace starts the selector for a result in single-pick mode.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ImagesSelectorActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(Constants.SINGLE, pick.getStringExtra("pick"));
        String green = photo(Color.GREEN).getPath();
        // The editor gets the picked path under selector_results with result code 732; user_1.png
        // should turn green while user_2.png stays blue.
        shadowOf(activity).receiveResult(pick, 732, new Intent().putExtra("selector_results", green));
        ShellSteps.pause();
        assertTrue(near(colorOf(working("user_1.png")), Color.GREEN));
        assertTrue(near(colorOf(working("user_2.png")), Color.BLUE));

        slotAction(activity, com.example.funnyvideo.R.id.mTxtCrop);
        Intent cropIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CropActivity.class.getName(), cropIntent.getComponent().getClassName());
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, cropIntent).setup().get();
        // Reset undoes the earlier rotate, flip and mirror, so only the right rotation after it
        // remains when crop is tapped.
        tap(crop.ivRotateLeft);
        tap(crop.ivFlip);
        tap(crop.ivMirror);
        tap(crop.mRelReset);
        tap(crop.ivRotateRight);
        tap(crop.mRelCrop);
        // Crop finishes on its own, so the test waits up to 10000 ms for the activity to close
        // with code 101 and the cropped file's path.
        idleUntil(crop::isFinishing, 10000);
        Intent cropped = shadowOf(crop).getResultIntent();
        assertEquals(101, shadowOf(crop).getResultCode());
        Bitmap out = BitmapFactory.decodeFile(cropped.getStringExtra("path"));
        // A width-to-height ratio within 0.02 of 1 means a square crop; for example, 300 by 296
        // gives 0.987 and passes.
        assertEquals(1f, out.getWidth() / (float) out.getHeight(), 0.02f);

        // Handing the crop result back makes the editor store the square green picture as
        // user_1.png.
        shadowOf(activity).receiveResult(cropIntent, 101, cropped);
        ShellSteps.pause();
        Bitmap slot = BitmapFactory.decodeFile(working("user_1.png").getAbsolutePath());
        assertEquals(1f, slot.getWidth() / (float) slot.getHeight(), 0.02f);
        assertTrue(near(slot.getPixel(slot.getWidth() / 2, slot.getHeight() / 2), Color.GREEN));

        // mirror and flip turn the cropped picture over as they turn the view over
        slotAction(activity, com.example.funnyvideo.R.id.mTxtReplce);
        pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The four-colour photo replaces slot 1 so that the turn of each quarter can be seen.
        shadowOf(activity).receiveResult(pick, 732, new Intent().putExtra("selector_results", quarters().getPath()));
        ShellSteps.pause();
        slotAction(activity, com.example.funnyvideo.R.id.mTxtCrop);
        CropActivity turned = Robolectric.buildActivity(CropActivity.class,
                shadowOf(activity).getNextStartedActivityForResult().intent).setup().get();
        tap(turned.ivMirror);
        tap(turned.ivFlip);
        tap(turned.mRelCrop);
        idleUntil(turned::isFinishing, 10000);
        Bitmap over = BitmapFactory.decodeFile(shadowOf(turned).getResultIntent().getStringExtra("path"));
        // top left now shows the bottom right quarter, top right the bottom left one
        assertTrue(near(over.getPixel(over.getWidth() / 4, over.getHeight() / 4), Color.YELLOW));
        assertTrue(near(over.getPixel(over.getWidth() * 3 / 4, over.getHeight() / 4), Color.GREEN));
    }

    /** A photo in four colours: red top left, blue top right, green bottom left, yellow bottom right. */
    private File quarters() throws Exception {
        // Splitting 400 by 300 at x 200 and y 150 gives four quarters of 200 by 150.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.clipRect(0, 0, 200, 150);
        canvas.drawColor(Color.RED);
        // clipRect narrows the current clip, so each quarter gets a new Canvas; clipping the first
        // canvas again would intersect to an empty area and draw nothing.
        canvas = new Canvas(bitmap);
        canvas.clipRect(200, 0, 400, 150);
        canvas.drawColor(Color.BLUE);
        canvas = new Canvas(bitmap);
        canvas.clipRect(0, 150, 200, 300);
        canvas.drawColor(Color.GREEN);
        canvas = new Canvas(bitmap);
        canvas.clipRect(200, 150, 400, 300);
        canvas.drawColor(Color.YELLOW);
        File file = new File(app.getCacheDir(), "quarters.jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 95 keeps each solid quarter close to its colour.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** MediaStore's audio table with one track. */
    public static class AudioProvider extends QueryOnlyProvider {
        /**
         * Set by the test before the provider is queried; the single row points at that track
         * file.
         */
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.DURATION,
                    MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.ALBUM_KEY});
            // The duration of 10000 ms matches the metadata the test gives the retriever for the
            // same path.
            cursor.addRow(new Object[]{7, "Long tune", "Artist", 3, 10000, path, "k"});
            return cursor;
        }
    }

    @Test
    public void changeTheMusicToACutOfAChosenTrack() throws Exception {
        // ffmpeg on the host writes a real 10 s sine track at 440 Hz, and the retriever is told
        // its duration is 10000 ms to match the provider row.
        File track = new File(app.getCacheDir(), "tune.mp3");
        BeatFixture.run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "sine=frequency=440:duration=10", track.getAbsolutePath());
        AudioProvider.path = track.getAbsolutePath();
        ShadowMediaMetadataRetriever.addMetadata(track.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
        // The editor is opened before AudioProvider is registered because open registers
        // PhotoProvider under the same MediaStore authority, and the later registration takes its
        // place.
        EditActivity activity = open("101", photo(Color.RED));
        Robolectric.setupContentProvider(AudioProvider.class, MediaStore.AUTHORITY);
        // The default music gets a 3056 ms duration for the retriever as well.
        ShadowMediaMetadataRetriever.addMetadata(Constants.DEFAULTMUSIC, MediaMetadataRetriever.METADATA_KEY_DURATION, "3056");

        tap(activity.findViewById(com.example.funnyvideo.R.id.mImgMusic));
        idleUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null, 10000);
        Intent choose = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SelectAudioActivity.class.getName(), choose.getComponent().getClassName());
        // The chooser is told the clip length in seconds: 2 for template 101, matching the 2000 ms
        // ENDPOS seen below.
        assertEquals(2, choose.getIntExtra(Constants.DURATION, 0));
        SelectAudioActivity audio = Robolectric.buildActivity(SelectAudioActivity.class, choose).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        RecyclerView list = audio.data_recycler;
        // There are two rows; position 1 is the provider's track, as the returned path shows.
        assertEquals(2, list.getAdapter().getItemCount());
        list.getChildAt(1).findViewById(com.example.funnyvideo.R.id.mRelCellMusic).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View sheet = ShadowDialog.getLatestDialog().findViewById(com.example.funnyvideo.R.id.mSeekBar);
        CrystalRangeSeekbar bar = (CrystalRangeSeekbar) sheet;
        dragToTheMiddle(bar);
        ShadowDialog.getLatestDialog().findViewById(com.example.funnyvideo.R.id.mRelCutMusic).performClick();
        // Cutting finishes the chooser with code 151, the track's path and the chosen start.
        assertEquals(151, shadowOf(audio).getResultCode());
        Intent cut = shadowOf(audio).getResultIntent();
        assertEquals(track.getAbsolutePath(), cut.getStringExtra(Constants.AUDIOPATH));
        int start = cut.getIntExtra(Constants.STARTPOS, -1);
        // Dragging to half the bar puts the start near 5000 of 10000 ms; the bounds accept values
        // from just past 3000 up to 8000, where a 2000 ms cut still ends by 10000. A start of 4500
        // must then read 00:00:04, in whole seconds.
        assertTrue(start > 3000 && start <= 8000);
        assertEquals(String.format("00:00:%02d", start / 1000), cut.getStringExtra(Constants.START_TIME));

        // Given the cut, the editor switches the player to the track and plays from at or past the
        // cut's start.
        shadowOf(activity).receiveResult(choose, 151, cut);
        idleUntil(() -> activity.mediaPlayer.isPlaying(), 5000);
        assertEquals(DataSource.toDataSource(app, Uri.fromFile(track)), shadowOf(activity.mediaPlayer).getDataSource());
        assertTrue(activity.mediaPlayer.getCurrentPosition() >= start);

        // a track picked anew after its range was moved is cut from its start again
        tap(activity.findViewById(com.example.funnyvideo.R.id.mImgMusic));
        idleUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null, 10000);
        SelectAudioActivity again = Robolectric.buildActivity(SelectAudioActivity.class,
                shadowOf(activity).getNextStartedActivityForResult().intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        again.data_recycler.getChildAt(1).findViewById(com.example.funnyvideo.R.id.mRelCellMusic).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        dragToTheMiddle((CrystalRangeSeekbar) ShadowDialog.getLatestDialog().findViewById(com.example.funnyvideo.R.id.mSeekBar));
        // Cancelling the sheet after moving the range and then picking the same row again must
        // show the full range from 0 once more.
        ShadowDialog.getLatestDialog().cancel();
        again.data_recycler.getChildAt(1).findViewById(com.example.funnyvideo.R.id.mRelCellMusic).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ShadowDialog.getLatestDialog().findViewById(com.example.funnyvideo.R.id.mRelCutMusic).performClick();
        Intent whole = shadowOf(again).getResultIntent();
        // 0 to 2000 ms is the template's 2 s from the start of the track, written as 00:00:00 to
        // 00:00:02.
        assertEquals(0, whole.getIntExtra(Constants.STARTPOS, -1));
        assertEquals(2000, whole.getIntExtra(Constants.ENDPOS, -1));
        assertEquals("00:00:00", whole.getStringExtra(Constants.START_TIME));
        assertEquals("00:00:02", whole.getStringExtra(Constants.END_TIME));
    }

    /** Drags the range start to the middle of the track. */
    private static void dragToTheMiddle(CrystalRangeSeekbar bar) {
        long t = SystemClock.uptimeMillis();
        // All three events use the bar's vertical centre; the down at x 1 starts at the left end,
        // and the move and up at half the width carry the start there.
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
    }

    private void export(EditActivity activity) {
        // Export counts as under way once the activity has made its frame creator; the wait allows
        // 10000 ms.
        tap(activity.mImgExport);
        idleUntil(() -> activity.frameCreator != null, 10000);
    }

    @Test
    public void exportMakesARealMp4AndOpensTheShareScreen() throws Exception {
        EditActivity activity = open("102", photo(Color.RED), photo(Color.BLUE));
        export(activity);
        // Rendering real frames and muxing with ffmpeg can take long, so the share screen is
        // awaited for up to 120000 ms.
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 120000);

        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(ShareVideoActivity.class.getName(), share.getComponent().getClassName());
        File video = new File(share.getStringExtra(Constants.OUTPUT_VIDEO));
        // The video must be written straight into the my-video folder.
        assertEquals(new File(Global.getMyVideoList(app)), video.getParentFile());
        // ffprobe's compact output puts each stream's fields on one line joined by |, which the
        // contains checks rely on.
        String probe = BeatFixture.run("ffprobe", "-v", "error", "-show_entries", "stream=codec_type,codec_name,width,height:format=duration",
                "-of", "compact", video.getAbsolutePath());
        assertTrue(probe, probe.contains("codec_name=h264|codec_type=video|width=360|height=640"));
        assertTrue(probe, probe.contains("codec_type=audio"));
        // The regex keeps only the number after duration=, for example 2.016000, which is read as
        // seconds.
        double seconds = Double.parseDouble(probe.replaceAll("(?s).*duration=([0-9.]+).*", "$1"));
        assertEquals(2.0, seconds, 0.2);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelledExportStopsWithoutShareScreenAndKeepsTheTemplate() throws Exception {
        // The layer count of the template's data file is read before export so the test can show
        // that cancelling leaves that file as it was.
        EditActivity activity = open("101", photo(Color.RED));
        File data = working(Constants.DATAFILE);
        int layers = new JSONObject(Global.readFileAsString(data.getAbsolutePath())).getJSONArray("layers").length();
        export(activity);
        // Cancel is pressed only once more than 3 frames are made, so it lands in the middle of
        // the export.
        idleUntil(() -> activity.frameCreator.getCurrentFrame() > 3, 20000);

        // Close on the progress dialog asks for confirmation, and yes in the newest dialog
        // confirms it.
        ShadowDialog.getLatestDialog().findViewById(com.example.funnyvideo.R.id.mIvClose).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.example.funnyvideo.R.id.mTxtYes).performClick();
        // long enough for the mux and the share screen that a cancel must not lead to
        long end = System.currentTimeMillis() + 6000;
        // Export work runs off the main thread, so real time passes through the sleep while the
        // main looper is idled in 50 ms steps to run what the export posts.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }

        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        // No video may be left in the my-video folder, and the editor's main layout must show
        // again.
        assertEquals(0, new File(Global.getMyVideoList(app)).list().length);
        assertEquals(layers, new JSONObject(Global.readFileAsString(data.getAbsolutePath())).getJSONArray("layers").length());
        assertEquals(View.VISIBLE, activity.mMainLL.getVisibility());
    }

    @Test
    public void aRejectedMuxCommandClosesTheProgressDialog() throws Exception {
        EditActivity activity = open("101", photo(Color.RED));
        // rejectCommands makes LoadJNI refuse commands; the flag is static, so finally clears it
        // even if the wait fails, and later tests never see it set.
        LoadJNI.rejectCommands = true;
        try {
            export(activity);
            // The latest dialog right after export is its progress dialog, which must close within
            // 60000 ms once the mux is refused.
            android.app.Dialog progress = ShadowDialog.getLatestDialog();
            assertTrue(progress.isShowing());
            idleUntil(() -> !progress.isShowing(), 60000);
        } finally {
            LoadJNI.rejectCommands = false;
        }
    }
}
