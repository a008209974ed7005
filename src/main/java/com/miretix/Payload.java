package com.miretix;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One push message, read from the JSON the push carries (extra "payload"). Missing texts are
 * empty, except the subtitle, which is null when absent.
 */
public final class Payload {
    public final JSONObject json;
    private Bitmap iconBitmap;
    private Bitmap bannerBitmap;

    public Payload(JSONObject json) {
        this.json = json;
    }

    public String getCfg() { return json.optString("cfg"); }
    public String getBadgeCount() { return json.optString("badgeCount"); }
    public String getBadgecolor() { return json.optString("badgecolor"); }
    public String getLink() { return json.optString("link"); }
    public String getAct1link() { return json.optString("act1link"); }
    public String getAct2link() { return json.optString("act2link"); }
    public String getMessage() { return json.optString("message"); }
    public String getTitle() { return json.optString("title"); }
    public String getAct1name() { return json.optString("act1name"); }
    public String getAct2name() { return json.optString("act2name"); }
    public int getPriority() { return json.optInt("priority"); }
    public int getGroup() { return json.optInt("group"); }
    public String getGroupKey() { return json.optString("groupKey"); }
    public String getGroupMessage() { return json.optString("groupMessage"); }
    public String getSubTitle() { return json.optString("subTitle", ""); }
    public String getTag() { return json.optString("tag"); }
    public String getMakeStickyNotification() { return json.optString("makeStickyNotification"); }
    public int getMaxNotification() { return json.optInt("maxNotification"); }
    /** "1": the link is a landing page for the app's web view. */
    public String getWebView() { return json.optString("webView"); }

    /** Loaded from the "icon" URL on first use; call it off the main thread. */
    public Bitmap getIconBitmap() {
        if (iconBitmap == null) iconBitmap = loadBitmap(json.optString("icon"));
        return iconBitmap;
    }

    /** Loaded from the "banner" URL on first use; call it off the main thread. */
    public Bitmap getBannerBitmap() {
        if (bannerBitmap == null) bannerBitmap = loadBitmap(json.optString("banner"));
        return bannerBitmap;
    }

    private static Bitmap loadBitmap(String url) {
        if (url.isEmpty()) return null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            ExceptionReporter.report(e);
            return null;
        }
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
