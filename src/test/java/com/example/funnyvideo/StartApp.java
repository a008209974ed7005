/*
 * Walks the app screen by screen, starting from the launcher activity. Each pass builds the
 * activity from the intent the previous screen started, then polls the main looper until that
 * screen starts a successor. Once the poll ends, it records the screen's visible texts and renders
 * its window to a numbered PNG. The walk ends when nothing was started, when the started intent
 * names no component, or after the tenth screen, and it asserts nothing.
 */
package com.example.funnyvideo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.standin.server.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: launches the manifest's launcher activity under Robolectric, as a device would, with the local
 * stand-in server running, and follows the activities it starts. For each screen it prints the activity's name and
 * its visible texts and writes a PNG of it under target/screens/. It drives no job itself.
 * Run: mvn test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Started before the first activity is built, so requests made during its setup find the
        // server running.
        ContentServer.ensureStarted();
        Application app = RuntimeEnvironment.getApplication();
        // GET_PERMISSIONS is the flag that fills requestedPermissions, which are then all granted
        // so no permission prompt stops the walk.
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        File dir = new File("target/screens");
        dir.mkdirs();
        // The screen number also prefixes each file name, so the third screen's image is saved as
        // something like 3-MainActivity.png.
        for (int screen = 1; next != null && screen <= 10; screen++) {
            // asSubclass throws if the started component is not an Activity, which ends the walk
            // with an error rather than a wrong screen.
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, next).setup().get();
            // Cleared so that only an intent started by this screen can carry the walk on.
            next = null;
            // Up to 100 rounds, each advancing the main looper by 100 ms of simulated time with 50
            // ms of real sleep between polls. That gives a screen up to ten simulated seconds and
            // work on other threads real time to post its results.
            for (int i = 0; i < 100 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                next = shadowOf(app).getNextStartedActivity();
                if (next == null) Thread.sleep(50);
            }
            // The decor view covers the whole window, so the texts and image include everything
            // the activity shows.
            View root = activity.getWindow().getDecorView();
            List<String> texts = new ArrayList<>();
            collectTexts(root, texts);
            System.out.println("Screen " + screen + ": " + cls.getName() + " " + texts);
            // createBitmap rejects a zero width or height, so a view that was never laid out
            // yields a 1x1 image instead of an exception.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(new File(dir, screen + "-" + cls.getSimpleName() + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Checked only after the capture, so the screen that opened the outside app still gets
            // its line and image.
            if (next != null && next.getComponent() == null) next = null; // an outside app (browser, chooser)
        }
    }

    /**
     * Depth-first, in view order, skipping any view that is not VISIBLE together with its whole
     * subtree. Empty texts are left out, and buttons, being TextViews, contribute their labels.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
