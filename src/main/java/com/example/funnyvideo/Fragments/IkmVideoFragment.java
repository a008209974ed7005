/*
 * Shows a two-column grid of video thumbnails loaded from a remote service, with an offline panel
 * when there is no network or the request fails. onCreateView finds the views, stores the instance
 * in a static field and calls loadVideosIfOnline, which either shows the offline panel or calls
 * getTemplates. The asynchronous callback reverses the returned list, fills counts for type 1
 * items, marks items whose ids are stored under "likePosition", and passes both lists to
 * setImageThumbAdapter. A scroll listener toggles a scroll-to-top button, and the download
 * callbacks dismiss a dialog and finish setting up a downloaded native library.
 */
package com.example.funnyvideo.Fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.basehelper.retrofit.APIClient;
import com.example.funnyvideo.R;
import com.example.gfc_adshelper_funnyvideo.AdsHelper;
import com.example.ikmvideo.adapter.VideoThumbAdapter;
import com.example.ikmvideo.basehelper.retrofit.APIInterface;
import com.example.ikmvideo.model.BeatVideo;
import com.example.ikmvideo.model.VideosList;
import com.example.ikmvideo.utility.AnimatedRecyclerView;
import com.example.ikmvideo.utility.Constants;
import com.example.ikmvideo.utility.DownloadFFmpeg;
import com.example.ikmvideo.utility.Global;
import com.example.ikmvideo.utility.SharePreferenceUtils;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IkmVideoFragment extends Fragment implements DownloadFFmpeg.DownloadCompletionInterface {
    /**
     * Static handle set in onCreateView and returned by getInstance; it is null until the first
     * view is created and then points at the last fragment whose view was created.
     */
    public static IkmVideoFragment fragment;
    private View view;
    SpinKitView progress;
    RelativeLayout mRelMain, mBtnRetry;
    LinearLayout mLLOffline, mLLRecycles;
    AnimatedRecyclerView recycleVideosThumb;
    FloatingActionButton mFloatUp;
    String[] permission;
    private APIInterface mApiService;
    /**
     * Holds the category data from the latest non-empty response, reversed so the server's last
     * item comes first.
     */
    ArrayList<BeatVideo> videoList;
    /**
     * Copy made after the reversal, so it has the same order as videoList; both are passed to the
     * adapter.
     */
    ArrayList<BeatVideo> originalVideoList;
    private VideoThumbAdapter videoThumbAdapter;
    /**
     * Dismissed by both download callbacks, but only when it is non-null and showing.
     */
    private AlertDialog alertDialog;
    /**
     * Created in setImageThumbAdapter; the scroll listener reads it to decide whether the
     * scroll-to-top button is shown.
     */
    GridLayoutManager layoutManager;
    private String mDownloandFile;
    /**
     * Directory that onDownloadComplete expects to hold libvideokit.so and libvideokit.zip.
     */
    String file_path;
    ProgressBar progressbar;

    public IkmVideoFragment() {
        // Required empty public constructor
    }

    /**
     * Uses AdsHelper's network check. When offline it hides the progress bar and the grid
     * container, so the offline panel is the only content shown.
     */
    private void loadVideosIfOnline() {
        if (AdsHelper.isNetworkAvailable(getActivity())) {
            getTemplates();
        } else {
            mLLOffline.setVisibility(View.VISIBLE);
            progressbar.setVisibility(View.GONE);
            mLLRecycles.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the instance stored by onCreateView, or null if no view has been created yet.
     */
    public static IkmVideoFragment getInstance() {
        return fragment;
    }

    /**
     * Requests the category's videos asynchronously. A network or parse failure shows the offline
     * panel with its retry button. An exception thrown while building the call is only logged,
     * and the loading spinner stays visible.
     */
    private void getTemplates() {
        try {
            // The client is built on the base URL alone, and the full URL is passed to
            // getOverlayVideos together with the service name and category id.
            String fullUrlPath = Constants.ApiBase + Constants.ApiRoute;
            // If the combined path is empty, no request is made and the progress bar stays
            // visible.
            if (!AdsHelper.isEmptyStr(fullUrlPath)) {
                Global.printLog("fullUrl", "" + fullUrlPath);
                mApiService = APIClient.Companion.getClient(getActivity(), Constants.ApiBase).create(APIInterface.class);
                mApiService.getOverlayVideos(fullUrlPath, Constants.SERVICENAME, Constants.CATID)
                        .enqueue(new Callback<VideosList>() {
                            // A network or parse failure hides the spinner and the list and shows
                            // the offline panel, whose retry button requests the list again.
                            @Override
                            public void onFailure(Call<VideosList> call, Throwable t) {
                                t.printStackTrace();
                                Global.printLog("onFailure", "" + t.getMessage());
                                mLLOffline.setVisibility(View.VISIBLE);
                                progressbar.setVisibility(View.GONE);
                                mLLRecycles.setVisibility(View.GONE);

                            }

                            @Override
                            public void onResponse(Call<VideosList> call, Response<VideosList> response) {
                                try {
                                    if (response.body() != null) {
                                        VideosList videosResponse = response.body();
                                        Global.printLog("getResponse", "" + response.body());
                                        if (videosResponse != null && videosResponse.getCategoryData() != null
                                                && videosResponse.getCategoryData().size() > 0) {
                                            Global.printLog("getOverlayVideos", "" + videosResponse.getCategoryData());
                                            videoList = videosResponse.getCategoryData();
                                            Global.printLog("getResponse_size", "" + videoList.size());
                                            // Reverses in place, so a response of [A, B, C] leaves
                                            // both lists as [C, B, A].
                                            Collections.reverse(videoList);
                                            // originalVideoList is a separate list holding the same
                                            // BeatVideo objects. Changes made to items below also
                                            // appear through it, but later additions or removals
                                            // in videoList do not.
                                            originalVideoList = new ArrayList<>();
                                            originalVideoList.addAll(videoList);

                                            Global.printLog("getResponse_size", "" + originalVideoList.size());

                                            // Only type 1 items get like, comment and send counts.
                                            // Each count is drawn from its own range and formatted
                                            // by Global.prettyCount. Items of other types are left
                                            // unchanged.
                                            for (int i = 0; i < videoList.size(); i++) {
                                                if (videoList.get(i).getType() == 1) {
                                                    Integer likeRand = Global.generate_random(10000, 100000);
                                                    Integer comRand = Global.generate_random(5000, 10000);
                                                    Integer sendRand = Global.generate_random(3000, 10000);

                                                    // Values
                                                    String likecount = Global.prettyCount(likeRand);
                                                    String comcount = Global.prettyCount(comRand);
                                                    String sendcount = Global.prettyCount(sendRand);

                                                    // Set Values
                                                    videoList.get(i).setLikeCount(likecount);
                                                    videoList.get(i).setCommentCount(comcount);
                                                    videoList.get(i).setSendCount(sendcount);
                                                }
                                            }
                                            // getContext() is null if the fragment was detached
                                            // before the response arrived. In that case the stored
                                            // likes are skipped, but the list is still shown.
                                            if (getContext() != null) {
                                                SharePreferenceUtils sharePreferenceUtils =
                                                        SharePreferenceUtils.getInstance(getContext());
                                                ArrayList<String> posArray = sharePreferenceUtils.getArrayList(getContext(),
                                                        "likePosition");
                                                // Each stored id is compared with the id of every
                                                // type 1 item, so the work grows with ids times
                                                // items. A duplicate stored id only sets the same
                                                // flag again. Items with no match keep the isLike
                                                // value they already had.
                                                if (posArray != null) {
                                                    for (int i = 0; i < posArray.size(); i++) {
                                                        for (int j = 0; j < videoList.size(); j++) {
                                                            if (videoList.get(j).getType() == 1) {
                                                                if (posArray.get(i).equals(videoList.get(j).getId())) {
                                                                    videoList.get(j).setIsLike(true);
                                                                }
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    Global.printLog("posArray else", "null");
                                                }
                                            } else {
                                                Global.printLog("getContext else", "null");
                                            }
                                            Global.printLog("getResponse_size1", "" + videoList.size());
                                            // The offline panel and progress bar are hidden, and
                                            // the grid shown, only once the list has been
                                            // prepared.
                                            mLLOffline.setVisibility(View.GONE);
                                            progressbar.setVisibility(View.GONE);
                                            mLLRecycles.setVisibility(View.VISIBLE);
                                            setImageThumbAdapter(originalVideoList, videoList);
                                        }
                                    } else {
                                        if (getActivity() != null) {
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(getActivity(), "Service is Under development, Please try after Sometimes",
                                                            Toast.LENGTH_LONG).show();
                                                }
                                            });
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new two-column layout manager and a new adapter on every call, replacing any
     * earlier adapter. A retry that succeeds therefore rebuilds the grid rather than adding to it.
     * Both loading indicators are hidden.
     */
    private void setImageThumbAdapter(ArrayList<BeatVideo> videoList_ori, ArrayList<BeatVideo> videoList) {
        progress.setVisibility(View.GONE);
        progressbar.setVisibility(View.GONE);
        recycleVideosThumb.setVisibility(View.VISIBLE);
        layoutManager = new GridLayoutManager(getActivity(), 2);
        Global.printLog("getResponse_sizevideoList_ori", "" + videoList_ori.size());
        Global.printLog("getResponse_sizevideoList", "" + videoList.size());
        recycleVideosThumb.setLayoutManager(layoutManager);
        // Tells RecyclerView that adapter changes never change the view's own size, so it can skip
        // a full relayout on updates.
        recycleVideosThumb.setHasFixedSize(true);
        videoThumbAdapter = new VideoThumbAdapter(getActivity(), videoList_ori, videoList, getActivity());
        recycleVideosThumb.setAdapter(videoThumbAdapter);
        videoThumbAdapter.notifyDataSetChanged();
    }
    /**
     * Forwards to the adapter for callers outside this class. It does nothing until a response has
     * created the adapter.
     */
    public void getNextActivity() {
         if(videoThumbAdapter != null){
             videoThumbAdapter.getNextActivity();
         }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // ButterKnife.bind creates the generated binding, which routes clicks on the retry button
        // to onViewClicked.
        view = inflater.inflate(R.layout.fragment_ikm_video, container, false);
        ButterKnife.bind(this, view);
        // The static reference is set here, after the views are bound, so getInstance() can
        // return this fragment as soon as its view exists.
        fragment = this;
        progressbar = view.findViewById(R.id.progressbar);
        // The progress bar starts visible. It is hidden when the device is offline, when the
        // request fails, or when a non-empty list arrives.
        progressbar.setVisibility(View.VISIBLE);

        mFloatUp = view.findViewById(R.id.mFloatUp);
        recycleVideosThumb = view.findViewById(R.id.RecycleVideos);
        progress = view.findViewById(R.id.progress);
        mRelMain = view.findViewById(R.id.mLLMain);
        mLLRecycles = view.findViewById(R.id.mLLRecycles);
        mBtnRetry = view.findViewById(R.id.mBtnRetry);
        mLLOffline = view.findViewById(R.id.mLLOffline);
        // The views used by loadVideosIfOnline and the network callback must be found before
        // this call runs.
        loadVideosIfOnline();
        mFloatUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recycleVideosThumb.smoothScrollToPosition(0);
            }
        });
        recycleVideosThumb.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = layoutManager.getChildCount();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                // The button shows once the first visible position plus the number of laid-out
                // children reaches 15. With position 12 and 4 children, 16 >= 15 shows it; with
                // position 0 and 6 children, 6 < 15 hides it.
                if ((firstVisibleItemPosition + visibleItemCount) >= 15) {
                    Global.printLog("onScrolled", "" + firstVisibleItemPosition + visibleItemCount);
                    mFloatUp.show();
                } else {
                    mFloatUp.hide();
                }
            }
        });

        return view;
    }

    @Override
    public void onDownloadComplete() {
        Global.printLog("onDownloadComplete", "");
        // When no dialog exists, or it is not showing, this callback leaves it alone and continues
        // with the library setup.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        try {
            // Only the exec call can throw IOException. The zip is deleted only if that call
            // succeeds. Only the app's own user may read, write and run the library.
            Runtime.getRuntime().exec(new String[]{"chmod", "700", file_path + "/libvideokit.so"});
            // The zip is looked up in the same directory as the library. If it is missing, nothing
            // is deleted.
            File zipFile = new File(file_path, "libvideokit.zip");
            Global.printLog("file_path", "" + zipFile);
            if (zipFile.exists()) {
                zipFile.delete();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDownloadFailed() {

        Global.printLog("onDownloadFailed", "");
        // On failure only the dialog is dismissed; the zip and library files are not touched.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }

    }

    /**
     * The binding class calls this for the retry button. It uses Global's network check instead of
     * AdsHelper's.
     */
    @OnClick(R.id.mBtnRetry)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mBtnRetry:
                // When offline, nothing happens and the offline panel stays visible. When online,
                // a new request starts and the list container replaces the panel immediately,
                // before the response arrives. If that request also fails, onFailure shows the
                // panel again.
                if (Global.isNetworkConnected(getActivity())) {
                    getTemplates();
                    mLLOffline.setVisibility(View.GONE);
                    mLLRecycles.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
