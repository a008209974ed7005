package com.example.funnyvideo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.funnyvideo.Utils.Global;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

/**
 * Shared steps of the funny-video tests: the app as ShellSteps starts it, plus the Picasso provider
 * a device creates at process start, an empty category cache, and a wait for a loaded list.
 */
public final class FunnySteps {
    /** One shared-storage root per sandbox: FileProvider keeps the roots it first resolved. */
    private static File storage;

    private FunnySteps() {
    }

    public static Application start() {
        Application app = ShellSteps.start();
        ShadowSettings.setCanDrawOverlays(true);
        Robolectric.setupContentProvider(PicassoProvider.class);
        Global.storedVideosArrayList.clear();
        try {
            if (storage == null) {
                storage = Files.createTempDirectory("funny-storage").toFile();
            }
            File folder = new File(new File(storage, Environment.DIRECTORY_DOWNLOADS), "Funny Videos");
            File[] old = folder.listFiles();
            for (int i = 0; old != null && i < old.length; i++) old[i].delete();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // As on a device, the public folders lie under the shared-storage root.
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        ShadowEnvironment.setExternalStoragePublicDirectory(storage.toPath());
        return app;
    }

    /** Waits (bounded) until the RecyclerView has an adapter, then lays every row out. */
    public static RecyclerView loaded(View root, int id) throws InterruptedException {
        RecyclerView list = root.findViewById(id);
        for (int i = 0; i < 300 && list.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }
}
