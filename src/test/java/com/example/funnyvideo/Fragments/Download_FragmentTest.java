/*
 * Follows one video from download to deletion. downloadFirstFunnyVideo fetches the Funny category
 * through the app's Retrofit client, starts the download from NextVideoPlayActivity and returns
 * the file the video should land in. The test then checks that the Downloads tab lists, plays and
 * deletes that file. Deletion goes through the nested provider registered under the media store
 * authority: its query maps the downloaded path to ID 42, and its call records the requested URI
 * and answers with a PendingIntent. Both recorded values are static, so they persist within the
 * test process.
 */
package com.example.funnyvideo.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.funnyvideo.Activity.DownloadVideoPlayActivity;
import com.example.funnyvideo.Activity.MainActivity;
import com.example.funnyvideo.Activity.NextVideoPlayActivity;
import com.example.funnyvideo.FunnySteps;
import com.example.funnyvideo.Model.CategoryDataModel;
import com.example.funnyvideo.QueryOnlyProvider;
import com.example.funnyvideo.R;
import com.example.funnyvideo.Retrofit.ApiClient;
import com.example.funnyvideo.Retrofit.ApiService;
import com.example.funnyvideo.ShellSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class Download_FragmentTest {

    /** Stand-in for the system media store: one indexed video, and delete requests it records. */
    public static class MediaStoreStandIn extends QueryOnlyProvider {
        /**
         * The path for which query returns a row; any other selection argument gives an empty
         * cursor.
         */
        static String indexedPath;
        /**
         * The content URI of the last delete request, read by the test after it taps the delete
         * icon.
         */
        static Uri requested;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Video.Media._ID});
            // Only the first selection argument is compared, and a null args array gives a cursor
            // with no rows.
            if (args != null && args[0].equals(indexedPath)) cursor.addRow(new Object[]{"42"});
            return cursor;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // The request carries its target URIs as ClipData; only the first item is kept, so a
            // request for several files records just one.
            ClipData clip = extras.getParcelable(MediaStore.EXTRA_CLIP_DATA);
            requested = clip.getItemAt(0).getUri();
            Bundle result = new Bundle();
            // Answers in the form of a media store delete request, a PendingIntent under
            // EXTRA_RESULT, so the app can launch it as an IntentSender; FLAG_IMMUTABLE is
            // required for PendingIntents on recent SDKs.
            result.putParcelable(MediaStore.EXTRA_RESULT, PendingIntent.getActivity(getContext(), 0,
                    new Intent("standin.CONFIRM_DELETE"), PendingIntent.FLAG_IMMUTABLE));
            return result;
        }
    }

    private static File downloadFirstFunnyVideo(Application app) throws Exception {
        ApiService api = ApiClient.getClient().create(ApiService.class);
        // Copied into an ArrayList so it can travel as a Serializable extra under "arraylist";
        // position 0 selects the first video.
        ArrayList<CategoryDataModel> videos = new ArrayList<>(api.getCategoryDataList("Funny").execute().body().getCategoryDataList());
        Intent intent = new Intent(app, NextVideoPlayActivity.class).putExtra("arraylist", videos).putExtra("position", 0);
        Robolectric.buildActivity(NextVideoPlayActivity.class, intent).setup().get().findViewById(R.id.download).performClick();
        // The loop below treats this okay button turning visible as the sign that the download is
        // done, giving up after 300 rounds.
        View ok = ShadowDialog.getLatestDialog().findViewById(R.id.tv_okay);
        for (int i = 0; i < 300 && ok.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // The expected file name is the last path segment of the video URL: a URL ending in
        // /clip.mp4 gives clip.mp4 inside Downloads/Funny Videos.
        String url = videos.get(0).getVideoUrl();
        return new File(new File(android.os.Environment.getExternalStoragePublicDirectory(
                android.os.Environment.DIRECTORY_DOWNLOADS), "Funny Videos"), url.substring(url.lastIndexOf('/') + 1));
    }

    @Test
    public void downloadedVideoIsListedPlaysOnTapAndIsDeletedAfterConfirm() throws Exception {
        Application app = FunnySteps.start();
        // FunnySteps.start emptied the Funny Videos folder first, so the downloaded file is the
        // only one there.
        File file = downloadFirstFunnyVideo(app);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewPager) home.get().findViewById(R.id.pager)).setCurrentItem(3);
        // Idles one second so the page switch and the fragment's loading run before the list is
        // read.
        ShellSteps.pause();
        RecyclerView list = FunnySteps.loaded(Download_Fragment.getInstance().getView(), R.id.mRecycler);
        // Exactly one row confirms that only this download is listed.
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(file.getName(), ((TextView) row.findViewById(R.id.video_name)).getText().toString());

        row.performClick();
        Intent play = ShellSteps.nextStarted(DownloadVideoPlayActivity.class);
        assertEquals(file.getAbsolutePath(), play.getStringExtra("path"));
        DownloadVideoPlayActivity player = Robolectric.buildActivity(DownloadVideoPlayActivity.class, play).setup().get();
        // The VideoView's shadow keeps the URI it was given; the size of that URI's file
        // descriptor is compared with the file on disk to show the player reads the same bytes.
        Uri playing = Uri.parse(shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoURIString());
        assertEquals(file.length(), app.getContentResolver().openFileDescriptor(playing, "r").getStatSize());

        MediaStoreStandIn.indexedPath = file.getAbsolutePath();
        // Registering under MediaStore.AUTHORITY routes the app's media store queries and calls to
        // this provider for the rest of the test.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        row.findViewById(R.id.ic_Delete).performClick();
        // The external video collection joined with the ID that the query returned for the path.
        assertEquals(Uri.parse("content://media/external/video/media/42"), MediaStoreStandIn.requested);
        // The delete is handed to the activity as an IntentSender request, which Robolectric
        // records without showing it.
        ShadowActivity.IntentSenderRequest confirm = shadowOf(home.get()).getLastIntentSenderRequest();
        assertNotNull(confirm);

        // The user confirms in the system dialog; the system removes the file and the screen resumes.
        file.delete();
        // The fragment is expected to re-read the folder when the screen resumes; with the file
        // gone, the no-data view must show.
        home.pause().resume();
        assertEquals(View.VISIBLE, Download_Fragment.getInstance().getView().findViewById(R.id.mLottie_noData).getVisibility());
        assertFalse(file.exists());
    }
}
