/*
 * Declares an empty final class with no declared members.
 */
package com.example.ikmvideo.utility;

public final class UtilityPlaceholder {
}
