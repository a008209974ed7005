/*
 * Callback contract reporting that an ad closed, failed to load, or was not shown because it was
 * not needed.
 */
package com.example.gfc_adshelper_memes;

public interface MyAdListner {
    void onAdclosed();
    void onAdFailedToLoad();

    void onNoNeedToShow();
}
