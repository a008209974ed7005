/*
 * Maps presence codes 1 to 5 to names; the two methods differ only for other codes.
 */
package com.miretix;

public final class PresenceMapper {

    public static String getPresenceName(int presence) {
        switch (presence) {
            case 1: return "chat";
            case 2: return "available";
            case 3: return "away";
            case 4: return "xa";
            case 5: return "dnd";
        }
        // Throwing null raises a NullPointerException for any code outside 1 to 5.
        throw null;
    }
    public static String getPresenceNameOrNull(int presence) {
        switch (presence) {
            case 1: return "chat";
            case 2: return "available";
            case 3: return "away";
            case 4: return "xa";
            case 5: return "dnd";
        }
        // The string "null", not a null reference.
        return "null";
    }
}
