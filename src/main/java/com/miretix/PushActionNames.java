/*
 * Maps push action codes 1 to 6 to their action names in two variants that differ only on unknown
 * codes.
 */
package com.miretix;

public final class PushActionNames {

    public static String actionName(final int n) {
        if (n == 1) {
            return "DISABLE_PUSH";
        }
        if (n == 2) {
            return "ENABLE_PUSH";
        }
        if (n == 3) {
            return "UPLOAD_HUAWEI_TOKEN";
        }
        if (n == 4) {
            return "UPLOAD_FCM_TOKEN";
        }
        if (n == 5) {
            return "UPLOAD_COS_TOKEN";
        }
        // Any code outside 1 to 6 gets here, and throw null raises a NullPointerException, so
        // actionName(0) throws.
        if (n != 6) {
            throw null;
        }
        return "UPLOAD_FTOS_TOKEN";
    }

    public static String actionNameOrNull(final int action) {
        if (action == 1) {
            return "DISABLE_PUSH";
        }
        if (action == 2) {
            return "ENABLE_PUSH";
        }
        if (action == 3) {
            return "UPLOAD_HUAWEI_TOKEN";
        }
        if (action == 4) {
            return "UPLOAD_FCM_TOKEN";
        }
        if (action == 5) {
            return "UPLOAD_COS_TOKEN";
        }
        if (action == 6) {
            return "UPLOAD_FTOS_TOKEN";
        }
        // Unknown codes yield the four-letter string "null", not a null reference, as
        // actionNameOrNull(7) shows.
        return "null";
    }
}
