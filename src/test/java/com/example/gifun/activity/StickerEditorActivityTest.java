/*
 * Tests of the sticker editor that drive it the way a user does. Most tests reach the editor
 * through tapSticker, which goes Home, then the Memes tab, then a category, then the grid; one
 * test builds the grid from a hand-made bundle instead. open then waits until the Lottie sticker
 * has a composition and its progress moves. Edits go through real touch events on lists, sliders
 * and tabs. They are checked either by comparing pixel arrays rendered at half the sticker's
 * length, or by reading the working JSON file the editor writes. Download and export tests use the
 * local content server, stopping it to test caching and failure, and use ffprobe to inspect the
 * exported video.
 */
package com.example.gifun.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.example.funnyvideo.Activity.MainActivity;
import com.example.funnyvideo.FunnySteps;
import com.example.funnyvideo.R;
import com.example.funnyvideo.ShellSteps;
import com.example.funnyvideo.Utils.Global;
import com.example.gfc_adshelper_memes.AdsID_mems;
import com.example.gifun.adapter.BgColorAdapter;
import com.example.gifun.adapter.BorderColorAdapter;
import com.example.gifun.adapter.FontAdapter;
import com.example.gifun.adapter.StickerTagAdapter;
import com.example.gifun.adapter.TextColorAdapter;
import com.example.gifun.retrofit.DatumEmoji;
import com.example.gifun.utility.Constants;
import com.example.standin.server.ContentServer;
import com.flask.colorpicker.ColorPickerView;
import com.google.android.material.slider.Slider;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * Native graphics mode makes view.draw paint real pixels, which is what lets render's arrays
 * differ when text, colour or visibility changes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerEditorActivityTest {
    /**
     * The application from FunnySteps.start; used for folder paths, string resources and the My
     * Videos list.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = FunnySteps.start();
        // animations on, as a device has them by default (Lottie plays only then)
        android.provider.Settings.Global.putFloat(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Global.ANIMATOR_DURATION_SCALE, 1f);
        // Fixed ad network values, set before any activity of the test is built so every test
        // starts from the same ones.
        AdsID_mems.Network_Full_mems = "g";
        AdsID_mems.Network_SmallNative_mems = "f";
        // These selections are static fields, so a pick made in an earlier test would survive into
        // this one; -1 is also the value the export and discard tests expect after a session is
        // cleared.
        BorderColorAdapter.selectBorderCol = -1;
        TextColorAdapter.selectedTextCol = -1;
        BgColorAdapter.selectedBGCol = -1;
        FontAdapter.selectedFontPos = -1;
        StickerTagAdapter.selectedTagPos = -1;
    }

    /**
     * Polls up to 600 times. Each round advances the main looper's clock 50 ms and sleeps 10 ms of
     * real time so worker threads, such as Lottie's loader, can post. After about 30 s of looper
     * time it returns silently, so callers assert the condition themselves afterwards.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /**
     * The user's way to a sticker: Home (which installs the fonts), its Memes tab (which loads the
     * captions), the sticker's category, the sticker; gives the intent the grid starts the editor with.
     */
    private static Intent tapSticker(String json) throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(1);
        RecyclerView categories = FunnySteps.loaded(home.getWindow().getDecorView(), R.id.mCatCapRecycler);
        // Pausing before a click, as the tests do throughout, keeps the click out of the click
        // debouncer's window.
        ShellSteps.pause();
        for (int i = 0; i < categories.getChildCount(); i++) {
            View row = categories.getChildAt(i);
            String name = ((TextView) row.findViewById(R.id.mTxtCatName)).getText().toString();
            // Matches by file-name prefix: hello_2.json is handled by the row whose name
            // lowercases to hello, and every matching row is clicked.
            if (json.startsWith(name.toLowerCase() + "_")) row.findViewById(R.id.mLLRoundLayout).performClick();
        }
        // The grid is built from the intent the category click actually started, so the bundle it
        // reads is the app's own.
        StickerMainActivity grid = Robolectric.buildActivity(StickerMainActivity.class,
                ShellSteps.nextStarted(StickerMainActivity.class)).setup().get();
        RecyclerView stickers = FunnySteps.loaded(grid.getWindow().getDecorView(), R.id.RecycleStickers);
        ShellSteps.pause();
        // the grid shows a category's two stickers last first
        stickers.getChildAt(json.endsWith("_2.json") ? 0 : 1).findViewById(R.id.mLottieItem).performClick();
        // The editor intent is returned unstarted, so a test can stop the server before building
        // the editor from it.
        return ShellSteps.nextStarted(StickerEditorActivity.class);
    }

    /**
     * Fails the test unless the composition arrives and the progress passes 0 within waitFor's
     * limit; the final 100 ms idle lets the first frames settle before the caller edits.
     */
    private StickerEditorActivity open(Intent intent) throws Exception {
        StickerEditorActivity editor = Robolectric.buildActivity(StickerEditorActivity.class, intent).setup().get();
        waitFor(() -> editor.mLottieView.getComposition() != null);
        assertNotNull("sticker loaded", editor.mLottieView.getComposition());
        waitFor(() -> editor.mLottieView.getProgress() > 0);
        assertTrue("sticker plays", editor.mLottieView.getProgress() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return editor;
    }

    private static JSONObject textStyle(StickerEditorActivity editor) throws Exception {
        // The editor's working copy is read from the sticker work folder, so each check sees what
        // the editor wrote to disk, not what the view shows.
        JSONObject json = new JSONObject(Global.readFileAsString(new File(Global.getStickerWorkFolder(editor), Constants.DATAFILE).getPath()));
        // Walks to layer 0's text document, first keyframe, style object; the tests read s (size),
        // sw (border width) and sc (border colour) from it.
        return json.getJSONArray("layers").getJSONObject(0).getJSONObject("t").getJSONObject("d")
                .getJSONArray("k").getJSONObject(0).getJSONObject("s");
    }

    /**
     * fFamily comes from the first entry of the font list, not from a layer. Any other key is read
     * from the first layer whose nm equals name, as a string, and null is returned when no layer
     * has that name.
     */
    private static String layer(StickerEditorActivity editor, String name, String key) throws Exception {
        JSONObject json = new JSONObject(Global.readFileAsString(new File(Global.getStickerWorkFolder(editor), Constants.DATAFILE).getPath()));
        if (key.equals("fFamily")) return json.getJSONObject("fonts").getJSONArray("list").getJSONObject(0).getString(key);
        for (int i = 0; i < json.getJSONArray("layers").length(); i++) {
            JSONObject l = json.getJSONArray("layers").getJSONObject(i);
            if (l.getString("nm").equals(name)) return l.get(key).toString();
        }
        return null;
    }

    /** The sticker as drawn at half its length. */
    private static int[] render(StickerEditorActivity editor) throws InterruptedException {
        // a reload clears the composition until Lottie's loader thread posts the new one
        waitFor(() -> editor.mLottieView.getComposition() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View view = editor.mLottieView;
        // Pausing first stops the animator from moving progress between setProgress and draw, so
        // two renders of the same state compare equal, which the text off/on check relies on.
        editor.mLottieView.pauseAnimation();
        editor.mLottieView.setProgress(0.5f);
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    /**
     * Touches the centre of the row rather than calling performClick, so the list's own touch and
     * click handling runs. Scrolling first matters because findViewByPosition returns null for a
     * row that is not laid out.
     */
    private static void tap(RecyclerView list, int position) {
        ShellSteps.pause();
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View row = list.getLayoutManager().findViewByPosition(position);
        // Row left and top are in the list's coordinates, which are the coordinates the list's
        // touch events use.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Drags the slider to the given fraction of its track and lifts the finger. */
    private static void slide(Slider slider, float fraction) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        float x = slider.getWidth() * fraction, y = slider.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x + 1, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x + 1, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void selectTab(com.google.android.material.tabs.TabLayout tabs, int position) {
        ShellSteps.pause();
        tabs.getTabAt(position).select();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Proves caching. The first open downloads the sticker file; the second open runs with the
     * server stopped, so it can succeed only from the cached file, whose size must be unchanged.
     */
    @Test
    public void openDownloadsOnceThenUsesTheCachedFileAndPlays() throws Exception {
        File cached = new File(Global.getGIFJsonPath(app), "hello_2.json");
        assertFalse(cached.exists());
        Intent tapped = tapSticker("hello_2.json");
        StickerEditorActivity first = open(tapped);
        assertTrue("downloaded into the sticker folder", cached.exists());
        assertEquals(300, Constants.JSON_WIDTH);
        // The first editor is finished before the same intent opens a second one.
        first.finish();

        ContentServer.stop();
        try {
            long size = cached.length();
            open(tapped);
            assertEquals(size, cached.length());
        } finally {
            // Restarted in finally so later tests always have the server, even when an assertion
            // above fails.
            ContentServer.ensureStarted();
        }
    }

    @Test
    public void captionsTextFontColoursSizesAndBackgroundChangeTheSticker() throws Exception {
        StickerEditorActivity editor = open(tapSticker("hello_1.json"));
        int[] original = render(editor);

        // preset caption, then custom text
        tap(editor.mRecyclerTags, 1);
        int[] lol = render(editor);
        assertFalse("caption drawn", Arrays.equals(original, lol));
        tap(editor.mRecyclerTags, 0);
        assertEquals(1, editor.mTextFlipper.getDisplayedChild());
        editor.mEditTags.setText("Yo yo yo");
        int[] custom = render(editor);
        assertFalse("typed text drawn", Arrays.equals(lol, custom));

        // text off and on again
        selectTab(editor.mTabEditingOptions, 1);
        editor.mTextSwitch.setChecked(false);
        int[] noText = render(editor);
        assertFalse("text hidden", Arrays.equals(custom, noText));
        editor.mTextSwitch.setChecked(true);
        // Turning text back on must reproduce the earlier frame pixel for pixel, text and emoji
        // alike.
        assertArrayEquals("text and emoji back in place", custom, render(editor));

        // font: the second file of the fonts folder
        selectTab(editor.mTabFontEdit, 0);
        tap(editor.mRecycleFont, 1);
        // Font choice is checked in the file's font list rather than by pixels.
        assertEquals("DejaVuSerif", layer(editor, "text", "fFamily"));

        // text colour from the list and from the wheel
        selectTab(editor.mTabFontEdit, 1);
        int[] beforeColour = render(editor);
        tap(editor.mRecycleTextColor, 3);
        int[] red = render(editor);
        assertFalse("text colour drawn", Arrays.equals(beforeColour, red));
        // Row 0 of the text colour list opens the colour wheel dialog instead of applying a
        // colour.
        tap(editor.mRecycleTextColor, 0);
        AlertDialog wheel = (AlertDialog) ShadowDialog.getLatestDialog();
        findWheel(wheel.getWindow().getDecorView()).setSelectedColor(Color.BLUE);
        // The positive button is what applies the wheel colour to the sticker.
        wheel.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse("wheel colour drawn", Arrays.equals(red, render(editor)));

        // border colour: sticker_colors[2] (#E53935) into "sc"
        selectTab(editor.mTabColorEdit, 1);
        tap(editor.mRecycleBorderColor, 3);
        // sc holds channels as fractions of 255: for #E53935, 0xE5/255 ≈ 0.898 and 0x39/255 ≈
        // 0.224. Row 3 of the border list gives sticker_colors[2], whereas row 2 of the background
        // list below gives the same entry.
        assertEquals(0xE5 / 255.0, textStyle(editor).getJSONArray("sc").getDouble(0), 1e-6);
        assertEquals(0x39 / 255.0, textStyle(editor).getJSONArray("sc").getDouble(1), 1e-6);

        // size and border width
        selectTab(editor.mTabFontEdit, 2);
        slide(editor.mSlideTextSize, 0.8f);
        // The value read back from the slider must equal s in the file, and 0.8 of the track must
        // give a size over 40.
        assertEquals((int) editor.mSlideTextSize.getValue(), textStyle(editor).getInt("s"));
        assertTrue(textStyle(editor).getInt("s") > 40);
        selectTab(editor.mTabSizeEdit, 1);
        slide(editor.mSlideBorderSize, 0f);
        // Sliding the border to the track's start writes a border width of 0.
        assertEquals(0, textStyle(editor).getInt("sw"));
        // no border to colour now
        selectTab(editor.mTabFontEdit, 1);
        selectTab(editor.mTabColorEdit, 1);
        tap(editor.mRecycleBorderColor, 4);
        // With width 0, a border pick only shows the border_msg toast, and sc keeps the #E53935
        // red channel set earlier.
        assertEquals(app.getString(R.string.border_msg), ShadowToast.getTextOfLatestToast());
        assertEquals(0xE5 / 255.0, textStyle(editor).getJSONArray("sc").getDouble(0), 1e-6);

        // background colour
        ShellSteps.pause();
        editor.onBackPressed();
        selectTab(editor.mTabEditingOptions, 2);
        tap(editor.mRecycleBGColor, 2);
        // The background layer's sc must equal the colour string from the array exactly as listed.
        assertEquals(app.getResources().getStringArray(R.array.sticker_colors)[2], layer(editor, "bg", "sc"));
    }

    /**
     * Depth-first search of a view tree for the first ColorPickerView; returns null when there is
     * none.
     */
    private static ColorPickerView findWheel(View view) {
        if (view instanceof ColorPickerView) return (ColorPickerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ColorPickerView found = findWheel(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String probe(File video) throws Exception {
        // Runs ffprobe from the system path on the first video stream, counting decoded frames. It
        // prints one CSV line: codec, width, height, frame rate and frame count. Error output is
        // merged in, so a failure shows in the returned text.
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0", "-count_frames",
                "-show_entries", "stream=codec_name,width,height,r_frame_rate,nb_read_frames", "-of", "csv=p=0",
                video.getPath()).redirectErrorStream(true).start();
        StringBuilder out = new StringBuilder();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            for (String line; (line = r.readLine()) != null; ) out.append(line);
        }
        p.waitFor();
        return out.toString();
    }

    @Test
    public void exportWritesTheStickerAsMp4WithProgressThenDone() throws Exception {
        StickerEditorActivity editor = open(tapSticker("party_1.json"));
        selectTab(editor.mTabEditingOptions, 2);
        tap(editor.mRecycleBGColor, 1);
        File video = Global.getCreatedVideoFile(app, "party_1.json");
        // Deleted so the probe and My Videos checks below can only pass on a freshly written file.
        video.delete();
        ShellSteps.pause();
        editor.mIvExport.performClick();
        Dialog quality = ShadowDialog.getLatestDialog();
        ((RadioButton) quality.findViewById(R.id.mRbHigh)).setChecked(true);
        // Cleared so that the zero-count check refers only to toasts from this export.
        ShadowToast.reset();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        Dialog process = ShadowDialog.getLatestDialog();
        View done = process.findViewById(R.id.mLLDone);
        ProgressBar progress = process.findViewById(R.id.progress_bar);
        assertEquals("Done waits for the recording", View.GONE, done.getVisibility());
        assertEquals("nothing told before it is written", 0, ShadowToast.shownToastCount());
        int seenMidway = 0;
        // Up to 3000 rounds of idling plus a 5 ms sleep. It counts rounds in which the bar sat
        // strictly between 0 and its maximum, proving that intermediate progress was shown rather
        // than a jump straight to Done.
        for (int i = 0; i < 3000 && done.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (progress.getProgress() > 0 && progress.getProgress() < progress.getMax()) seenMidway++;
            Thread.sleep(5);
        }
        assertEquals(View.VISIBLE, done.getVisibility());
        assertTrue("progress moved", seenMidway > 0);
        assertTrue(((TextView) process.findViewById(R.id.mTxtPer)).getText().toString().endsWith("%"));
        assertEquals("Video downloaded successfully!", ShadowToast.getTextOfLatestToast());

        String[] stream = probe(video).split(",");
        // 300×300 matches Constants.JSON_WIDTH, and high quality gives 25/1 frames per second.
        assertEquals("high quality: 25 frames a second", Arrays.asList("h264", "300", "300", "25/1"), Arrays.asList(stream).subList(0, 4));
        // At 25 frames a second, a 2 s sticker needs at least 50 frames.
        assertTrue("every frame of the 2 s sticker", Integer.parseInt(stream[4]) >= 50);
        assertTrue("listed in My Videos", Arrays.asList(new File(com.example.ikmvideo.utility.Global.getMyVideoList(app)).list())
                .contains("party_1.mp4"));

        ShellSteps.pause();
        // Done must finish the editor and reset the static selections.
        done.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.isFinishing());
        assertEquals("selections cleared for the next session", -1, BgColorAdapter.selectedBGCol);
    }

    /**
     * A sticker whose font name is null must still load and draw, both in the grid and in the
     * editor.
     */
    @Test
    public void stickerNamingNoFontDrawsInTheGridAndTheEditor() throws Exception {
        // Home installs the fonts; the memes tab passes the category's stickers as they came
        Robolectric.buildActivity(MainActivity.class).setup();
        DatumEmoji noFont = StickerMainActivityTest.sticker("hello_1.json");
        noFont.setEmojiFontName(null);
        ArrayList<DatumEmoji> list = new ArrayList<>();
        list.add(noFont);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ARRAYLIST", list);
        StickerMainActivity grid = Robolectric.buildActivity(StickerMainActivity.class,
                new Intent().putExtra("BUNDLE", bundle)).setup().get();
        RecyclerView stickers = FunnySteps.loaded(grid.getWindow().getDecorView(), R.id.RecycleStickers);
        LottieAnimationView row = stickers.getChildAt(0).findViewById(R.id.mLottieItem);
        waitFor(() -> row.getComposition() != null);
        assertNotNull("sticker loaded in the grid", row.getComposition());
        // Draws the row once; the test fails if drawing without a font throws.
        row.draw(new Canvas(Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888)));

        ShellSteps.pause();
        row.performClick();
        StickerEditorActivity editor = open(ShellSteps.nextStarted(StickerEditorActivity.class));
        int[] drawn = render(editor);
        // Drawn means not every pixel equals the first one.
        assertFalse("sticker drawn", Arrays.stream(drawn).allMatch(p -> p == drawn[0]));
    }

    @Test
    public void failedDownloadClosesTheLoadingDialogAndTheEditor() throws Exception {
        Intent tapped = tapSticker("love_1.json");
        // Stopped after the grid was reached, so only the editor's download of the sticker file
        // fails.
        ContentServer.stop();
        try {
            StickerEditorActivity editor = Robolectric.buildActivity(StickerEditorActivity.class, tapped).setup().get();
            waitFor(editor::isFinishing);
            assertTrue("editor closed", editor.isFinishing());
            assertFalse("loading dialog closed", editor.progressDialog.isShowing());
        } finally {
            ContentServer.ensureStarted();
        }
    }

    @Test
    public void backAsksAndDiscardClearsAndCloses() throws Exception {
        StickerEditorActivity editor = open(tapSticker("angry_1.json"));
        selectTab(editor.mTabEditingOptions, 2);
        // A background pick writes the working copy that Discard must then remove.
        tap(editor.mRecycleBGColor, 1);
        File working = new File(Global.getStickerWorkFolder(app), Constants.DATAFILE);
        assertTrue(working.exists());

        // The first back press only shows the discard dialog; the editor stays open.
        editor.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertFalse(editor.isFinishing());
        ask.findViewById(R.id.mBtDiscard).performClick();
        assertTrue(editor.isFinishing());
        assertFalse("working copy dropped", working.exists());
        assertEquals(-1, BgColorAdapter.selectedBGCol);
    }

    @Test
    public void pauseStaysReachableAfterResumeAndAfterAFontPick() throws Exception {
        StickerEditorActivity editor = open(tapSticker("love_2.json"));
        ShellSteps.pause();
        // Each tap toggles playback. Paused shows the icon at alpha 1, while playing keeps it
        // VISIBLE at alpha 0 so it can still be tapped.
        editor.mImgPlay.performClick();
        assertFalse(editor.mLottieView.isAnimating());
        ShellSteps.pause();
        editor.mImgPlay.performClick();
        assertTrue(editor.mLottieView.isAnimating());
        assertEquals("still tappable while playing", View.VISIBLE, editor.mImgPlay.getVisibility());
        ShellSteps.pause();
        editor.mImgPlay.performClick();
        assertFalse("paused again", editor.mLottieView.isAnimating());
        assertEquals(1f, editor.mImgPlay.getAlpha(), 0f);

        selectTab(editor.mTabEditingOptions, 1);
        tap(editor.mRecycleFont, 1);
        assertEquals("still tappable after a font pick", View.VISIBLE, editor.mImgPlay.getVisibility());
        // A font pick starts playback again, so the icon goes back to alpha 0 while staying
        // tappable.
        assertEquals("the pick plays, so no play icon", 0f, editor.mImgPlay.getAlpha(), 0f);
        ShellSteps.pause();
        editor.mImgPlay.performClick();
        assertFalse("the tap after a font pick pauses", editor.mLottieView.isAnimating());
        assertEquals(1f, editor.mImgPlay.getAlpha(), 0f);
        ShellSteps.pause(); // lets ButterKnife's click debouncer re-enable clicks
    }
}
