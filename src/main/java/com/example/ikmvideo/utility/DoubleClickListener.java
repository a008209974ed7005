package com.example.ikmvideo.utility;

import android.view.View;

public abstract class DoubleClickListener implements  View.OnClickListener
{

    private static final long DOUBLE_CLICK_TIME_DELTA = 300;//milliseconds

    long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long clickTime = System.currentTimeMillis();
        // Taps under 300 ms apart count as a double click; the first tap of the pair has already
        // fired onSingleClick.
        if (clickTime - lastClickTime < DOUBLE_CLICK_TIME_DELTA){
            onDoubleClick(v);
            // reset so a third quick click does not count as another double click
            lastClickTime = 0;
        }
        else {
            onSingleClick(v);
            lastClickTime = clickTime;
        }
    }

    public abstract void onSingleClick(View v);

    public abstract void onDoubleClick(View v);
}
