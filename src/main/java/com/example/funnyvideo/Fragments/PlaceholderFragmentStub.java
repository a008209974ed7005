/*
 * An empty final class with no members or behaviour.
 */
package com.example.funnyvideo.Fragments;

public final class PlaceholderFragmentStub {
}
