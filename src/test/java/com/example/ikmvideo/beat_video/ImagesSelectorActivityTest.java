/*
 * Checks the image selector against a MediaStore provider defined here. setUp lists three photos
 * above the minimum size, two in DCIM and one in Trip, and open builds the selector with a slot
 * count and a pick mode, then waits until the grid holds the camera tile plus those three. Picks
 * are read back from the static ImageListContent.SELECTED_IMAGES, where each slot holds a path or
 * an empty string, and from the intents or results the selector produces. Further tests cover
 * single pick, Next with the ad ids changed, and a refused query.
 */
package com.example.ikmvideo.beat_video;

import static com.example.ikmvideo.BeatFixture.photo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.funnyvideo.QueryOnlyProvider;
import com.example.funnyvideo.R;
import com.example.funnyvideo.ShellSteps;
import com.example.gfc_adshelper_memes.AdsID_mems;
import com.example.ikmvideo.BeatFixture;
import com.example.ikmvideo.multiple_images_selector.models.ImageListContent;
import com.example.ikmvideo.utility.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ImagesSelectorActivityTest {
    private Application app;

    /** The device's MediaStore images: the listed files, filtered by "_size > n", newest first. */
    public static class PhotoProvider extends QueryOnlyProvider {
        /**
         * Static so that the test and the provider instance Robolectric creates share one list;
         * EditActivityTest fills it too.
         */
        static final List<File> files = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The minimum is the number after the first '>' in the selection, so "_size > 10000"
            // gives 10000; a selection without '>' is parsed whole and throws
            // NumberFormatException unless it is a number.
            long min = Long.parseLong(selection.substring(selection.indexOf('>') + 1).trim());
            MatrixCursor cursor = new MatrixCursor(projection);
            // Walking from the last file makes the last added photo the first row, and files of
            // min bytes or fewer are left out.
            for (int i = files.size() - 1; i >= 0; i--) {
                File f = files.get(i);
                if (f.length() <= min) continue;
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    switch (projection[c]) {
                        case MediaStore.Images.Media.DATA: row[c] = f.getAbsolutePath(); break;
                        case MediaStore.Images.Media.DISPLAY_NAME: row[c] = f.getName(); break;
                        // DATE_ADDED of 1000 + i gives later files larger dates, in line with the
                        // newest-first order.
                        case MediaStore.MediaColumns.DATE_ADDED: row[c] = 1000 + i; break;
                        case MediaStore.MediaColumns.MIME_TYPE: row[c] = "image/jpeg"; break;
                        case MediaStore.MediaColumns.SIZE: row[c] = f.length(); break;
                        // Any other requested column, such as an id, gets i + 1, which is distinct
                        // for each file and never zero.
                        default: row[c] = i + 1;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }
    }

    @Before
    public void setUp() throws Exception {
        app = ShellSteps.start();
        BeatFixture.loadConfig();
        File dcim = new File(app.getCacheDir(), "DCIM");
        PhotoProvider.files.clear();
        // Order matters: index 2, c in Trip, is the newest and shows first in the grid after the
        // camera tile.
        PhotoProvider.files.addAll(Arrays.asList(photo(new File(dcim, "a.jpg"), Color.RED), photo(new File(dcim, "b.jpg"), Color.GREEN),
                photo(new File(app.getCacheDir(), "Trip/c.jpg"), Color.BLUE)));
        Robolectric.setupContentProvider(PhotoProvider.class, MediaStore.AUTHORITY);
    }

    private ImagesSelectorActivity open(int slots, String pick) {
        Intent intent = new Intent(app, ImagesSelectorActivity.class).putExtra("selector_max_image_number", slots)
                .putExtra("selector_min_image_size", 10000).putExtra("pick", pick);
        ImagesSelectorActivity selector = Robolectric.buildActivity(ImagesSelectorActivity.class, intent).setup().get();
        final RecyclerView grid = selector.findViewById(R.id.image_recycerview);
        // Four items: the camera tile and the three photos.
        BeatFixture.idleUntil(() -> grid.getAdapter().getItemCount() == 4, 10000);
        ShellSteps.pause();
        return selector;
    }

    private static void tap(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShellSteps.pause();
    }

    @Test
    public void pickPhotosIntoSlotsFromFoldersAndCameraThenNextOpensTheEditor() throws Exception {
        // The camera permission and a resolve entry for ACTION_IMAGE_CAPTURE are set up so that
        // the camera tile can start a capture.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        ImagesSelectorActivity selector = open(3, Constants.MULTI);
        RecyclerView grid = selector.findViewById(R.id.image_recycerview);
        RecyclerView slots = selector.findViewById(R.id.mRecycleSelImg);
        String c = PhotoProvider.files.get(2).getAbsolutePath();
        String b = PhotoProvider.files.get(1).getAbsolutePath();

        // Grid position 1 is c and position 2 is b, filling the first two of three slots.
        tap(grid, 1);
        tap(grid, 2);
        assertEquals(Arrays.asList(c, b, ""), ImageListContent.SELECTED_IMAGES);
        assertEquals(app.getString(R.string.selector_action_done, 3, 2, 3),
                ((TextView) selector.findViewById(R.id.mBtnConfirm)).getText().toString());

        // Removing slot 0 leaves an empty string in its place, and b stays at index 1.
        slots.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mImgRemove).performClick();
        ShellSteps.pause();
        assertEquals(Arrays.asList("", b, ""), ImageListContent.SELECTED_IMAGES);

        // The camera tile starts a capture; the test writes a grey photo at EXTRA_OUTPUT before
        // returning RESULT_OK with no data, and the shot fills the emptied first slot.
        tap(grid, 0);
        ShadowActivity.IntentForResult shot = shadowOf(selector).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        File taken = new File(((Uri) shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        photo(taken, Color.GRAY);
        shadowOf(selector).receiveResult(shot.intent, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList(taken.getAbsolutePath(), b, ""), ImageListContent.SELECTED_IMAGES);

        selector.findViewById(R.id.mRelPopup).performClick();
        ShellSteps.pause();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView folders = (RecyclerView) popup.getContentView();
        int trip = -1;
        // The Trip row is found by its text rather than by an assumed position.
        for (int i = 0; i < folders.getAdapter().getItemCount(); i++) {
            if (((TextView) folders.findViewHolderForAdapterPosition(i).itemView).getText().toString().startsWith("Trip")) trip = i;
        }
        tap(folders, trip);
        assertTrue(!popup.isShowing());
        assertEquals("Trip", ((TextView) selector.findViewById(R.id.mTxtFolder)).getText().toString());
        // The Trip folder holds only c and shows no camera tile, so the grid has one item; tapping
        // it fills the last empty slot.
        assertEquals(1, grid.getAdapter().getItemCount());
        tap(grid, 0);
        assertEquals(Arrays.asList(taken.getAbsolutePath(), b, c), ImageListContent.SELECTED_IMAGES);

        selector.findViewById(R.id.mRelNextBtn).performClick();
        Intent editor = ShellSteps.nextStarted(EditActivity.class);
        assertEquals(Arrays.asList(taken.getAbsolutePath(), b, c), editor.getStringArrayListExtra("selector_results"));
    }

    @Test
    public void singlePickReturnsThePathAsTheReplaceResult() {
        // With one slot in single mode, tapping grid position 1 returns c's path at once with
        // REQUEST_CODE and closes the selector.
        ImagesSelectorActivity selector = open(1, Constants.SINGLE);
        tap((RecyclerView) selector.findViewById(R.id.image_recycerview), 1);
        assertTrue(selector.isFinishing());
        assertEquals(Constants.REQUEST_CODE, shadowOf(selector).getResultCode());
        assertEquals(PhotoProvider.files.get(2).getAbsolutePath(),
                shadowOf(selector).getResultIntent().getStringExtra("selector_results"));
    }

    @Test
    public void nextWithOneInterstitialIdAndNoCustomAdOpensTheEditor() throws Exception {
        // The three ad ids are saved here and put back in finally, so other tests see them
        // unchanged.
        String network = AdsID_mems.Network_Full_mems;
        String fb = AdsID_mems.FB_Full_mems;
        String custom = AdsID_mems.Custom_FullAds_mems;
        try {
            // mixed network, at the click threshold, only the AdMob interstitial id set
            AdsID_mems.Network_Full_mems = "a";
            AdsID_mems.FB_Full_mems = "";
            AdsID_mems.Custom_FullAds_mems = "";
            AdsID_mems.intersttital_middle_clickcounter_mems = AdsID_mems.intersttital_middle_clickcounter1_mems;
            ImagesSelectorActivity selector = open(1, Constants.MULTI);
            tap((RecyclerView) selector.findViewById(R.id.image_recycerview), 1);
            selector.findViewById(R.id.mRelNextBtn).performClick();
            Intent editor = ShellSteps.nextStarted(EditActivity.class);
            assertEquals(Arrays.asList(PhotoProvider.files.get(2).getAbsolutePath()), editor.getStringArrayListExtra("selector_results"));
        } finally {
            AdsID_mems.Network_Full_mems = network;
            AdsID_mems.FB_Full_mems = fb;
            AdsID_mems.Custom_FullAds_mems = custom;
        }
    }

    /** MediaStore refusing the query, as without the storage permission. */
    public static class DeniedPhotoProvider extends QueryOnlyProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            throw new SecurityException("Permission Denial: reading " + uri);
        }
    }

    @Test
    public void aRefusedPhotoQueryClosesTheLoadingDialog() {
        Robolectric.setupContentProvider(DeniedPhotoProvider.class, MediaStore.AUTHORITY);
        Intent intent = new Intent(app, ImagesSelectorActivity.class).putExtra("selector_max_image_number", 2)
                .putExtra("selector_min_image_size", 10000).putExtra("pick", Constants.MULTI);
        Robolectric.buildActivity(ImagesSelectorActivity.class, intent).setup();
        Dialog loading = null;
        // The loading dialog is taken as the last ProgressDialog among the shown dialogs.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof ProgressDialog) loading = shown;
        }
        // Copied into an effectively final local so the lambda can read it, since loading is
        // reassigned in the loop.
        Dialog progress = loading;
        BeatFixture.idleUntil(() -> !progress.isShowing(), 5000);
    }
}
