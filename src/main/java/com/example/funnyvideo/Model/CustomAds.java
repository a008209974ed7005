package com.example.funnyvideo.Model;

/**
 * One entry of CustomAdsList.
 */
public class CustomAds {
}
