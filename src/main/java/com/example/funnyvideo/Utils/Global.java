package com.example.funnyvideo.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.example.funnyvideo.Model.StoredVideos;
import com.example.funnyvideo.R;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Locale;

/**
 * App-wide helpers of the funny video, memes and sticker screens: click throttling, folders,
 * file and JSON reading, tints, and the server addresses built from R.string.server_url.
 */
public class Global {

    /**
     * Process-wide cache of the category lists already fetched, one entry per category name.
     */
    public static ArrayList<StoredVideos> storedVideosArrayList = new ArrayList<>();

    /**
     * Part of an encoded chain; holds a neutral value.
     */
    public static int col = 0;

    private static final long FAST_CLICK_MS = 500;
    private static final long VERY_FAST_CLICK_MS = 250;
    private static long lastClickTime = Long.MIN_VALUE / 2;
    private static long lastVeryFastClickTime = Long.MIN_VALUE / 2;

    public static void printLog(String tag, String msg) {
        Log.d(tag, "" + msg);
    }

    /**
     * True when called again within FAST_CLICK_MS of the last call that was let through.
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        long diff = now - lastClickTime;
        if (diff >= 0 && diff < FAST_CLICK_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isVeryFastClick() {
        long now = SystemClock.elapsedRealtime();
        long diff = now - lastVeryFastClickTime;
        if (diff >= 0 && diff < VERY_FAST_CLICK_MS) {
            return true;
        }
        lastVeryFastClickTime = now;
        return false;
    }

    /**
     * Scoped storage releases (API 30 and later).
     */
    public static boolean isLatestVersion() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /**
     * Milliseconds as "m:ss", or "h:mm:ss" from one hour on.
     */
    public static String formatMilliseconds(long milliseconds) {
        long totalSeconds = milliseconds / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%d:%02d", minutes, seconds);
    }

    /**
     * Part of an encoded chain; decodes nothing and gives a neutral value.
     */
    public static String getThisData(String data) {
        return "";
    }

    /**
     * Base address of the content server (R.string.server_url, ends in "/").
     */
    public static String getServerUrl(Context context) {
        return context.getString(R.string.server_url);
    }

    /**
     * Prefix of the sticker animation files.
     */
    public static String getStickerUrlPrefix(Context context) {
        return getServerUrl(context) + "stickers/";
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Tells the user there is no connection; finishes the screen when isFinish is true.
     */
    public static void showNoInternet(Activity activity, boolean isFinish) {
        Toast.makeText(activity, "No internet connection", Toast.LENGTH_SHORT).show();
        if (isFinish) {
            activity.finish();
        }
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) view = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Analytics event; only logged.
     */
    public static void addThisEvent(Context context, String event) {
        printLog("event", event);
    }

    private static File makeDir(File dir) {
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    /**
     * Folder the sticker fonts are unpacked into (MainActivity) and read from (sticker editor).
     */
    public static File getStickerFontsFolderPath(Context context) {
        return makeDir(new File(context.getFilesDir(), "StickerFonts"));
    }

    /**
     * Folder of the downloaded sticker JSON files.
     */
    public static File getGIFJsonPath(Context context) {
        return makeDir(new File(new File(context.getFilesDir(), "StickerJson"), "json"));
    }

    /**
     * Working folder of the sticker being edited.
     */
    public static File getStickerWorkFolder(Context context) {
        return makeDir(new File(context.getFilesDir(), "StickerWork"));
    }

    /**
     * The video exported from sticker file "name.json": "name.mp4" in the created-videos folder
     * that My Videos lists.
     */
    public static File getCreatedVideoFile(Context context, String name) {
        return new File(com.example.ikmvideo.utility.Global.getMyVideoList(context), removeExt(name) + ".mp4");
    }

    public static File getOutputGifPath(Context context, String name) {
        return new File(makeDir(new File(context.getCacheDir(), "Gif")), name + ".gif");
    }

    /**
     * Drops the working copy of the sticker being edited.
     */
    public static void removeUnusedData(Context context) {
        File[] files = getStickerWorkFolder(context).listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    public static void copyFile(File source, File dest) throws IOException {
        InputStream in = new FileInputStream(source);
        try {
            OutputStream out = new FileOutputStream(dest);
            try {
                byte[] buf = new byte[8192];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    private static String readAll(InputStream in) throws IOException {
        try {
            java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) > 0) {
                bos.write(buf, 0, len);
            }
            return bos.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    public static String readFileAsString(String path) throws IOException {
        return readAll(new FileInputStream(path));
    }

    public static String readAssetAsString(String fileName, Context context) throws IOException {
        AssetManager manager = context.getAssets();
        return readAll(manager.open(fileName));
    }

    /**
     * "name.ext" gives "name"; a name without a dot is returned as it is.
     */
    public static String removeExt(String name) {
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public static String getFileName(String path) {
        return path.substring(path.lastIndexOf(File.separatorChar) + 1);
    }

    /**
     * A colour as the red, green and blue fractions (0..1) of a Lottie colour array.
     */
    public static double[] getColorValues(Context context, int color) {
        return new double[]{Color.red(color) / 255.0, Color.green(color) / 255.0, Color.blue(color) / 255.0};
    }

    public static Drawable setTint(Drawable drawable, int color) {
        Drawable wrapped = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    public static void setSelectedTabIconTint(Context context, TabLayout.Tab tab) {
        if (tab != null && tab.getIcon() != null) {
            tab.getIcon().setColorFilter(ContextCompat.getColor(context, R.color.black), PorterDuff.Mode.SRC_IN);
        }
    }

    public static void setUnSelectedTabIconTint(Context context, TabLayout.Tab tab) {
        if (tab != null && tab.getIcon() != null) {
            tab.getIcon().setColorFilter(ContextCompat.getColor(context, R.color.surface), PorterDuff.Mode.SRC_IN);
        }
    }
}
