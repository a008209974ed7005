package com.miretix;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import androidx.core.content.ContextCompat;

import java.math.BigInteger;

public final class PayloadUtils {

    /**
     * The flag string is read as it comes.
     */
    public static String parseCfg(String cfg) {
        return cfg;
    }

    /** The largest centred circle of the bitmap. */
    public static Bitmap roundBitmap(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, (size - bitmap.getWidth()) / 2f, (size - bitmap.getHeight()) / 2f, paint);
        return output;
    }

    /** The app's accent colour. */
    public static BigInteger getAccentColor() {
        return BigInteger.valueOf(ContextCompat.getColor(mireTix.appContext, R.color.colorAccent));
    }

    /** A sticky notification cannot be swiped away. */
    public static boolean isOngoing(Payload payload) {
        return "1".equals(payload.getMakeStickyNotification());
    }

    public static String sanitize(String text) {
        return text == null ? "" : text.replace("~", "").trim();
    }

    public static String trimTitle(String title) {
        String text = sanitize(title);
        return text.length() > 40 ? text.substring(0, 40) + "…" : text;
    }

    /** A numeric tag is the id itself; any other tag gives its hash. */
    public static int parseTagId(String tag) {
        try {
            return Integer.parseInt(tag.trim());
        } catch (NumberFormatException e) {
            return tag.hashCode();
        }
    }

    public static String getLaunchPackage(Context context) {
        return context.getPackageName();
    }
}
