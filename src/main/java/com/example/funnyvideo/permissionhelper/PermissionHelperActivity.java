/*
 * Base activity that subclasses extend to request runtime permissions and learn the outcome
 * through a PermissionResult callback. Each ask method stores the callback and hands the array to
 * internalRequestPermission. That method drops permissions already held and either reports success
 * at once or opens the system dialog under request code 200. onRequestPermissionsResult then sorts
 * the user's answer into granted, denied or forever denied and reports it to the stored callback.
 */
package com.example.funnyvideo.permissionhelper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PermissionHelperActivity extends AppCompatActivity {

    /**
     * Shared by the request and the result handler; results carrying any other code fall through
     * the switch unanswered.
     */
    private static final int KEY_PERMISSION = 200;
    /**
     * Holds only the callback of the latest ask call, so a second ask before the first answer
     * arrives replaces it; when null, outcomes are dropped.
     */
    private PermissionResult permissionResult;
    private String[] permissionsAsk;

    // Interface For Update Status
    public interface PermissionResult {
        void permissionGranted();

        void permissionDenied();

        void permissionForeverDenied();
    }

    /**
     * Sends only missing permissions, e.g. asking for A and B while A is held puts just B in the
     * dialog.
     */
    private void internalRequestPermission(String[] permissionArray) {
        List<String> permissionsToAsk = new ArrayList<>();
        for (String permission : permissionArray) {
            if (!isPermissionGranted(this, permission)) {
                permissionsToAsk.add(permission);
            }
        }
        // Everything already held: the callback runs synchronously before the ask method returns,
        // and no dialog appears.
        if (permissionsToAsk.isEmpty()) {
            if (permissionResult != null) {
                permissionResult.permissionGranted();
            }
        } else {
            ActivityCompat.requestPermissions(
                    this,
                    permissionsToAsk.toArray(new String[permissionsToAsk.size()]),
                    KEY_PERMISSION
            );
        }
    }

    //Single permission Inherit
    public void askCompactPermission(String permission, PermissionResult permissionResult) {
        permissionsAsk = new String[]{permission};
        this.permissionResult = permissionResult;
        internalRequestPermission(permissionsAsk);
    }

    // Multiple permission Inherit
    public void askCompactPermissions(String[] permission, PermissionResult permissionResult) {
        this.permissionsAsk = permission;
        this.permissionResult = permissionResult;
        internalRequestPermission(permission);
    }

    //each permission status
    public boolean isPermissionGranted(Context context, String permission) {
        // Below API 23 permissions are granted at install time, so no check is made.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    //multiple permissions status
    public boolean isPermissionsGranted(Context context, String[] permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
        int result;
        // Stops at the first permission not granted; an empty array yields true.
        for (String p : permission) {
            result = ContextCompat.checkSelfPermission(context, p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case KEY_PERMISSION:
                List<String> permissionDenied = new LinkedList<>();
                boolean isAllGranted = grantResults.length > 0;
                // A permission counts as denied unless its result is PERMISSION_GRANTED, and an
                // empty result array (an interrupted request) counts as denied.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        permissionDenied.add(permissions[i]);
                        isAllGranted = false;
                    }
                }
                // The denied list is built first, but with no callback nothing is reported.
                if (permissionResult == null) return;
                if (isAllGranted) {
                    permissionResult.permissionGranted();
                } else {
                    //if denied permission is not ask again
                    for (String permission : permissionDenied) {
                        // A denied permission whose rationale check returns false is treated as
                        // not askable again; one such permission is enough, and forever denied
                        // wins over plain denial, e.g. denied A and B, with A's check true and B's
                        // false, reports permissionForeverDenied.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                            permissionResult.permissionForeverDenied();
                            return;
                        }
                    }
                    permissionResult.permissionDenied();
                }
        }
    }

    @RequiresApi(Build.VERSION_CODES.GINGERBREAD)
    public void openSettingsApp(Context context) {
        // Opens this app's system details screen, where a forever-denied permission can still be
        // granted by hand; the context supplies only the package name, while this activity starts
        // the screen.
        Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        i.setData(Uri.parse("package:" + context.getPackageName()));
        startActivity(i);
    }
}
