package com.miretix;

import android.app.Activity;
import android.os.Bundle;

/**
 * Taps from Android 12 on, which must open an activity: hands the tap on and closes.
 */
public final class NotificationActionActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mireTix.openNotification(getApplicationContext(), getIntent());
        finish();
    }
}
