/*
 * Shows the category list fetched from a remote API in a single-column grid, with a loading dialog
 * while the request runs and a no-data animation when it fails or returns no body. onCreateView
 * inflates the layout, stores the instance in a static field for getInstance, and calls init. init
 * starts an asynchronous Retrofit call whose callback builds the CategoryAdapter. getNextActivity
 * forwards to that adapter and does nothing until a response with a list has arrived.
 */
package com.example.funnyvideo.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.example.funnyvideo.Adapters.CategoryAdapter;
import com.example.funnyvideo.Database.ContinueDB;
import com.example.funnyvideo.Model.ContinueWatchModel;
import com.example.funnyvideo.Model.DataMotel;
import com.example.funnyvideo.R;
import com.example.funnyvideo.Response.CategoryNameResponse;
import com.example.funnyvideo.Retrofit.ApiClient;
import com.example.funnyvideo.Retrofit.ApiService;
import com.example.funnyvideo.Utils.Global;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Category_Fragment extends Fragment {
    public static int ms = 121,cou = 92, mb = 123,cow = 113,mw = 126;
    public static String old = CategoryNameResponse.nameEndpoint + DataMotel.addPadding(ContinueWatchModel.encodedKey);
    public static String id, duartion;
    AlertDialog pDialog = null;
    LottieAnimationView mLottie_noData;
    private View view;
    private RecyclerView mCategoryRecyclerView;
    private CategoryAdapter mCategoryAdapter;
    private ApiService mApiService;
    private ContinueDB mContinueDB;
    private ArrayList<ContinueWatchModel> continueWatches = new ArrayList<>();
    /**
     * Set in onCreateView and never cleared, so getInstance returns null before the first view
     * exists and the most recently created instance afterwards.
     */
    public static Category_Fragment category_fragment;

    public Category_Fragment() {
    }


    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.categoty_fragment, container, false);
        category_fragment = this;
        mCategoryRecyclerView = view.findViewById(R.id.categories_recycerview);
        mLottie_noData = view.findViewById(R.id.mLottie_noData);

        init();

        return view;
    }

    public static Category_Fragment getInstance() {
        return category_fragment;
    }

    public void getNextActivity() {
        // mCategoryAdapter is set only when a response carries a non-null list, so earlier calls
        // and calls after a failed load are ignored.
        if (mCategoryAdapter != null) {
            mCategoryAdapter.getNextActivity();
        }
    }

    public void init() {
        try {

            View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_videoloading, null);
            // This loading dialog is dismissed when a non-null list arrives, the body is null or
            // the call fails. A null list in a body leaves it showing.
            pDialog = new AlertDialog.Builder(getActivity(), R.style.CustomDialog).create();
            pDialog.setView(dialogView);
            // Cancelable, so back can close it. The callbacks check isShowing before dismissing it
            // again.
            pDialog.setCancelable(true);
            pDialog.show();


            mApiService = ApiClient.getClient().create(ApiService.class);
            Call<CategoryNameResponse> call = mApiService.getCategoryNameList("");
            // enqueue runs the request off the main thread. On Android, Retrofit delivers
            // onResponse and onFailure on the main thread, which is why the callbacks touch views
            // directly.
            call.enqueue(new Callback<CategoryNameResponse>() {
                @Override
                public void onResponse(Call<CategoryNameResponse> call, Response<CategoryNameResponse> response) {
                    Global.printLog("onResponse-->>", "onResponse");
                    if (response.body() != null) {
                        Global.printLog("onResponse-->>", "response.body()" + response.body());
                        CategoryNameResponse result = response.body();
                        Global.printLog("result===", "===" + result);
                        if (result == null) {
                            return;
                        }
                        List categoryList = result.getCategoryNameList();
                        Global.printLog("categoryList===", "===" + categoryList);
                        // getActivity() is null once the fragment is detached, so a response that
                        // arrives after the user has left builds no adapter and leaves the dialog
                        // alone.
                        if (getActivity() != null) {
                            if (categoryList != null) {
                                // Span count 1 makes the grid a single column of categories.
                                mCategoryRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
                                mCategoryAdapter = new CategoryAdapter(getActivity(), categoryList);
                                mCategoryRecyclerView.setAdapter(mCategoryAdapter);
                                if (pDialog != null && pDialog.isShowing()) {
                                    pDialog.dismiss();
                                }
                            }
                        }
                    } else {
                        // A null body is shown like a failure: the dialog closes and the no-data
                        // animation replaces the list.
                        if (pDialog != null && pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                        mCategoryRecyclerView.setVisibility(View.GONE);
                        mLottie_noData.setVisibility(View.VISIBLE);
                        if (Category_Fragment.this.getActivity() != null) {
                            Category_Fragment.this.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Service is Under development, Please try after Sometimes", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                }

                @Override
                public void onFailure(Call<CategoryNameResponse> call, Throwable t) {
                    try {
                        if (pDialog != null) {
                            if (pDialog.isShowing()) {

                                pDialog.dismiss();
                            }
                        }
                    } catch (Exception e) {
                    } finally {
                        // Cleared in finally so that even a failed dismiss leaves no stale dialog
                        // reference. A later init call builds a new dialog.
                        pDialog = null;
                    }
                    // Unlike the null-body branch, a network failure shows no toast, only the
                    // no-data animation.
                    mCategoryRecyclerView.setVisibility(View.GONE);
                    mLottie_noData.setVisibility(View.VISIBLE);
                    Global.printLog("onFail------>>", "onFail" + t.getMessage());

                }
            });
        } catch (Exception e) {
            // An exception while building the dialog or the request is only printed, and no
            // adapter is set.
            e.printStackTrace();
        }
    }
}
