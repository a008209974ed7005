/*
 * Lists the .mp4 files in the app's download folder in a two-column grid and lets the user delete
 * one. getAllDownloads picks the folder according to Global.isLatestVersion(), asks the media
 * scanner to rescan it, collects mp4 paths into downloadPaths, and creates a DownloadsAdapter
 * whose click listener leads to deleteVideo. deleteVideo looks up the file's MediaStore id. On
 * newer versions it asks the system to confirm the delete through deleteResultLauncher; on older
 * ones it shows the app's own dialog, deletes the file and reloads. Both onCreateView and onResume
 * reload the list, so returning to the screen picks up changes made elsewhere.
 */
package com.example.funnyvideo.Fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.example.funnyvideo.Adapters.DownloadsAdapter;
import com.example.funnyvideo.Helper.GridViewDecorationClass;
import com.example.funnyvideo.R;
import com.example.funnyvideo.Utils.Global;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Download_Fragment extends Fragment {
    LottieAnimationView mLottie_noData;
    Activity activity;
    ArrayList<String> downloadPaths = new ArrayList<>();
    private View view;
    private RecyclerView mVideosRecyclerView;
    private DownloadsAdapter downloadsAdapter;
    public static Download_Fragment download_fragment;

    public Download_Fragment() {

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment instance survives configuration changes, so downloadPaths and the adapter
        // field persist through a rotation while the view is rebuilt.
        setRetainInstance(true);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.download_fragment, container, false);
        download_fragment = this;
        activity = getActivity();
        mVideosRecyclerView = view.findViewById(R.id.mRecycler);
        mLottie_noData = view.findViewById(R.id.mLottie_noData);
        try {
            mVideosRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            mVideosRecyclerView.addItemDecoration(new GridViewDecorationClass(10, 2));
            getAllDownloads();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    public static Download_Fragment getInstance() {
        return download_fragment;
    }

    public void getAllDownloads() {
        try {
            File downloadDirectory = null;
            // Newer versions use Downloads/Funny Videos and older ones the storage root, so lookup
            // must match where downloads were saved.
            if (Global.isLatestVersion()) {
                downloadDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Funny Videos");
            } else {
                downloadDirectory = new File(Environment.getExternalStorageDirectory(), "Funny Videos");
            }

            // When the folder does not exist, nothing is touched: downloadPaths, the adapter and
            // view visibility keep their previous state.
            if (downloadDirectory.exists()) {
                try {
                    // Cleared before each rebuild so repeated calls from onCreateView and onResume
                    // do not add the same paths twice.
                    downloadPaths.clear();
                    // The scan broadcast is asynchronous. The listing below reads the folder
                    // directly and does not wait for it.
                    scanMedia(downloadDirectory);

                    // listFiles returns null when the directory cannot be read, and in that case
                    // the loop is skipped.
                    if(downloadDirectory.listFiles()!=null){
                        for (File f : downloadDirectory.listFiles()) {
                            // The extension is the text after the last dot in the full path, so
                            // clip.final.MP4 yields MP4, which the case-insensitive check accepts.
                            String[] arrayString = f.toString().split("\\.");
                            String extension = arrayString[arrayString.length - 1];

                            if (extension.equalsIgnoreCase("mp4")) {
                                downloadPaths.add(f.getAbsolutePath());
                            }
                        }
                    }

                    if (downloadPaths.size() != 0) {
                        mLottie_noData.setVisibility(View.GONE);
                        mVideosRecyclerView.setVisibility(View.VISIBLE);
                        // A fresh adapter is built on each reload but holds the same downloadPaths
                        // list object that onResume later passes to setVideoList.
                        downloadsAdapter = new DownloadsAdapter(getActivity(), downloadPaths);
                        mVideosRecyclerView.setAdapter(downloadsAdapter);
                        downloadsAdapter.setOnItemClickListner(new DownloadsAdapter.FavouriteItemClickLisner() {
                            @Override
                            public void onClick(List<String> videoPaths, int pos) {

                                MediaScannerConnection.scanFile(getActivity(), new String[]{videoPaths.get(pos)}, null, null);
                                Global.printLog("DELETE", "delete==" + videoPaths.get(pos));

                                File file = new File(videoPaths.get(pos));
                                if (file.exists()) {
                                    // Only paths under the external storage root go on to
                                    // deletion. Both folders chosen above lie under it.
                                    if (videoPaths.get(pos).startsWith(Environment.getExternalStorageDirectory().getPath())) {
                                        deleteVideo(videoPaths, pos);
                                    }
                                }
                            }
                        });
                        downloadsAdapter.notifyDataSetChanged();
                    } else {
                        mVideosRecyclerView.setVisibility(View.GONE);
                        mLottie_noData.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            Global.printLog("Exception", e.toString());
        }
    }

    private void scanMedia(File downloadDirectory) {
        try {
            Uri uri = Uri.fromFile(downloadDirectory);
            Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            getActivity().sendBroadcast(scanFileIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the fragment reaches the created state. Launching it later from requestDeleteConfirmation is
     * allowed.
     */
    private final ActivityResultLauncher<IntentSenderRequest> deleteResultLauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            Log.e("NENSI", "onActivityResult: " + result.getResultCode());

            // On RESULT_OK nothing is refreshed here. The list updates through getAllDownloads in
            // onResume when the fragment resumes after the system dialog.
            if (result.getResultCode() == Activity.RESULT_OK) {
            } else {
                Toast.makeText(getActivity(), "Failed to delete image.", Toast.LENGTH_SHORT).show();
            }
        }
    });

    //Asks the system to let the user confirm deleting the given media items.
    @RequiresApi(api = Build.VERSION_CODES.R)
    private void requestDeleteConfirmation(Context context, List<Uri> uris) {
        // createDeleteRequest exists only from Android 11 (API 30), hence RequiresApi. Its
        // PendingIntent opens a system dialog where the user approves deleting all the given uris
        // together.
        IntentSender intentSender = MediaStore.createDeleteRequest(context.getContentResolver(), uris).getIntentSender();
        try {
            IntentSenderRequest intentSenderRequest = new IntentSenderRequest.Builder(intentSender)
                    .setFillInIntent(null)
                    .setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION, 0)
                    .build();
            deleteResultLauncher.launch(intentSenderRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteVideo(List<String> videoPaths, int pos) {
        Long id = getFilePathToMediaID(videoPaths.get(pos), getActivity());
        List<Uri> items = new ArrayList<Uri>();
        Log.e("NENSI", "deleteThisAlbums: " + id);
        Uri uri = ContentUris.withAppendedId(MediaStore.Video.Media.getContentUri("external"), id);
        items.add(uri);
        // Newer versions go through system confirmation. Older ones use the app's own yes/cancel
        // dialog and delete the file path directly, without the MediaStore uri.
        if (Global.isLatestVersion()) {

            requestDeleteConfirmation(getActivity(), items);
        } else {
            Dialog mDeleteDialog = new Dialog(getActivity());
            mDeleteDialog.setContentView(R.layout.dialog_delete);
            // Full width and content height, with a transparent window background so only the
            // layout's own shape shows.
            mDeleteDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ColorDrawable colorDrawable = new ColorDrawable(ContextCompat.getColor(getActivity(), android.R.color.transparent));
            mDeleteDialog.getWindow().setBackgroundDrawable(colorDrawable);
            AppCompatTextView tvYes = mDeleteDialog.findViewById(R.id.tvYes);
            AppCompatTextView tvCancel = mDeleteDialog.findViewById(R.id.tvCancel);

            tvYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    File file = new File(videoPaths.get(pos));
                    // Older versions delete the file directly and then rescan the folder, so the
                    // list drops the deleted video at once.
                    file.delete();
                    getAllDownloads();
                    mDeleteDialog.dismiss();
                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDeleteDialog.dismiss();
                }
            });

            mDeleteDialog.show();

        }

    }

    @Override
    public void onResume() {
        // Reloads before super.onResume. getAllDownloads may recreate the adapter, and the block
        // below then hands it the same list again and redraws.
        getAllDownloads();
        super.onResume();
        if (downloadsAdapter != null) {
            downloadsAdapter.setVideoList(downloadPaths);
            downloadsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Queries MediaStore video rows whose DATA column equals the path and returns the _ID of the
     * last matching row. It returns 0 when nothing matches or the query returns null. The
     * Audio.Media DATA and _ID constants name the same shared columns as for video, so the
     * selection works on the video table.
     */
    private long getFilePathToMediaID(String videoPath, Context context) {
        Long id = (long) 0;
        ContentResolver cr = context.getContentResolver();
        Log.e("NENSI", "path: " + videoPath);
        Uri uri = MediaStore.Video.Media.getContentUri("external");
        String selection = MediaStore.Audio.Media.DATA;
        String[] selectionArgs = {videoPath};
        String[] projection = {MediaStore.Audio.Media._ID};
        Cursor cursor = cr.query(uri, projection, selection + "=?", selectionArgs, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                int idIndex = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
                id = Long.parseLong(cursor.getString(idIndex));
                Log.e("NENSI", "idvvvv:idIndex--- " + idIndex);
            }
            cursor.close();
        }
        Log.e("NENSI", "idvvvv: " + id);
        return id;
    }



}
