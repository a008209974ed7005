/*
 * Shows the videos of one category, named by the "cat_name" intent extra, in two lists: a
 * two-column grid of category videos and a list of latest videos. onCreate first searches the
 * process-wide Global.storedVideosArrayList cache for an entry with that name. Cached lists are
 * shuffled and shown at once, and ApiService is called only for a list that is missing. Each fetch
 * runs in an AsyncTask that enqueues a Retrofit call. Its response handler saves the list into the
 * cache through checkAndStoreList and then shows it. A small native ad slot is filled by the
 * network AdsID selects, and onRestart calls an adapter's getNextActivity after a link ad click.
 */
package com.example.funnyvideo.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.funnyvideo.Adapters.LatestVideoAdapter;
import com.example.funnyvideo.Adapters.VideosAdapter;
import com.example.funnyvideo.Helper.GridViewDecorationClass;
import com.example.funnyvideo.Model.CategoryDataModel;
import com.example.funnyvideo.Model.StoredVideos;
import com.example.funnyvideo.R;
import com.example.funnyvideo.Response.CategoryDataResponse;
import com.example.funnyvideo.Retrofit.ApiClient;
import com.example.funnyvideo.Retrofit.ApiService;
import com.example.funnyvideo.Utils.Global;
import com.example.gfc_adshelper_funnyvideo.AdsHelper;
import com.example.gfc_adshelper_funnyvideo.AdsID;
import com.example.gfc_adshelper_funnyvideo.ad.open.AppOpenManager;
import com.example.gfc_adshelper_funnyvideo.ad.smallnative.AlternateSmallNative;
import com.example.gfc_adshelper_funnyvideo.ad.smallnative.CustomLinkSmallNativeHelper;
import com.example.gfc_adshelper_funnyvideo.ad.smallnative.FbSmallNativeUtils;
import com.example.gfc_adshelper_funnyvideo.ad.smallnative.SmallNativeHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CatagoryList_Activity extends AppCompatActivity {
    private RecyclerView mLatestRecyclerView, mVideosRecyclerView;
    private ApiService mApiService;
    private ArrayList<CategoryDataModel> videoList = new ArrayList<>();
    private VideosAdapter mVideosAdapter;
    private LatestVideoAdapter mLatestVideoAdapter;

    /**
     * Used as the API parameter and as the cache key. Cache lookups compare it with equals, so
     * matching is exact and case-sensitive.
     */
    private String categoryName;

    private TextView mCategoryName;
    Activity activity;
    /**
     * Exists only while a category request is in flight. dismissProgressDialog always sets it back
     * to null.
     */
    Dialog mPreloadingDialog;
    private int position;
    LinearLayout linearlayout;
    ImageView mImgBack;

    private FrameLayout mFlSmallNative;
    NestedScrollView nestedScrollView;

    /**
     * Used when the cache has no entry for this category. The two fetches are independent, so
     * either list may appear first, and an exception while starting them is only printed.
     */
    private void fetchBothLists() {

        try

        {
            fetchCategoryVideos();
            fetchLatestVideos();
        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the views and decides the small native ad. AdsID.Network_SmallNative holds a
     * one-letter code that routes to one of four helpers, each given mFlSmallNative to fill.
     */
    public void findViews() {

        mLatestRecyclerView = findViewById(R.id.latest_recycerview);
        mVideosRecyclerView = findViewById(R.id.video_recyclerview);
        mCategoryName = findViewById(R.id.cat_name);
        nestedScrollView = findViewById(R.id.nestedScroll);

        mImgBack = findViewById(R.id.mImgBack);

        mFlSmallNative=findViewById(R.id.mFlSmallNative);
        // An empty code, or one outside the four handled letters, hides the container so it takes
        // no space.
        if (!AdsHelper.isEmptyStr(AdsID.Network_SmallNative)) {
            if (AdsID.Network_SmallNative.equalsIgnoreCase("a")) {
                AlternateSmallNative.checkAdsStatus(AdsID.adsValueSmallNative, this, mFlSmallNative);
            } else if (AdsID.Network_SmallNative.equalsIgnoreCase("g")) {
                SmallNativeHelper.showSmallNativeAd(this, mFlSmallNative);
            } else if (AdsID.Network_SmallNative.equalsIgnoreCase("f")) {
                FbSmallNativeUtils.showFBSmallNativeOther(this, mFlSmallNative);
            } else if (AdsID.Network_SmallNative.equalsIgnoreCase("c")) {
                CustomLinkSmallNativeHelper.showCustomLinkSmallNativeAd(this, mFlSmallNative);
            } else {
                mFlSmallNative.setVisibility(View.GONE);
            }
        } else {
            mFlSmallNative.setVisibility(View.GONE);
        }

        // The back arrow finishes this screen, returning to whichever activity launched it.
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    public static int cao = 85;

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    public static int caq = 123;
    public static int cav = 111;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catagorylist);
        findViews();
        try {
            // If the extra is missing or blank, the branch below does nothing, so both lists stay
            // empty and no request is made.
            categoryName = getIntent().getStringExtra("cat_name");
            mCategoryName.setText(categoryName + " Videos");
            // Two columns, and the decoration gets the same span count, 2; keep both numbers in
            // step if the column count changes.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
            mVideosRecyclerView.setLayoutManager(gridLayoutManager);
            mVideosRecyclerView.addItemDecoration(new GridViewDecorationClass(15, 2));
            // The service must exist before either async task runs, so it is created before the
            // cache check that may start them.
            mApiService = ApiClient.getClient().create(ApiService.class);
            Global.printLog("=categoryName==", categoryName + "");

            Global.printLog("=storedVideosArrayList==", Global.storedVideosArrayList + "");
            Global.printLog("=storedVideosArrayListSize==", Global.storedVideosArrayList.size() + "");


            if (categoryName == null || categoryName.trim().isEmpty()) {

            } else {
                // reuse cached lists for this category, fetch only what is missing
                if (Global.storedVideosArrayList != null && Global.storedVideosArrayList.size() > 0) {
                    // Scans the cache in order by exact category name. The first match is used and
                    // the loop breaks, so later duplicates are ignored.
                    for (int i = 0; i < Global.storedVideosArrayList.size(); i++) {
                        if (Global.storedVideosArrayList.get(i).getCat_name().equals(categoryName)) {
                            boolean isCommonValuesAvailable = false;
                            boolean isLatestValueAvailable = false;
                            if (Global.storedVideosArrayList.get(i).getVideoList() != null && Global.storedVideosArrayList.get(i).getVideoList().size() > 0) {
                                // The shuffle reorders the cached list itself, so every visit
                                // shows a new order and the cache keeps it.
                                Collections.shuffle(Global.storedVideosArrayList.get(i).getVideoList());
                                mVideosAdapter = new VideosAdapter(this, Global.storedVideosArrayList.get(i).getVideoList(), activity);
                                mVideosRecyclerView.setAdapter(mVideosAdapter);
                                isCommonValuesAvailable = true;
                            }
                            if (Global.storedVideosArrayList.get(i).getLatest_videoList() != null && Global.storedVideosArrayList.get(i).getLatest_videoList().size() > 0) {
                                Collections.shuffle(Global.storedVideosArrayList.get(i).getLatest_videoList());
                                mLatestVideoAdapter = new LatestVideoAdapter(this, Global.storedVideosArrayList.get(i).getLatest_videoList(), activity);
                                mLatestRecyclerView.setAdapter(mLatestVideoAdapter);
                                isLatestValueAvailable = true;
                            }
                            // No cached video list fetches the category list; a video list without
                            // a latest list fetches only the latest list; both present means no
                            // network call. For example, an entry with videos but an empty latest
                            // list calls fetchLatestVideos only, and an entry with neither list calls
                            // fetchCategoryVideos only.
                            if (!isCommonValuesAvailable) {
                                fetchCategoryVideos();
                            } else if (!isLatestValueAvailable) {
                                fetchLatestVideos();
                            }
                            break;
                        } else {
                            // Reaching the last index without a match means the category is not
                            // cached, so both lists are fetched. A match at any index breaks the
                            // loop before this check runs.
                            if (i == Global.storedVideosArrayList.size() - 1) {
                                fetchBothLists();
                            }
                        }
                    }
                } else {
                    // With an empty cache, both lists come from the network.
                    fetchBothLists();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the loading dialog on the UI thread, then starts the category request from the worker
     * thread. enqueue hands the call to Retrofit and returns at once, so doInBackground finishes
     * without waiting for the response, and the response handlers close the dialog.
     */
    public class CategoryAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            // A new dialog each run, stretched to full width and given a transparent window
            // background so only the layout's own content is visible.
            mPreloadingDialog = new Dialog(CatagoryList_Activity.this);
            mPreloadingDialog.setContentView(R.layout.dialog_videoloading);
            mPreloadingDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ColorDrawable colorDrawable = new ColorDrawable(ContextCompat.getColor(CatagoryList_Activity.this, android.R.color.transparent));
            mPreloadingDialog.getWindow().setBackgroundDrawable(colorDrawable);
            mPreloadingDialog.show();


        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Retrofit on Android delivers enqueue callbacks on the main thread, which is why
                // the adapter can be set directly inside onResponse.
                Call<CategoryDataResponse> call = mApiService.getCategoryDataList(categoryName);
                call.enqueue(new Callback<CategoryDataResponse>() {
                    @Override
                    public void onResponse(Call<CategoryDataResponse> call, Response<CategoryDataResponse> response) {
                        dismissProgressDialog();
                        try {
                            // A null body, as with an unsuccessful HTTP status, leaves the grid
                            // untouched.
                            if (response.body() != null) {
                                CategoryDataResponse categoryDataResponse = response.body();
                                if (categoryDataResponse != null) {
                                    List<CategoryDataModel> categoryList = categoryDataResponse.getCategoryDataList();
                                    Global.printLog("categoryList-->>", "000--> " + categoryList.size());
                                    // The list is cached before it is shuffled. Because the same
                                    // list object is stored, the shuffle also reorders the cached
                                    // copy.
                                    checkAndStoreList(categoryList,"video");
                                    Collections.shuffle(categoryList);
                                    mVideosAdapter = new VideosAdapter(CatagoryList_Activity.this, categoryList, activity);
                                    mVideosRecyclerView.setAdapter(mVideosAdapter);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<CategoryDataResponse> call, Throwable t) {
                        // On a network or parse failure the dialog is closed and the message
                        // logged. The grid keeps whatever it showed before.
                        dismissProgressDialog();
                        Global.printLog("------>>", "111" + t.getMessage());
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {

        }

    }

    private void fetchCategoryVideos() {
        // A fresh task instance every time, because an AsyncTask can be executed only once.
        new CategoryAsyncTask().execute();
    }

    private void fetchLatestVideos() {
        new LatestVideoAsyncTask().execute();
    }

    /**
     * Same pattern as CategoryAsyncTask, but for the latest list and with no loading dialog.
     */
    public class LatestVideoAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                Call<CategoryDataResponse> call = mApiService.getLatestVideoList(categoryName);
                call.enqueue(new Callback<CategoryDataResponse>() {
                    @Override
                    public void onResponse(Call<CategoryDataResponse> call, Response<CategoryDataResponse> response) {
                        // A response whose body is null is skipped, leaving the latest list as it
                        // was.
                        if (response != null) {
                            try {
                                CategoryDataResponse categoryDataResponse = response.body();
                                if (categoryDataResponse != null) {
                                    List<CategoryDataModel> categoryList = categoryDataResponse.getCategoryDataList();
                                    Global.printLog("categoryList-->>", "111--> " + categoryList.size());
                                    // "latest" tells checkAndStoreList to fill the latest slot of
                                    // this category's cache entry.
                                    checkAndStoreList(categoryList,"latest");
                                    Collections.shuffle(categoryList);
                                    mLatestVideoAdapter = new LatestVideoAdapter(CatagoryList_Activity.this, categoryList, activity);
                                    mLatestRecyclerView.setAdapter(mLatestVideoAdapter);

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CategoryDataResponse> call, Throwable t) {
                        Global.printLog("------>>", "000" + t.getMessage());
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {

        }
    }


    /**
     * Can be called any number of times: a dialog that is not showing is skipped, dismissal errors
     * are swallowed, and the finally block clears the field so later calls do nothing.
     */
    private void dismissProgressDialog() {
        try {
            if (mPreloadingDialog != null && mPreloadingDialog.isShowing())
                mPreloadingDialog.dismiss();
        } catch (Exception ex) {
            ;
        } finally {
            mPreloadingDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the dialog before the activity is torn down, so its window is not left attached
        // to a finishing activity.
        dismissProgressDialog();
        super.onDestroy();
    }

    /**
     * Saves a fetched list into the cache under categoryName. "video" fills the video slot and
     * "latest" fills the latest slot. Null or empty lists change nothing. The cast requires the
     * list to be an ArrayList; otherwise the exception is caught and the cache stays as it was.
     * For example, cache [A, B], category C, "latest": no entry matches up to index 1, so
     * StoredVideos(C, list, "latest") is appended.
     */
    private void checkAndStoreList(List<CategoryDataModel> categoryList,String listName){
        try {
            if (categoryList != null && categoryList.size()>0){
            if (Global.storedVideosArrayList != null && Global.storedVideosArrayList.size() > 0) {
                boolean isCatNameAvailable = false;
                for (int i = 0; i < Global.storedVideosArrayList.size(); i++) {
                    // The loop does not break, so every entry with this name gets the slot
                    // replaced.
                    if (Global.storedVideosArrayList.get(i).getCat_name().equals(categoryName)) {
                        isCatNameAvailable = true;
                        switch (listName){
                            case "video":
                                Global.storedVideosArrayList.get(i).setVideoList((ArrayList<CategoryDataModel>) categoryList);
                                break;
                            case "latest":
                                Global.storedVideosArrayList.get(i).setLatest_videoList((ArrayList<CategoryDataModel>) categoryList);
                                break;
                        }

                    }
                    // The append check runs at the last index. Appending grows the list, so the
                    // loop visits the new entry once more; its name now matches, so the slot is
                    // set again and no second entry is added.
                    if (i == Global.storedVideosArrayList.size() - 1) {
                        if (!isCatNameAvailable) {
                            Global.storedVideosArrayList.add(new StoredVideos(categoryName, (ArrayList<CategoryDataModel>) categoryList,listName));
                            Global.printLog("checkAndStoreList=storedVideosArrayList=00=", Global.storedVideosArrayList +"");
                            Global.printLog("checkAndStoreList=storedVideosArrayListSize=00=", Global.storedVideosArrayList.size() +"");

                        }
                    }
                }
            } else {
                // An empty cache gets its first entry here without scanning.
                Global.storedVideosArrayList.add(new StoredVideos(categoryName, (ArrayList<CategoryDataModel>) categoryList,listName));
                Global.printLog("checkAndStoreList=storedVideosArrayList=11=", Global.storedVideosArrayList +"");
                Global.printLog("checkAndStoreList=storedVideosArrayListSize=11=", Global.storedVideosArrayList.size() +"");
            }
        }
            Global.printLog("checkAndStoreList=storedVideosArrayList==", ""+Global.storedVideosArrayList);
            Global.printLog("checkAndStoreList=storedVideosArrayListSize==", ""+Global.storedVideosArrayList.size());

    } catch(Exception e){
            e.printStackTrace();
        }
}

    /**
     * Runs when the user comes back after leaving for a link ad. The latest-video flag is checked
     * before the adapter flag, so if both are set only the latest adapter proceeds and the other
     * flag stays set. Each flag is cleared before its adapter is called, so the follow-up happens
     * once.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (AdsID.isFromLinkAdClick) {
            AdsID.isFromLinkAdClick = false;
            AppOpenManager.isFromApp = true;
            if (AdsID.isFromLatestVideoAdClick) {
                AdsID.isFromLatestVideoAdClick = false;
                if (mLatestVideoAdapter != null) {
                    mLatestVideoAdapter.getNextActivity();
                }
            } else if (AdsID.isFromAdpAdClick) {
                AdsID.isFromAdpAdClick = false;
                if (mVideosAdapter != null) {
                    mVideosAdapter.getNextActivity();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
