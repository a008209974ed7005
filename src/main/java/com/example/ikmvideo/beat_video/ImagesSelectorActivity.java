/*
 * Lets the user pick one or several gallery images, or shoot a new one with the camera, and hands
 * the chosen paths to EditActivity. initView copies selector settings from the launching Intent
 * into the static SelectorSettings and builds the image grid and a horizontal strip of selection
 * slots. It then calls loadFolderAndImages, which queries MediaStore on an IO thread, groups rows
 * into folders in FolderListContent and streams the images onto the main thread into
 * ImageListContent.IMAGES. Selection state lives in the static slot list
 * ImageListContent.SELECTED_IMAGES, which both adapters use, and updateDoneButton recounts it
 * after each change. The Next button collects the filled slots and, depending on static counters
 * and flags in AdsID_mems, either opens the editor at once or first goes through an interstitial
 * helper or a custom tab; onRestart resumes navigation after the tab.
 */
package com.example.ikmvideo.beat_video;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.funnyvideo.R;
import com.example.gfc_adshelper_funnyvideo.AdsID;
import com.example.gfc_adshelper_funnyvideo.AppLovinadshelper.ApplovinAdUtils;
import com.example.gfc_adshelper_funnyvideo.ad.open.AppOpenManager;
import com.example.gfc_adshelper_memes.AdsHelper;
import com.example.gfc_adshelper_memes.AdsID_mems;
import com.example.gfc_adshelper_memes.ad.middle.FBMiddleHelper;
import com.example.gfc_adshelper_memes.ad.middle.MiddleHelper;
import com.example.ikmvideo.adapter.FolderPopupWindow;
import com.example.ikmvideo.adapter.ImageRecyclerViewAdapter;
import com.example.ikmvideo.adapter.SelectedImageAdapter;
import com.example.ikmvideo.multiple_images_selector.OnFolderRecyclerViewInteractionListener;
import com.example.ikmvideo.multiple_images_selector.OnImageRecyclerViewInteractionListener;
import com.example.ikmvideo.multiple_images_selector.SelectorSettings;
import com.example.ikmvideo.multiple_images_selector.models.FolderItem;
import com.example.ikmvideo.multiple_images_selector.models.FolderListContent;
import com.example.ikmvideo.multiple_images_selector.models.ImageItem;
import com.example.ikmvideo.multiple_images_selector.models.ImageListContent;
import com.example.ikmvideo.multiple_images_selector.utilities.StringUtils;
import com.example.ikmvideo.utilities.FileUtils;
import com.example.ikmvideo.utility.Constants;
import com.example.ikmvideo.utility.Global;
import com.google.android.material.button.MaterialButton;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives grid taps, folder taps and selection-slot add/remove taps through the three interfaces
 * it implements, and each callback updates the shared static lists and refreshes the views.
 */
public class ImagesSelectorActivity extends BaseActivity implements
        OnImageRecyclerViewInteractionListener,
        OnFolderRecyclerViewInteractionListener,
        SelectedImageAdapter.RemoveImageClickListener {
    private static final String ARG_COLUMN_COUNT = "column-count";
    private static final String TAG = "ImageSelector";
    /**
     * Request codes that tell results apart: the camera code is matched in onActivityResult, and
     * the two permission codes pick the branch in onRequestPermissionsResult.
     */
    private static final int CAMERA_REQUEST_CODE = 694;
    private static final int MY_PERMISSIONS_REQUEST_STORAGE_CODE = 197;
    private static final int MY_PERMISSIONS_REQUEST_CAMERA_CODE = 341;
    /**
     * Column count of the image grid.
     */
    private int mColumnCount = 4;
    @BindView(R.id.mRelPopup)
    RelativeLayout mRelPopup;
    @BindView(R.id.mTxtFolder)
    TextView mTxtFolder;
    @BindView(R.id.mImgArrow)
    ImageView mImgArrow;
    /**
     * Footer view whose measured height is used as the vertical offset when the folder popup is
     * shown.
     */
    @BindView(R.id.selector_footer)
    View mPopupAnchorView;
    /**
     * Starts as Constants.SINGLE, but initView overwrites it with the "pick" Intent extra; the
     * value is also passed to ImageRecyclerViewAdapter, and SINGLE hides the selection strip.
     */
    String pickMode = Constants.SINGLE;
    @BindView(R.id.image_recycerview)
    RecyclerView recyclerView;
    @BindView(R.id.mBtnBack)
    ImageView mBtnBack;
    @BindView(R.id.mBtnDone)
    ImageView mBtnDone;
    @BindView(R.id.mBtnConfirm)
    TextView mBtnConfirm;
    /**
     * Filled in initView with one "null" string per allowed image, e.g. five entries when the
     * maximum is 5.
     */
    ArrayList<String> selectionSlots;
    /**
     * Built on the first tap on the folder header and reused afterwards; it stays null until then,
     * which the back handlers check.
     */
    private FolderPopupWindow mFolderPopupWindow;
    private Context mContext;
    private int counter = 0;
    @BindView(R.id.mRelNextBtn)
    MaterialButton mRelNextBtn;
    @BindView(R.id.mLLSelectedImg)
    LinearLayout mLLSelectedImg;
    @BindView(R.id.mRecycleSelImg)
    RecyclerView mRecycleSelImg;
    private ImageRecyclerViewAdapter imgAdapter;
    private SelectedImageAdapter selectedImageAdapter;
    /**
     * Path of the folder whose images are in the grid; it starts as "", the same path the loader
     * gives the "all" folder, so choosing that folder first does not reload the grid.
     */
    private String currentFolderPath;
    /**
     * Set by launchCamera before the capture Intent starts, read back in onActivityResult, and
     * reset to null there.
     */
    private File mTempImageFile;
    /**
     * Columns requested from MediaStore; the loader reads the path, display name and date-added
     * values by column index.
     */
    private final String[] projections = new String[]{
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns._ID,
    };
    /**
     * Assigned inside the loader on the IO thread each time images are loaded.
     */
    private ContentResolver contentResolver;

    /**
     * Derives a MIME type from the extension of a URL or path, e.g. "a.png" gives the extension
     * "png" and then "image/png"; returns null when MimeTypeMap knows no type for the extension.
     */
    public static String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }

    /**
     * Paths handed to EditActivity; the Next button appends each filled selection slot here before
     * deciding whether an ad comes first.
     */
    ArrayList<String> selectedPaths = new ArrayList<>();

    /**
     * Passes selectedPaths under the "selector_results" key and finishes this screen, so leaving
     * the editor does not return to the picker; the ad callbacks and onRestart all continue
     * through here.
     */
    private void getNextActivity() {
        Intent intent = new Intent(this, EditActivity.class);
        intent.putStringArrayListExtra("selector_results", selectedPaths);
        startActivity(intent);
        finish();
    }

    /**
     * The strip is sized for SelectorSettings.mMaxImageNumber slots, and this activity is passed
     * as its listener, so slot add and remove taps come back to onSelectAddClick and
     * onSelectRemoveClick.
     */
    private void setSelectionView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mRecycleSelImg.setLayoutManager(linearLayoutManager);
        selectedImageAdapter = new SelectedImageAdapter(mContext, SelectorSettings.mMaxImageNumber, this);
        mRecycleSelImg.setAdapter(selectedImageAdapter);
    }

    /**
     * Queries all images above the minimum size, newest first, builds the folder list and sends
     * the images one by one to the grid. Observable.just("") only triggers the work: because of
     * subscribeOn the flatMap body runs on the IO thread, and each ImageItem is delivered on the
     * main thread, where it is appended to ImageListContent.IMAGES. Nothing is emitted until the
     * whole cursor has been walked, because fromIterable starts only after the loop ends. The
     * progress dialog stays up until onComplete or onError.
     */
    public void loadFolderAndImages() {
        Log.d(TAG, "Load Folder And Images...");
        Global.displayProgress(this);
        Observable.just("")
                .flatMap(new Function<String, Observable<ImageItem>>() {
                    @Override
                    public Observable<ImageItem> apply(String s) throws Exception {
                        List<ImageItem> listImg = new ArrayList<>();
                        Cursor cursor;
                        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        contentResolver = getContentResolver();
                        // The filter is built by string concatenation, e.g. a minimum of 10240
                        // keeps only rows whose size is above 10240 bytes.
                        String selection = MediaStore.Images.Media.SIZE + " > " + SelectorSettings.mMinImageSize;
                        // Sorting by DATE_ADDED descending puts the newest image first, so the
                        // grid and every folder list start with the latest images.
                        cursor = contentResolver.query(uri, projections, selection, null, MediaStore.MediaColumns.DATE_ADDED + " DESC");
                        // With no cursor or no rows, the list stays empty and the stream completes
                        // at once without emitting anything.
                        if (null == cursor || cursor.getCount() < 1) {
                            Log.e(TAG, "call: Empty images");
                        } else {
                            if (cursor.moveToFirst()) {
                                Log.e(TAG, "call: cursor>> " + cursor.getCount());
                                int pathIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                                int nameIndex = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
                                int dateIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATE_ADDED);
                                // Holds the "all" folder, which is assigned only when
                                // FolderListContent is empty on the first row; the loader
                                // therefore relies on the folder list having been cleared
                                // beforehand, as initView does.
                                FolderItem folderItem = null;
                                do {
                                    String path = cursor.getString(pathIndex);
                                    String name = cursor.getString(nameIndex);
                                    long dateTime = cursor.getLong(dateIndex);
                                    ImageItem imageItem = new ImageItem(name, path, dateTime);

                                    // add to allFolderItem's image count.
                                    if (FolderListContent.FOLDERS.size() == 0) {
                                        FolderListContent.selectedFolderIndex = 0;
                                        folderItem = new FolderItem(ImagesSelectorActivity.this.getString(R.string.selector_folder_all), "", path);
                                        FolderListContent.addItem(folderItem);
                                        if (SelectorSettings.isShowCamera) {// add camera in to all folder.
                                            ImageItem cameraItem = ImageListContent.cameraItem;
                                            listImg.add(cameraItem);
                                            folderItem.addImageItem(cameraItem);
                                        }
                                    }
                                    listImg.add(imageItem);
                                    folderItem.addImageItem(imageItem);

                                    // add to its own parent folder.
                                    String parentFile = new File(path).getParentFile().getAbsolutePath();
                                    FolderItem parentFolder = FolderListContent.getItem(parentFile);
                                    if (parentFolder == null) {// create new folder.
                                        // A new folder is given the path of the first image met in
                                        // it, which is its newest image because of the sort order.
                                        parentFolder = new FolderItem(StringUtils.getLastPathSegment(parentFile), parentFile, path);
                                        FolderListContent.addItem(parentFolder);
                                    }
                                    // Update image count.
                                    parentFolder.addImageItem(imageItem);
                                } while (cursor.moveToNext());
                                cursor.close();
                            }
                        }

                        // Images come out in cursor order, with the camera item first when
                        // enabled; an empty list makes the stream complete with no items.
                        return Observable.fromIterable(listImg);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ImageItem>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ImageItem imageItem) {
                        ImageListContent.addItem(imageItem);
                        // The adapter must already be attached, which initView ensures before
                        // calling the loader; each item is inserted at index size-1, so the third
                        // item notifies position 2.
                        recyclerView.getAdapter().notifyItemInserted(ImageListContent.IMAGES.size() - 1);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are logged. onComplete is not called after an error, so the
                        // progress dialog is dismissed here too.
                        Log.d(TAG, "onError: " + Log.getStackTraceString(e));
                        Global.dismissProgress();
                    }

                    @Override
                    public void onComplete() {
                        Global.dismissProgress();
                    }
                });
    }

    /**
     * Runs after a folder tap. It closes the popup and restores the down arrow, and only if the
     * selected folder's path differs from currentFolderPath does it replace the grid contents with
     * that folder's images. IMAGES is cleared and refilled in place because it is the same list
     * object that initView passed to the grid adapter.
     */
    public void onFolderChange() {
        mFolderPopupWindow.dismiss();
        mImgArrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_down));

        FolderItem folderItem = FolderListContent.getSelectedFolder();
        if (!TextUtils.equals(folderItem.path, currentFolderPath)) {//new folder
            currentFolderPath = folderItem.path;
            mTxtFolder.setText(folderItem.name);
            ArrayList<ImageItem> images = ImageListContent.IMAGES;
            images.clear();
            images.addAll(folderItem.mImages);
            recyclerView.getAdapter().notifyDataSetChanged();
        } else {
            Log.d(TAG, "OnFolderChange: Same folder selected, skip loading.");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_images_selector;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Immersive sticky mode with the navigation bar hidden; the bar comes back briefly when
        // the user swipes from the screen edge.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        // The application context is used for the layout managers and the slot adapter.
        mContext = getApplicationContext();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }


        FrameLayout layout = findViewById(R.id.mFlBanner);
        ApplovinAdUtils.showApplovinBanner(this,layout);

        // restore settings, use Intent parameters, if no intent, use default value set.
        Intent intent = getIntent();
        // A setting keeps its current static value when its extra is missing; because
        // SelectorSettings fields are static, values from an earlier launch carry over as the
        // defaults.
        SelectorSettings.mMaxImageNumber = intent.getIntExtra("selector_max_image_number", SelectorSettings.mMaxImageNumber);
        SelectorSettings.isShowCamera = intent.getBooleanExtra("selector_show_camera", SelectorSettings.isShowCamera);
        SelectorSettings.mMinImageSize = intent.getIntExtra("selector_min_image_size", SelectorSettings.mMinImageSize);
        pickMode = intent.getStringExtra("pick");
        // Selection slots left over from an earlier run are dropped before the adapters are built.
        ImageListContent.SELECTED_IMAGES.clear();

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        selectionSlots = new ArrayList<>();

        for (int x = 0; x < SelectorSettings.mMaxImageNumber; x++) {
            selectionSlots.add("null");
        }
        // init RecyclerView.
        if(pickMode.equals(Constants.SINGLE)){
            mLLSelectedImg.setVisibility(View.GONE);
        }
        // With the default of 4 columns, the grid branch is taken.
        if (mColumnCount <= 1) {
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, mColumnCount));
        }

        // The adapter must be set before loadFolderAndImages runs, because each emitted image
        // calls recyclerView.getAdapter().
        imgAdapter = new ImageRecyclerViewAdapter(this, ImageListContent.IMAGES, this, pickMode);
        recyclerView.setAdapter(imgAdapter);
        mTxtFolder.setText(R.string.selector_folder_all);
        // Matches the empty path of the "all" folder that the loader creates.
        currentFolderPath = "";

        // clear
        FolderListContent.clear();
        // Both static stores are emptied so the loader starts with no folders, which it needs in
        // order to create the "all" folder on its first row.
        ImageListContent.clear();
        // Sets the initial count label; -1 means the strip is not scrolled.
        updateDoneButton(-1, false);
        setSelectionView();
        loadFolderAndImages();
    }

    /**
     * Launch Camera to take a picture.
     */
    public void launchCamera() {
        // There are two failure messages: msg_no_camera when no app handles ACTION_IMAGE_CAPTURE,
        // and camera_temp_file_error when the temp file could not be created; on success the
        // method returns before reaching the toast.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        int messageId = R.string.msg_no_camera;

        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go.
            try {
                // An IOException is only logged and leaves mTempImageFile unchanged; the exists()
                // check below then decides whether to go on.
                mTempImageFile = FileUtils.createTmpFile(this);
            } catch (IOException ex) {
                Log.e(TAG, "launchCamera: ", ex);
            }
            // Continue only if the File was successfully created
            if (mTempImageFile != null && mTempImageFile.exists()) {
                // The camera app writes the photo into the temp file instead of returning it in
                // the result Intent.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTempImageFile));
                startActivityForResult(takePictureIntent, CAMERA_REQUEST_CODE);
                return;
            } else {
                messageId = R.string.camera_temp_file_error;
            }
        }

        Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show();
    }

    /**
     * The photo taken by the camera is scanned into the gallery and picked like a tapped image.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with other request codes, or arriving with no pending temp file, are ignored.
        if (requestCode == CAMERA_REQUEST_CODE && mTempImageFile != null) {
            // A zero-length file means nothing was written, so it is handled like a cancel.
            if (resultCode == Activity.RESULT_OK && mTempImageFile.length() > 0) {
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(mTempImageFile)));
                // lastModified is in milliseconds and is divided by 1000 to match the seconds the
                // loader reads from DATE_ADDED, e.g. 5000 ms becomes 5.
                imgAdapter.pickImage(new ImageItem(mTempImageFile.getName(), mTempImageFile.getAbsolutePath(),
                        mTempImageFile.lastModified() / 1000), -1);
            } else {
                // Cancelled or empty captures leave no temp file behind.
                mTempImageFile.delete();
            }
            // Cleared so that a later result with the same code is ignored.
            mTempImageFile = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open folder popup and resets the arrow; the screen finishes only
        // when no popup is showing.
        if (mFolderPopupWindow != null && mFolderPopupWindow.isShowing()) {
            mImgArrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_down));
            mFolderPopupWindow.dismiss();
        } else {
            finish();
        }
    }

    @Override
    public void onFolderItemInteraction(FolderItem item) {
        onFolderChange();
    }

    @Override
    public void onImageItemInteraction(ImageItem item, int adapterPosition) {
        // The flag is read and then reset here, so the limit hint shows once each time the flag is
        // raised.
        if (ImageListContent.bReachMaxNumber) {
            Toast.makeText(this, getResources().getString(R.string.selector_reach_max_image_hint, SelectorSettings.mMaxImageNumber), Toast.LENGTH_SHORT).show();
            ImageListContent.bReachMaxNumber = false;
        }
        // The camera cell goes through the permission check, which either launches the camera at
        // once or leaves that to onRequestPermissionsResult.
        if (item.isCamera()) {
            // check camera permission.
            requestCameraRuntimePermissions();
        }
        // change done button text.
        updateDoneButton(-1, true);
        // Refreshes the strip so its slots show the new selection.
        selectedImageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Each request asks for exactly one permission, hence the check for a single grant result;
        // a denial only shows a toast and the request is not repeated.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_STORAGE_CODE:
                if (grantResults.length == 1 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    loadFolderAndImages();

                } else {
                    // permission denied.
                    Toast.makeText(this, getString(R.string.selector_permission_error), Toast.LENGTH_SHORT).show();
                }
                break;

            case MY_PERMISSIONS_REQUEST_CAMERA_CODE:
                if (grantResults.length == 1 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    launchCamera();
                } else {
                    Toast.makeText(this, getString(R.string.selector_permission_error), Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is set just before a custom tab is opened in the Next flow, so returning from
        // that tab continues to the editor here. The flag is cleared first so a later restart does
        // not navigate again, and AppOpenManager.isFromApp is set.
        if (AdsID_mems.isFromLinkAdClick) {
            AdsID_mems.isFromLinkAdClick = false;
            AppOpenManager.isFromApp = true;
            getNextActivity();
        }
    }

    @Override
    public void onSelectAddClick(int pos) {
        updateDoneButton(pos, false);
        Global.printLog("onSelectAddClick", pos + " : " + SelectedImageAdapter.mAddToIndex);
    }

    @Override
    public void onSelectRemoveClick(int pos) {
        // Takes the path in the tapped slot and toggles it off through ImageListContent.
        String selectedImg = ImageListContent.SELECTED_IMAGES.get(pos);
        ImageListContent.toggleImageSelected(selectedImg, pos, true);
        // After the toggle, the first empty slot becomes mAddToIndex, so the next pick fills the
        // lowest free slot, e.g. slots [p1, "", p3] give index 1; when no slot is empty,
        // mAddToIndex keeps its old value.
        for (int i = 0; i < ImageListContent.SELECTED_IMAGES.size(); i++) {
            if (Global.isEmptyStr(ImageListContent.SELECTED_IMAGES.get(i))) {
                SelectedImageAdapter.mAddToIndex = i;
                break;
            }
        }
        // Both adapters are refreshed, then the label is recounted and the strip scrolls to the
        // cleared slot.
        selectedImageAdapter.notifyDataSetChanged();
        imgAdapter.notifyDataSetChanged();
        updateDoneButton(pos, false);
    }

    @OnClick({R.id.mBtnDone, R.id.mBtnBack, R.id.mRelNextBtn, R.id.mRelPopup})
    public void onViewClicked(View view) {
        // One handler serves the four views bound by ButterKnife; the back case can fall through
        // into the popup case.
        switch (view.getId()) {
            case R.id.mBtnDone:
                // Does nothing until the grid adapter exists.
                if (imgAdapter != null) {
                    imgAdapter.openEditor();
                }
                break;
            case R.id.mBtnBack:
                // With no popup, or a hidden one, back closes the screen with RESULT_CANCELED.
                if (mFolderPopupWindow == null || !mFolderPopupWindow.isShowing()) {
                    finish();
                    setResult(Activity.RESULT_CANCELED);
                    break;
                }
                // popup is showing: fall through to close it.
            case R.id.mRelPopup:
                // The popup is created lazily on first use.
                if (mFolderPopupWindow == null) {
                    mFolderPopupWindow = new FolderPopupWindow();
                    mFolderPopupWindow.initPopupWindow(ImagesSelectorActivity.this);
                }

                // Toggles the popup. A showing popup is dismissed; otherwise the popup is sized to
                // the full display and shown 10 pixels from the left at the footer's height, e.g.
                // a 120-pixel footer gives a y offset of 120, and the arrow flips up.
                if (mFolderPopupWindow.isShowing()) {
                    mImgArrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_down));
                    mFolderPopupWindow.dismiss();
                } else {
                    mImgArrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_up));
                    int height = mPopupAnchorView.getHeight();
                    Display display = getWindowManager().getDefaultDisplay();
                    Point point = new Point();
                    display.getSize(point);
                    mFolderPopupWindow.setWidth(point.x);
                    mFolderPopupWindow.setHeight(point.y);
                    mFolderPopupWindow.showAtLocation(mPopupAnchorView, Gravity.TOP, 10, height);
                }
                break;
            case R.id.mRelNextBtn:
                // Rapid repeat taps are dropped before any paths are collected.
                if (Global.isVeryFastClick()) {
                    return;
                }
                // Only filled slots become paths, in slot order, e.g. slots [p1, "", p3] add p1
                // and p3.
                for (int i = 0; i < ImageListContent.SELECTED_IMAGES.size(); i++) {
                    Global.printLog("SELECTED_out", " ====" + ImageListContent.SELECTED_IMAGES.get(i));
                    if (!Global.isEmptyStr(ImageListContent.SELECTED_IMAGES.get(i))) {
                        selectedPaths.add(ImageListContent.SELECTED_IMAGES.get(i));
                    }
                }

                // With nothing selected, a toast is shown and neither the ad logic nor the editor
                // runs.
                if (selectedPaths.size() == 0) {
                    counter = -1;
                    Toast.makeText(this, "First select image", Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    Global.printLog("SELECTED_else", selectedPaths.size() + "");
                }
                // Ad gate: an ad path runs only when the click counter equals
                // intersttital_middle_clickcounter1_mems, and the counter then returns to 0;
                // otherwise the counter is incremented and the editor opens. With the counter at 0
                // and a threshold of 2, the first two taps go straight on and the third takes the
                // ad path.
                if (AdsID_mems.intersttital_middle_clickcounter_mems ==
                        AdsID_mems.intersttital_middle_clickcounter1_mems) {

                    // Network_Full_mems chooses the path: "a" mixes helpers according to which IDs
                    // are set, "g" uses MiddleHelper, "f" uses FBMiddleHelper, "c" uses the custom
                    // link, and any other value opens the editor.
                    if (AdsID_mems.Network_Full_mems.equalsIgnoreCase("a")) {

                        // With all three IDs set, adsValue rotates through three choices: 1 uses
                        // FBMiddleHelper, 2 uses the custom link or goes straight on, and 0 or any
                        // other value uses MiddleHelper.
                        if (!AdsHelper.isEmptyStr(AdsID_mems.Admob_Full_Middle_mems) &&
                                !AdsHelper.isEmptyStr(AdsID_mems.FB_Full_mems) &&
                                !AdsHelper.isEmptyStr(AdsID_mems.Custom_FullAds_mems)) {

                            // The default label sits before case 2, but it ends with break, and
                            // case 2 is still matched by the value 2 regardless of label order.
                            switch (AdsID_mems.adsValue) {
                                case 1:

                                    // In each listener, a failed load opens the custom tab to
                                    // mLinkads_mems when AdsID.isbacklinkFail is set, leaving
                                    // onRestart to continue to the editor, and otherwise opens the
                                    // editor directly; a closed ad, or one that need not show,
                                    // opens the editor.
                                    FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(this, new FBMiddleHelper.MyMiddleAdsListner() {
                                        @Override
                                        public void onAdFailedToLoad() {
                                            if (AdsID.isbacklinkFail) {
                                                AdsID_mems.isFromLinkAdClick = true;

                                                CustomTabsIntent.Builder builder;
                                                builder = new CustomTabsIntent.Builder();
                                                builder.setToolbarColor(ContextCompat.getColor(ImagesSelectorActivity.this, R.color.colorPrimary));
                                                AdsHelper.openCustomTab(ImagesSelectorActivity.this, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));

                                            } else {
                                                getNextActivity();
                                            }
                                        }

                                        @Override
                                        public void onAdclosed() {
                                            getNextActivity();
                                        }

                                        @Override
                                        public void onNoNeedToShow() {
                                            getNextActivity();
                                        }
                                    });

                                    break;
                                default:

                                    MiddleHelper.getSharedInstance().showQuickMiddleAd(this, new MiddleHelper.MyMiddleAdsListner() {
                                        @Override
                                        public void onAdFailedToLoad() {

                                            if (AdsID.isbacklinkFail) {
                                                AdsID_mems.isFromLinkAdClick = true;

                                                CustomTabsIntent.Builder builder;
                                                builder = new CustomTabsIntent.Builder();
                                                builder.setToolbarColor(ContextCompat.getColor(ImagesSelectorActivity.this, R.color.colorPrimary));
                                                AdsHelper.openCustomTab(ImagesSelectorActivity.this, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));

                                            } else {
                                                getNextActivity();
                                            }

                                        }

                                        @Override
                                        public void onAdclosed() {
                                            getNextActivity();
                                        }

                                        @Override
                                        public void onNoNeedToShow() {
                                            getNextActivity();
                                        }
                                    });
                                    break;
                                case 2:

                                    // isLinkAds_mems decides whether the custom step opens the
                                    // link tab or goes straight to the editor.
                                    if (AdsID_mems.isLinkAds_mems) {
                                        AdsID_mems.isFromLinkAdClick = true;

                                        CustomTabsIntent.Builder builder;
                                        builder = new CustomTabsIntent.Builder();
                                        builder.setToolbarColor(ContextCompat.getColor(ImagesSelectorActivity.this, R.color.colorPrimary));
                                        AdsHelper.openCustomTab(ImagesSelectorActivity.this, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));
                                    } else {
                                        getNextActivity();
                                    }


                                    break;
                            }

                            // The rotation advances as soon as the choice has been started, not in
                            // a callback, so the next eligible tap moves on even if this ad fails:
                            // 0 becomes 1, 1 becomes 2, and 2 wraps to 0.
                            if (AdsID_mems.adsValue == 2) {
                                AdsID_mems.adsValue = 0;
                            } else
                                AdsID_mems.adsValue = AdsID_mems.adsValue + 1;

                        } else if (AdsHelper.isEmptyStr(AdsID_mems.Admob_Full_Middle_mems) || AdsHelper.isEmptyStr(AdsID_mems.FB_Full_mems)) {

                            // At most one of the two network IDs is set here. With the custom ID
                            // also set, full_ads alternates between that network's interstitial
                            // and the custom link, flipping after each use; otherwise the editor
                            // opens with no ad.
                            if (!AdsHelper.isEmptyStr(AdsID_mems.Admob_Full_Middle_mems) && !AdsHelper.isEmptyStr(AdsID_mems.Custom_FullAds_mems)) {
                                if (AdsID_mems.full_ads) {
                                    MiddleHelper.getSharedInstance().showQuickMiddleAd(this, new MiddleHelper.MyMiddleAdsListner() {
                                        @Override
                                        public void onAdFailedToLoad() {
                                            if (AdsID.isbacklinkFail) {
                                                AdsID_mems.isFromLinkAdClick = true;

                                                CustomTabsIntent.Builder builder;
                                                builder = new CustomTabsIntent.Builder();
                                                builder.setToolbarColor(ContextCompat.getColor(ImagesSelectorActivity.this, R.color.colorPrimary));
                                                AdsHelper.openCustomTab(ImagesSelectorActivity.this, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));

                                            } else {
                                                getNextActivity();
                                            }
                                        }

                                        @Override
                                        public void onAdclosed() {
                                            getNextActivity();
                                        }

                                        @Override
                                        public void onNoNeedToShow() {
                                            getNextActivity();
                                        }
                                    });
                                    // The flag flips as soon as the ad is requested, whatever the
                                    // outcome of the ad.
                                    AdsID_mems.full_ads = false;
                                } else if (!AdsID_mems.full_ads){

                                    if (AdsID_mems.isLinkAds_mems) {
                                        AdsID_mems.isFromLinkAdClick = true;

                                        CustomTabsIntent.Builder builder;
                                        builder = new CustomTabsIntent.Builder();
                                        builder.setToolbarColor(ContextCompat.getColor(ImagesSelectorActivity.this, R.color.colorPrimary));
                                        AdsHelper.openCustomTab(ImagesSelectorActivity.this, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));
                                    } else {
                                        getNextActivity();
                                    }

                                    AdsID_mems.full_ads = true;
                                }

                            } else if (!AdsHelper.isEmptyStr(AdsID_mems.FB_Full_mems) && !AdsHelper.isEmptyStr(AdsID_mems.Custom_FullAds_mems)) {
                                if (AdsID_mems.full_ads) {
                                    FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(this, new FBMiddleHelper.MyMiddleAdsListner() {
                                        @Override
                                        public void onAdFailedToLoad() {
                                            if (AdsID.isbacklinkFail) {
                                                AdsID_mems.isFromLinkAdClick = true;

                                                CustomTabsIntent.Builder builder;
                                                builder = new CustomTabsIntent.Builder();
                                                builder.setToolbarColor(ContextCompat.getColor(ImagesSelectorActivity.this, R.color.colorPrimary));
                                                AdsHelper.openCustomTab(ImagesSelectorActivity.this, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));

                                            } else {
                                                getNextActivity();
                                            }
                                        }

                                        @Override
                                        public void onAdclosed() {
                                            getNextActivity();
                                        }

                                        @Override
                                        public void onNoNeedToShow() {
                                            getNextActivity();
                                        }
                                    });
                                    AdsID_mems.full_ads = false;
                                } else if (!AdsID_mems.full_ads){

                                    if (AdsID_mems.isLinkAds_mems) {
                                        AdsID_mems.isFromLinkAdClick = true;

                                        CustomTabsIntent.Builder builder;
                                        builder = new CustomTabsIntent.Builder();
                                        builder.setToolbarColor(ContextCompat.getColor(ImagesSelectorActivity.this, R.color.colorPrimary));
                                        AdsHelper.openCustomTab(ImagesSelectorActivity.this, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));
                                    } else {
                                        getNextActivity();
                                    }
                                    AdsID_mems.full_ads = true;
                                }

                            } else {
                                // Neither network ID is paired with the custom ID, so no ad is
                                // shown.
                                getNextActivity();
                            }
                        } else if (!AdsID_mems.full_ads) {
                            // both networks set, no custom ad: alternate between them.
                            FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(this, new FBMiddleHelper.MyMiddleAdsListner() {
                                @Override
                                public void onAdFailedToLoad() {
                                    if (AdsID.isbacklinkFail) {
                                        AdsID_mems.isFromLinkAdClick = true;

                                        CustomTabsIntent.Builder builder;
                                        builder = new CustomTabsIntent.Builder();
                                        builder.setToolbarColor(ContextCompat.getColor(ImagesSelectorActivity.this, R.color.colorPrimary));
                                        AdsHelper.openCustomTab(ImagesSelectorActivity.this, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));

                                    } else {
                                        getNextActivity();
                                    }
                                }

                                @Override
                                public void onAdclosed() {
                                    getNextActivity();
                                }

                                @Override
                                public void onNoNeedToShow() {
                                    getNextActivity();
                                }
                            });
                            AdsID_mems.full_ads = true;
                        } else {
                            // Second half of the alternation: with full_ads true, MiddleHelper is
                            // used and the flag returns to false, so successive taps that reach
                            // this point alternate FBMiddleHelper, MiddleHelper, FBMiddleHelper.
                            MiddleHelper.getSharedInstance().showQuickMiddleAd(this, new MiddleHelper.MyMiddleAdsListner() {
                                @Override
                                public void onAdFailedToLoad() {
                                    if (AdsID.isbacklinkFail) {
                                        AdsID_mems.isFromLinkAdClick = true;

                                        CustomTabsIntent.Builder builder;
                                        builder = new CustomTabsIntent.Builder();
                                        builder.setToolbarColor(ContextCompat.getColor(ImagesSelectorActivity.this, R.color.colorPrimary));
                                        AdsHelper.openCustomTab(ImagesSelectorActivity.this, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));

                                    } else {
                                        getNextActivity();
                                    }
                                }

                                @Override
                                public void onAdclosed() {
                                    getNextActivity();
                                }

                                @Override
                                public void onNoNeedToShow() {
                                    getNextActivity();
                                }
                            });
                            AdsID_mems.full_ads = false;
                        }

                    } else if (AdsID_mems.Network_Full_mems.equalsIgnoreCase("g")) {

                        MiddleHelper.getSharedInstance().showQuickMiddleAd(this, new MiddleHelper.MyMiddleAdsListner() {
                            @Override
                            public void onAdFailedToLoad() {
                                if (AdsID.isbacklinkFail) {
                                    AdsID_mems.isFromLinkAdClick = true;

                                    CustomTabsIntent.Builder builder;
                                    builder = new CustomTabsIntent.Builder();
                                    builder.setToolbarColor(ContextCompat.getColor(ImagesSelectorActivity.this, R.color.colorPrimary));
                                    AdsHelper.openCustomTab(ImagesSelectorActivity.this, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));

                                } else {
                                    getNextActivity();
                                }
                            }

                            @Override
                            public void onAdclosed() {
                                getNextActivity();
                            }

                            @Override
                            public void onNoNeedToShow() {
                                getNextActivity();
                            }
                        });
                    } else if (AdsID_mems.Network_Full_mems.equalsIgnoreCase("f")) {

                        FBMiddleHelper.getSharedInstance().checkNShowInterstitialAd(this, new FBMiddleHelper.MyMiddleAdsListner() {
                            @Override
                            public void onAdFailedToLoad() {
                                if (AdsID.isbacklinkFail) {
                                    AdsID_mems.isFromLinkAdClick = true;

                                    CustomTabsIntent.Builder builder;
                                    builder = new CustomTabsIntent.Builder();
                                    builder.setToolbarColor(ContextCompat.getColor(ImagesSelectorActivity.this, R.color.colorPrimary));
                                    AdsHelper.openCustomTab(ImagesSelectorActivity.this, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));

                                } else {
                                    getNextActivity();
                                }
                            }

                            @Override
                            public void onAdclosed() {
                                getNextActivity();
                            }

                            @Override
                            public void onNoNeedToShow() {
                                getNextActivity();
                            }
                        });
                    } else if (AdsID_mems.Network_Full_mems.equalsIgnoreCase("c")) {

                        // Custom-only path: the link tab when isLinkAds_mems is set, otherwise the
                        // editor.
                        if (AdsID_mems.isLinkAds_mems) {
                            AdsID_mems.isFromLinkAdClick = true;

                            CustomTabsIntent.Builder builder;
                            builder = new CustomTabsIntent.Builder();
                            builder.setToolbarColor(ContextCompat.getColor(ImagesSelectorActivity.this, R.color.colorPrimary));
                            AdsHelper.openCustomTab(ImagesSelectorActivity.this, builder.build(), Uri.parse(AdsID_mems.mLinkads_mems));
                        } else {
                            getNextActivity();
                        }
                    } else {
                        getNextActivity();
                    }

                    // Reset after every ad branch, including the fallback, so the next ad waits
                    // for the counter to climb again.
                    AdsID_mems.intersttital_middle_clickcounter_mems = 0;
                } else {
                    AdsID_mems.intersttital_middle_clickcounter_mems++;
                    getNextActivity();
                }
                break;
        }
    }

    /**
     * Launches the camera at once when the permission is already granted; otherwise the answer
     * arrives in onRequestPermissionsResult, which launches the camera on a grant.
     */
    public void requestCameraRuntimePermissions() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_CAMERA_CODE);
        } else {
            launchCamera();
        }
    }

    /**
     * Same pattern for reading storage: a grant leads to loadFolderAndImages, either now or from
     * onRequestPermissionsResult.
     */
    public void requestReadStorageRuntimePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_STORAGE_CODE);
        } else {
            loadFolderAndImages();
        }
    }

    /**
     * Counts the slots in SELECTED_IMAGES that Global.isEmptyStr does not treat as empty and
     * formats the selector_action_done label with the arguments max, count, max; e.g. a maximum of
     * 5 with two filled slots passes 5, 2, 5. A pos of 0 or more also scrolls the strip to that
     * slot.
     */
    public void updateDoneButton(int pos, boolean flag) {
        int size = ImageListContent.SELECTED_IMAGES.size();
        int check = 0;
        for (int i = 0; i < ImageListContent.SELECTED_IMAGES.size(); i++) {
            if (!Global.isEmptyStr(ImageListContent.SELECTED_IMAGES.get(i))) {
                check++;
            }
        }
        if (pos >= 0) mRecycleSelImg.smoothScrollToPosition(pos);
        Global.printLog("selectedImages_pos", check + " pos : " + pos);
        String str = getResources().getString(R.string.selector_action_done,
                SelectorSettings.mMaxImageNumber,
                check,
                SelectorSettings.mMaxImageNumber);

        mBtnConfirm.setText(str);
    }
}
