/*
 * Callback that stores the permission map's string form under the permissionAllow key when a
 * request fails, and sets that key to null when it succeeds.
 */
package com.miretix;

import java.util.Map;

public final class PermissionAllowCallback extends RequestClient.ResponseCallback {

    public final Map permissions;
    public final PreferenceUtil preferences;

    public PermissionAllowCallback(PreferenceUtil preferences, Map permissions) {
        super();
        this.preferences = preferences;
        this.permissions = permissions;
    }

    @Override
    public final void onError(int statusCode, String responseString, Throwable throwable) {
        super.onError(statusCode, responseString, throwable);
        // Stores the map's toString output, so the saved text is the map's default string format.
        preferences.setStringData("permissionAllow", permissions.toString());
    }

    @Override
    public final void onSuccess(String response) {
        super.onSuccess(response);
        preferences.setStringData("permissionAllow", null);
    }
}
