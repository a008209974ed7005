/*
 * Groups the app-wide static helpers the beat-video screens call: app-private folder locations,
 * file copying, unzipping and deletion, bitmap scaling and EXIF rotation, tap debouncing, network
 * and package checks, number and size formatting, toasts and a loading dialog. Several helpers
 * share static state across all callers: the two tap timestamps, the single progress dialog and
 * one Random. The template, working, record and video folder getters create their folder on demand
 * through mkdirs. The copying and unzipping helpers stream through one private copy loop and leave
 * closing to their callers' try-with-resources.
 */
package com.example.ikmvideo.utility;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.exifinterface.media.ExifInterface;

import com.example.funnyvideo.R;
import com.google.android.play.core.assetpacks.AssetPackLocation;
import com.google.android.play.core.assetpacks.AssetPackManagerFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Static helpers of the beat-video maker: folders, files, network, taps, bitmaps and messages.
 */
public class Global {

    /**
     * Every printLog message goes to Logcat under this one tag, with the caller's tag put in front
     * of the text.
     */
    private static final String TAG = "ikmvideo";
    /**
     * isFastClick rejects a tap within 600 ms of the last accepted one, isVeryFastClick within
     * 1000 ms, each with its own timestamp.
     */
    private static final long FAST_CLICK_MS = 600;
    private static final long VERY_FAST_CLICK_MS = 1000;
    /**
     * getFfmpegLibraryFile looks the Play asset pack up by this name and also uses it as the
     * folder name of its fallback path.
     */
    public static final String ASSET_PACK = "on_demand_asset_pack";

    /**
     * Starting far in the past lets the first tap pass; MIN_VALUE / 2 keeps now minus this from
     * overflowing.
     */
    private static long lastClickTime = Long.MIN_VALUE / 2;
    private static long lastVeryFastClickTime = Long.MIN_VALUE / 2;
    /**
     * Only one loading dialog is tracked: displayProgress replaces it and dismissProgress clears
     * it.
     */
    private static ProgressDialog progressDialog;
    private static final Random random = new Random();

    public static void printLog(String tag, String msg) {
        Log.d(TAG, tag + " " + msg);
    }

    /** True when the previous guarded tap was less than FAST_CLICK_MS ago. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // A stored time later than now counts as not fast.
        boolean fast = now >= lastClickTime && now - lastClickTime < FAST_CLICK_MS;
        // Rejected taps don't move the timestamp, so with taps at 0, 400 and 700 ms only the first
        // and third pass.
        if (!fast) {
            lastClickTime = now;
        }
        return fast;
    }

    /**
     * Same debounce as isFastClick but with its own timestamp and a 1000 ms window, so the two
     * guards don't affect each other.
     */
    public static synchronized boolean isVeryFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now >= lastVeryFastClickTime && now - lastVeryFastClickTime < VERY_FAST_CLICK_MS;
        if (!fast) {
            lastVeryFastClickTime = now;
        }
        return fast;
    }

    public static boolean isEmptyStr(String str) {
        // Whitespace-only text such as "  " counts as empty too.
        return str == null || str.trim().isEmpty();
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service is reported as offline.
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A network that exists but is still connecting gives false.
        return info != null && info.isConnected();
    }

    /** Base address of the template thumbs, previews and zips: the one server setting. */
    public static String getServerUrl(Context context) {
        return context.getString(R.string.server_url);
    }

    /** Folder of the downloaded template zips and their unpacked &lt;vname&gt; folders. */
    public static File getTemplateFolderPath(Context context) {
        return mkdirs(new File(context.getFilesDir(), "templates"));
    }

    /** Working folder of the template being edited (data.json copy and the slot images). */
    public static File getWorkingFolder(Context context) {
        return mkdirs(new File(context.getFilesDir(), "working"));
    }

    /** The FFmpeg library unpacked from the on-demand asset pack (may not exist yet). */
    public static File getFfmpegLibraryFile(Context context) {
        // Play Core gives a location only for an installed pack; without one the path points into
        // internal storage under the pack's name.
        AssetPackLocation location = AssetPackManagerFactory.getInstance(context).getPackLocation(ASSET_PACK);
        // The library sits in a subfolder named after the device's main ABI, e.g.
        // arm64-v8a/libvideokit.so.
        File dir = location != null ? new File(location.assetsPath(), Build.CPU_ABI)
                : new File(new File(context.getFilesDir(), ASSET_PACK), Build.CPU_ABI);
        return new File(dir, "libvideokit.so");
    }

    /** Unpacks the zip into its own folder and deletes the zip; false when it cannot be read. */
    public static boolean unpackZip(Context context, String zipPath) {
        File zip = new File(zipPath);
        // Entries are written relative to the zip's own folder: templates/x.zip with entry
        // party/data.json gives templates/party/data.json.
        File target = zip.getParentFile();
        try (ZipInputStream zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(zip)))) {
            // The trailing separator makes the prefix test match only paths inside target, not a
            // sibling such as templates2.
            String base = target.getCanonicalPath() + File.separator;
            ZipEntry ze;
            while ((ze = zis.getNextEntry()) != null) {
                File out = new File(target, ze.getName());
                // An entry whose canonical path leaves the target folder, such as ../x, stops the
                // unpack and returns false; files already written stay.
                if (!out.getCanonicalPath().startsWith(base)) {
                    throw new IOException("Zip entry outside target directory: " + ze.getName());
                }
                if (ze.isDirectory()) {
                    out.mkdirs();
                } else {
                    // Parent folders are made per file because a zip need not list directory
                    // entries before their files.
                    out.getParentFile().mkdirs();
                    try (OutputStream os = new FileOutputStream(out)) {
                        copy(zis, os);
                    }
                }
                zis.closeEntry();
            }
        } catch (IOException e) {
            printLog("unpackZip", e.toString());
            return false;
        }
        // The zip is deleted only after every entry was written; on failure it is kept.
        zip.delete();
        return true;
    }

    public static String readFileAsString(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            copy(in, out);
            return out.toString("UTF-8");
        }
    }

    public static void copyFile(File src, File dst) throws IOException {
        // Parent folders are created first; an existing dst is overwritten.
        if (dst.getParentFile() != null) {
            dst.getParentFile().mkdirs();
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            copy(in, out);
        }
    }

    /** Copies the contents of src (recursively) into dst. */
    public static void copyDirectoryImpl(File src, File dst) throws IOException {
        // A plain file is copied as is, so src may be a file or a folder.
        if (src.isDirectory()) {
            dst.mkdirs();
            String[] children = src.list();
            // list() gives null for an unreadable folder, which leaves dst empty instead of
            // failing.
            if (children != null) {
                for (String child : children) {
                    copyDirectoryImpl(new File(src, child), new File(dst, child));
                }
            }
        } else {
            copyFile(src, dst);
        }
    }

    /** The silent recording of the animation, before ffmpeg adds the music. */
    public static File getRecodeVideoPath(Context context) {
        // The name is fixed, so each recording replaces the last one.
        return new File(mkdirs(new File(context.getFilesDir(), "record")), "record.mp4");
    }

    /** Where the finished video goes: the created-videos folder that My Videos lists. */
    public static File getOutputVideoPath(Context context, String name) {
        // The millisecond stamp keeps videos of the same template apart, e.g.
        // Beat_party_<millis>.mp4.
        return new File(getMyVideoList(context), "Beat_" + name + "_" + System.currentTimeMillis() + ".mp4");
    }

    /** The created-videos folder. */
    public static String getMyVideoList(Context context) {
        // External app storage is preferred; when it is unavailable the folder is made in internal
        // storage.
        return mkdirs(new File(context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null)
                : context.getFilesDir(), "MyVideos")).getAbsolutePath();
    }

    /** Scales the bitmap to cover newWidth x newHeight and crops the centre. */
    public static Bitmap scaleCenterCrop(Bitmap source, int newHeight, int newWidth) {
        // Arguments are (source, height, width), height first.
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        // The larger ratio makes the image cover both sides: 400x300 into 200x200 gives max(0.5,
        // 0.667) = 0.667, so 267x200.
        float scale = Math.max((float) newWidth / sourceWidth, (float) newHeight / sourceHeight);
        float scaledWidth = scale * sourceWidth;
        float scaledHeight = scale * sourceHeight;
        // Negative offsets centre the overflow: left = (200 - 267) / 2 = -33, so about 33 px are
        // cut from each side.
        float left = (newWidth - scaledWidth) / 2;
        float top = (newHeight - scaledHeight) / 2;
        RectF targetRect = new RectF(left, top, left + scaledWidth, top + scaledHeight);
        // getConfig can be null, in which case ARGB_8888 is used.
        Bitmap dest = Bitmap.createBitmap(newWidth, newHeight,
                source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888);
        // A null source rect draws the whole bitmap into targetRect; whatever falls outside dest
        // is clipped.
        new Canvas(dest).drawBitmap(source, null, targetRect, null);
        return dest;
    }

    /** Turns the bitmap upright as the EXIF orientation of the file at path says. */
    public static Bitmap setOrientation(String path, Bitmap bitmap) {
        // A failed decode passes through as null.
        if (bitmap == null) {
            return null;
        }
        int degrees = 0;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations turn the bitmap; mirrored and other values leave it as
            // it is.
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degrees = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degrees = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degrees = 270;
            }
        } catch (IOException e) {
            // An unreadable EXIF block leaves degrees at 0, so the bitmap comes back unrotated.
            printLog("setOrientation", e.toString());
        }
        if (degrees == 0) {
            // Without rotation the same bitmap object is returned; otherwise a new one, and the
            // original is left to the caller.
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // filter=true smooths the rotated pixels; a 90 or 270 degree turn swaps width and height.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Deletes the working files of the last template and the silent recording. */
    public static void removeUnusedData(Context context) {
        // Only the contents are removed; the working folder itself stays for the next template.
        File[] children = getWorkingFolder(context).listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        getRecodeVideoPath(context).delete();
    }

    public static void addThisEvent(Context context, String event) {
        // Events are only written to the log.
        printLog("event", event);
    }

    public static void showNoInternet(Activity activity, boolean finish) {
        Toast.makeText(activity, "No internet connection", Toast.LENGTH_SHORT).show();
        if (finish) {
            activity.finish();
        }
    }

    public static void sToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void displayProgress(Activity activity) {
        // Dismissing first keeps a second call from leaving an earlier dialog on screen with no
        // reference to it.
        dismissProgress();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Loading ...");
        // Back and outside taps can't close it, so every displayProgress needs a matching
        // dismissProgress.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void dismissProgress() {
        // Errors from dismiss are only logged, and the field is cleared either way so the next
        // call starts fresh.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (RuntimeException e) {
            printLog("dismissProgress", e.toString());
        }
        progressDialog = null;
    }

    /** The file name without folder and extension. */
    public static String getOnlyFileName(String path) {
        if (path == null) {
            return "";
        }
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a name whose only dot is its first character whole: "/a/.nomedia" stays
        // ".nomedia", while "/a/b.c.mp4" gives "b.c".
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // A missing package throws NameNotFoundException, read as false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** A random number from min to max, both included. */
    public static int generate_random(int min, int max) {
        // nextInt(max - min + 1) gives 0 to max - min, so min 3, max 5 yields 3, 4 or 5.
        return min + random.nextInt(max - min + 1);
    }

    /** 1234 gives "1.2K", 2500000 gives "2.5M". */
    public static String prettyCount(Number number) {
        char[] suffix = {' ', 'K', 'M', 'B', 'T'};
        long value = number.longValue();
        // Each factor of a thousand adds one to base: 1234 has log10 3.09, giving base 1; below
        // 1000 base is 0.
        int base = value < 1000 ? 0 : (int) (Math.log10(value) / 3);
        if (base == 0) {
            return String.valueOf(value);
        }
        // Beyond trillions the T suffix stays and the number grows: 5e15 gives "5000T".
        base = Math.min(base, suffix.length - 1);
        double scaled = value / Math.pow(1000, base);
        // Flooring to one decimal truncates instead of rounding, so 999999 shows as "999.9K", not
        // "1000K".
        String text = String.format(Locale.US, "%.1f", Math.floor(scaled * 10) / 10);
        // Whole values drop the .0: 1000 gives "1K".
        if (text.endsWith(".0")) {
            text = text.substring(0, text.length() - 2);
        }
        return text + suffix[base];
    }

    /** Total memory of the device in bytes. */
    public static long getMemorySizeInBytes(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // Without the service totalMem stays at its default 0.
        if (am != null) {
            am.getMemoryInfo(info);
        }
        return info.totalMem;
    }

    /** Bytes in whole gigabytes, rounded up. */
    public static int getFileSizeGBInt(long bytes) {
        // Any part of a gigabyte counts as a whole one: 1.2 GB gives 2, and 0 bytes gives 0.
        return (int) Math.ceil(bytes / (1024.0 * 1024.0 * 1024.0));
    }

    public static void setWindowFlag(Activity activity, int bits, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        if (on) {
            // The bits are set with OR or cleared with AND NOT, leaving other flags as they are;
            // setAttributes then applies the change.
            params.flags |= bits;
        } else {
            params.flags &= ~bits;
        }
        win.setAttributes(params);
    }

    private static File mkdirs(File dir) {
        // The mkdirs result is not checked, so callers get the path even when it could not be
        // created.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Children go first because File.delete fails on a folder that still has entries; a plain file
     * has null listFiles and is deleted at once.
     */
    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // The loop copies in 8 KB chunks until read returns -1 at end of stream, and neither
        // stream is closed here.
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
