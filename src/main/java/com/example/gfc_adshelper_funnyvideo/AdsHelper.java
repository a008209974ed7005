/*
 * Static helpers shared by the ad classes. The network and empty-string checks decide whether an
 * ad is tried at all. The loading dialog is process-wide state: loadingDialog replaces any earlier
 * one and dismissLoading clears it, so the two calls are expected to come in pairs around a
 * full-screen ad load.
 */
package com.example.gfc_adshelper_funnyvideo;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.browser.customtabs.CustomTabsIntent;

import java.util.List;

/**
 * Small shared helpers of the ad code: network and string checks, logging, the loading dialog
 * shown while a full-screen ad loads, and opening link ads in a Custom Tab.
 */
public class AdsHelper {
    /**
     * At most one loading dialog is referenced at a time; it is created by loadingDialog and set
     * back to null by dismissLoading.
     */
    private static Dialog loadingDialog;

    public static boolean isNetworkAvailable(Context context) {
        // A missing connectivity service counts as no network.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isEmptyStr(String value) {
        // null, "" and whitespace-only text all count as empty, so an ad unit id of "  " is
        // treated as no id.
        return value == null || value.trim().isEmpty();
    }

    public static void printAdsLog(String tag, String message) {
        // String.valueOf turns a null message into "null", so Log.e always gets text; every ad log
        // goes out at error level.
        Log.e(tag, String.valueOf(message));
    }

    public static void loadingDialog(Context context) {
        // Any earlier dialog is closed first, because a non-cancelable dialog left behind could
        // not be closed by the user.
        dismissLoading();
        // A finishing activity cannot show a dialog window; the method returns with loadingDialog
        // already null.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        loadingDialog = new Dialog(context);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(new ProgressBar(context));
        // Back and outside taps do nothing, so only dismissLoading closes it.
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    public static void dismissLoading() {
        // Dismissing after the owning window is gone can throw; the error is logged and the
        // reference is cleared either way.
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            printAdsLog("dismissLoading", e.toString());
        }
        loadingDialog = null;
    }

    /** True when no process of this app is in the foreground. */
    public static boolean isAppIsInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        // An unknown process list is reported as background.
        if (processes == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // A process counts only when it is in the foreground and lists this app's package
            // name.
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && process.pkgList != null) {
                for (String pkg : process.pkgList) {
                    if (pkg.equals(context.getPackageName())) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    public static void openCustomTab(Activity activity, CustomTabsIntent customTabsIntent, Uri uri) {
        try {
            customTabsIntent.launchUrl(activity, uri);
        } catch (ActivityNotFoundException e) {
            printAdsLog("openCustomTab", e.toString());
        }
    }
}
