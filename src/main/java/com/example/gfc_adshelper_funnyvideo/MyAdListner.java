/*
 * Callback through which an ad reports closing, skipping, or load failure.
 */
package com.example.gfc_adshelper_funnyvideo;

public interface MyAdListner {

    void onAdclosed();
    void onNoNeedToShow();
    void onAdFailedToLoad();
}
