/*
 * Maps error codes 1 to 3 to names; other codes return the string "null", not null.
 */
package com.miretix;

public final class ErrorCodeNames {

    public static String getErrorName(int error) {
        if (error == 1) return "RegIdExpired";
        if (error == 2) return "PackageUnregistered";
        if (error == 3) return "Init";
        return "null";
    }
}
