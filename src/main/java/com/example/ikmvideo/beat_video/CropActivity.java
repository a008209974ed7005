/*
 * Lets the user crop, rotate, mirror and flip a picture given by file path, then hands the cropped
 * file's path back to the caller. initView reads the path and a target width and height from the
 * launching intent. If the picture decodes, setImage sets up the uCrop gesture view with aspect
 * ratio width/height and an output file. Toolbar clicks go through onViewClicked; the crop button
 * starts cropAndSaveImage, whose callback sets result code 101 with a "path" extra and finishes.
 * The progress spinner's visibility is the in-flight flag that keeps a second crop from starting
 * while one runs.
 */
package com.example.ikmvideo.beat_video;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.funnyvideo.R;
import com.example.ikmvideo.utility.Constants;
import com.example.ikmvideo.utility.FileThumbUtils;
import com.example.ikmvideo.utility.Global;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.button.MaterialButton;
import com.yalantis.ucrop.callback.BitmapCropCallback;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.OverlayView;
import com.yalantis.ucrop.view.TransformImageView;
import com.yalantis.ucrop.view.UCropView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CropActivity extends BaseActivity implements TransformImageView.TransformImageListener {

    /**
     * Absolute path of the source picture from the intent; it stays empty when the extra is
     * missing, which sends the user back.
     */
    String imagePath = "";
    /**
     * Decoded only to prove the picture can be read; initView bails out when it is null, and
     * nothing else reads it.
     */
    Bitmap thumbnail;
    @BindView(R.id.mIvBack)
    ImageView mIvBack;
    @BindView(R.id.mRelCrop)
    MaterialButton mRelCrop;
    @BindView(R.id.mRelReset)
    MaterialButton mRelReset;
    @BindView(R.id.ivCrop)
    UCropView ivCrop;
    @BindView(R.id.iv_rotateLeft)
    ImageView ivRotateLeft;
    @BindView(R.id.iv_rotateRight)
    ImageView ivRotateRight;
    @BindView(R.id.iv_mirror)
    ImageView ivMirror;
    @BindView(R.id.iv_flip)
    ImageView ivFlip;
    @BindView(R.id.progress)
    SpinKitView progress;

    /**
     * Inner views of ivCrop; setImage fills both and they are null until it runs, so click
     * handlers that use them rely on initView having succeeded.
     */
    private GestureCropImageView mGestureCropImageView;
    private OverlayView mOverlayView;

    /**
     * Target size from the intent, held as floats so width / height gives a fractional ratio, e.g.
     * 1080 and 1920 give 0.5625.
     */
    private float width, height;
    boolean loaded = false;

    /**
     * Gives the overlay frame and the image view the same ratio so the drawn crop box and the crop
     * bounds agree; any failure is logged and the previous ratio stays.
     */
    private void changeCropType(float aspectRatio) {

        try {
            mOverlayView.setTargetAspectRatio(aspectRatio);
            mGestureCropImageView.setTargetAspectRatio(aspectRatio);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows a short toast and closes without calling setResult, so the caller receives the default
     * cancelled result.
     */
    private void goBackChooseAnotherPic() {
        Toast.makeText(getApplicationContext(), "select pic", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Writes a bitmap into a folder named after the app_name string under the app's private files
     * directory, creating the folder on first use. The name follows img_yyyyMMdd_HHmmss.jpg, so
     * two saves in the same second target the same file. The data written is PNG-encoded.
     */
    private void saveBitmap(Bitmap bm) {
        File dir = new File(getFilesDir().getAbsolutePath());
        File file = new File(dir, getResources().getString(com.downloader.R.string.app_name));
        if (!file.exists())
            file.mkdir();

        String filename = "img_" + (new SimpleDateFormat("yyyyMMdd_HHmmss")).format(new Date()) + ".jpg";

        File outFile = new File(file, filename);

        try {
            // Any I/O error is printed to the log and the method returns normally.
            FileOutputStream out = new FileOutputStream(outFile);
            bm.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Asks uCrop to crop the current view into the output URI given in setImage. On success the
     * file is mirrored or flipped as the view shows it, and the result intent carries the path
     * from getCroppedImagePath, the same file uCrop wrote to, under result code 101. On failure
     * it hides the progress view and re-dispatches a click on the crop button; that click goes
     * through onViewClicked, which starts another crop unless it comes too fast after the last.
     */
    private void saveImage() {
        try {
            mGestureCropImageView.cropAndSaveImage(Bitmap.CompressFormat.PNG, 100, new BitmapCropCallback() {
                @Override
                public void onBitmapCropped(@NonNull Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight) {
                    Global.printLog("onBitmapCropped ", "" + resultUri);
                    // uCrop writes the picture unturned; mirror and flip only turn the view over,
                    // so the file is turned over the same way here.
                    float scaleX = mGestureCropImageView.getRotationY() == 0 ? 1 : -1;
                    float scaleY = mGestureCropImageView.getRotationX() == 0 ? 1 : -1;
                    if (scaleX < 0 || scaleY < 0) {
                        Bitmap cropped = BitmapFactory.decodeFile(resultUri.getPath());
                        Matrix matrix = new Matrix();
                        matrix.setScale(scaleX, scaleY);
                        try (FileOutputStream out = new FileOutputStream(resultUri.getPath())) {
                            Bitmap.createBitmap(cropped, 0, 0, cropped.getWidth(), cropped.getHeight(), matrix, true)
                                    .compress(Bitmap.CompressFormat.PNG, 100, out);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    Intent intent = new Intent();
                    intent.putExtra("path", getCroppedImagePath());
                    setResult(Constants.CROP_REQUEST_CODE, intent);
                    finish();
                }

                @Override
                public void onCropFailure(@NonNull Throwable t) {
                    Global.printLog("onCropFailure ", "" + t);
                    try {
                        t.printStackTrace();
                        progress.setVisibility(View.GONE);
                        mRelCrop.performClick();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes nothing itself: it makes sure the app_name folder exists under the private files
     * directory and returns the fixed path of cropped.jpg inside it. Every crop therefore targets
     * the same file.
     */
    private String getCroppedImagePath() {
        File dir = new File(getFilesDir().getAbsolutePath());
        File file = new File(dir, getResources().getString(com.downloader.R.string.app_name));
        if (!file.exists())
            file.mkdir();
        File path = new File(file, "cropped.jpg");

        return path.getAbsolutePath();
    }

    /**
     * Must run after view binding, since it reads ivCrop. It is called from initView and again
     * after a reset, re-reading the crop and overlay views each time so the fields point at the
     * views ivCrop currently holds.
     */
    private void setImage() {

        mGestureCropImageView = ivCrop.getCropImageView();
        mOverlayView = ivCrop.getOverlayView();

        mGestureCropImageView.setScaleEnabled(true);
        mGestureCropImageView.setRotateEnabled(true);
        mGestureCropImageView.setImageToWrapCropBounds(true);

        mGestureCropImageView.setImageToWrapCropBounds();
        // initView has already checked that width and height are positive, so the ratio is finite.
        changeCropType(width / height);

        mGestureCropImageView.setTransformImageListener(this);

        try {

            // Input is the source file; output is the cropped.jpg path that saveImage later
            // reports back.
            mGestureCropImageView.setImageUri(Uri.fromFile(new File(imagePath)), Uri.parse(getCroppedImagePath()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_crop;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // All three extras are required. A missing extra, an empty path, a non-positive size or a
        // picture that cannot be decoded all end in goBackChooseAnotherPic. An extra of another
        // type reads as 0 and fails the size check.
        if (getIntent() != null) {
            if (getIntent().hasExtra("path") && getIntent().hasExtra("width") && getIntent().hasExtra("height")) {

                imagePath = getIntent().getStringExtra("path");
                width = getIntent().getIntExtra("width", 0);
                height = getIntent().getIntExtra("height", 0);
                Global.printLog("mPath=== ", "=== " + imagePath);
                if (!Global.isEmptyStr(imagePath) && width > 0 && height > 0) {
                    thumbnail = FileThumbUtils.getThumbnail(this, Uri.fromFile(new File(imagePath)));

                    if (thumbnail != null) {
                        setImage();
                        return;
                    }
                }
            }
            goBackChooseAnotherPic();
        }
    }

    /**
     * The listener interface requires these transform callbacks; this class ignores them.
     */
    @Override
    public void onLoadComplete() {

    }

    @Override
    public void onLoadFailure(@NonNull Exception e) {

    }

    @Override
    public void onRotate(float currentAngle) {

    }

    @Override
    public void onScale(float currentScale) {

    }

    /**
     * All toolbar clicks arrive here through the binding's debouncing listeners; crop and reset
     * add Global.isFastClick as a second guard.
     */
    @OnClick({R.id.mIvBack, R.id.mRelCrop, R.id.mRelReset, R.id.iv_rotateLeft, R.id.iv_rotateRight, R.id.iv_mirror, R.id.iv_flip})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.mIvBack:
                finish();
                break;
            case R.id.mRelCrop:
                if (Global.isFastClick()) {
                    return;
                }

                try {
                    // Spinner visibility is the only in-flight flag: it is shown right after the
                    // crop starts and hidden only by a failure, because success finishes the
                    // activity.
                    if (progress.getVisibility() != View.VISIBLE) {
                        saveImage();
                        progress.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.mRelReset:
                if (Global.isFastClick()) {
                    return;
                }

                // Reset clears the crop view's state, so setImage must run again to restore the
                // gesture settings, the listener, the ratio and the source image.
                ivCrop.resetCropImageView();
                setImage();
                break;

            case R.id.iv_rotateLeft:
                try {
                    // postRotate takes a delta. getRotation() is the View's own rotation property,
                    // which this class never sets, so the step is normally -90 degrees; the right
                    // button gives +90 the same way.
                    mGestureCropImageView.postRotate(mGestureCropImageView.getRotation() - 90);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_rotateRight:
                try {
                    mGestureCropImageView.postRotate(mGestureCropImageView.getRotation() + 90);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_mirror:
                try {
                    // Toggles the view's Y-axis rotation between 0 and -180 degrees, turning the
                    // displayed view over left to right; a second press restores it. The flip case
                    // below does the same around the X axis.
                    float rotation = mGestureCropImageView.getRotationY();
                    Global.printLog("rotationY ", " = " + rotation);
                    if (rotation == 0.0)
                        mGestureCropImageView.setRotationY(-180);
                    else
                        mGestureCropImageView.setRotationY(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_flip:
                try {
                    float rotation = mGestureCropImageView.getRotationX();
                    Global.printLog("rotationX ", " = " + rotation);
                    if (rotation == 0.0)
                        mGestureCropImageView.setRotationX(-180);
                    else
                        mGestureCropImageView.setRotationX(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
