package com.example.ikmvideo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.example.gfc_adshelper_funnyvideo.RemoteHElper;
import com.example.ikmvideo.model.VideosList;
import com.example.ikmvideo.utility.Global;
import com.example.standin.server.ContentServer;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Shared set-up of the beat-video tests: the server's templates, picked photos, the system's ffmpeg. */
public final class BeatFixture {
    private BeatFixture() {
    }

    /** The remote config, loaded the way the splash screen loads it (ad gates then navigate at once). */
    public static void loadConfig() {
        // the tap guard's last tap is a static of the app: forget the one of an earlier test
        try {
            Field lastClick = Global.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            lastClick.setLong(null, Long.MIN_VALUE / 2);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // the permissions the app asks for are granted, as after its first start
        Application app = RuntimeEnvironment.getApplication();
        try {
            shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
        ContentServer.ensureStarted();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final boolean[] done = {false};
        RemoteHElper.loadConfig(host, new RemoteHElper.configListner() {
            @Override
            public void onFail() {
                done[0] = true;
            }

            @Override
            public void onLoad() {
                done[0] = true;
            }
        });
        idleUntil(() -> done[0], 10000);
        // Every MediaPlayer data source plays as a 60 s clip under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /** The server's template list (POST beat/api), as the templates tab gets it. */
    public static VideosList templates() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(ContentServer.ensureStarted() + "beat/api").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write("type=getVideos&cat_id=all".getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, VideosList.class);
        }
    }

    /** A JPEG "photo" of one colour, with the noise of a camera's, so it is over the selector's 10000-byte minimum. */
    public static File photo(File file, int color) throws Exception {
        int[] pixels = new int[400 * 300];
        Random random = new Random(color);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = color ^ (random.nextInt() & 0x0F0F0F);
        }
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(pixels, 400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** Whether the colour is within 40 of the wanted one in each channel. */
    public static boolean near(int color, int wanted) {
        return Math.abs(Color.red(color) - Color.red(wanted)) < 40 && Math.abs(Color.green(color) - Color.green(wanted)) < 40
                && Math.abs(Color.blue(color) - Color.blue(wanted)) < 40;
    }

    /** Runs the main looper (and lets worker threads run) until the condition holds. */
    public static void idleUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs a system tool (ffmpeg, ffprobe) and returns what it printed. */
    public static String run(String... command) throws Exception {
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        p.getInputStream().transferTo(out);
        if (!p.waitFor(60, TimeUnit.SECONDS) || p.exitValue() != 0) {
            throw new IllegalStateException(String.join(" ", command) + ": " + out);
        }
        return out.toString(StandardCharsets.UTF_8.name());
    }
}
