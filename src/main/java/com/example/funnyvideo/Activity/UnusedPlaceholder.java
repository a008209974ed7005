/*
 * Declares an empty final class with no fields or methods.
 */
package com.example.funnyvideo.Activity;

public final class UnusedPlaceholder {
}
