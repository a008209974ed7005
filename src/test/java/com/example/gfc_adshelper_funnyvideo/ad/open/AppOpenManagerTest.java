package com.example.gfc_adshelper_funnyvideo.ad.open;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AppOpenManagerTest {

    /**
     * The app registers its AppOpenManager with the process lifecycle at start; coming back from the
     * background reaches onStart (through the generated adapter), which takes the app's own
     * leave-and-return mark.
     */
    @Test
    public void returnFromBackgroundRunsOnStart() {
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        AppOpenManager.isFromApp = true;

        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppOpenManager.isFromApp);
    }
}
