// Stand-in for uCrop's cropping image view: keeps the picture covering a crop frame of the target
// aspect ratio, lets the user move, pinch and twist it, and writes the framed part to a file.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.yalantis.ucrop.callback.BitmapCropCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class GestureCropImageView extends TransformImageView {
    private final RectF cropRect = new RectF();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector panDetector;
    private float targetAspectRatio;
    private boolean scaleEnabled = true;
    private boolean rotateEnabled = true;
    private boolean wrapCropBounds = true;
    private float lastPointerAngle = Float.NaN;

    public GestureCropImageView(Context context) {
        this(context, null);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                postScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        // No double-tap zoom is handled here, unlike uCrop's view, which zooms in by steps on a
        // double tap.
        panDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                postTranslate(-distanceX, -distanceY);
                return true;
            }
        });
    }

    public void setScaleEnabled(boolean scaleEnabled) {
        this.scaleEnabled = scaleEnabled;
    }

    public void setRotateEnabled(boolean rotateEnabled) {
        this.rotateEnabled = rotateEnabled;
    }

    /** Whether the picture is pulled back to cover the crop frame after each change. */
    public void setImageToWrapCropBounds(boolean wrapCropBounds) {
        // Here the flag turns later wrapping on or off, and the move is never animated; in uCrop
        // the argument only chooses whether this one move is animated.
        this.wrapCropBounds = wrapCropBounds;
        setImageToWrapCropBounds();
    }

    /** Moves and if needed enlarges the picture so that it covers the whole crop frame. */
    public void setImageToWrapCropBounds() {
        if (bitmap == null || cropRect.isEmpty()) {
            return;
        }
        RectF inImage = cropRectInImage();
        float needed = Math.max(inImage.width() / bitmap.getWidth(), inImage.height() / bitmap.getHeight());
        if (needed > 1f) {
            postScale(needed, cropRect.centerX(), cropRect.centerY());
            inImage = cropRectInImage();
        }
        float dx = inImage.left < 0 ? inImage.left : Math.max(0, inImage.right - bitmap.getWidth());
        float dy = inImage.top < 0 ? inImage.top : Math.max(0, inImage.bottom - bitmap.getHeight());
        if (dx != 0 || dy != 0) {
            currentMatrix.preTranslate(dx, dy);
            setImageMatrix(currentMatrix);
        }
    }

    public void setTargetAspectRatio(float targetAspectRatio) {
        this.targetAspectRatio = targetAspectRatio;
        OverlayView.computeCropRect(getWidth(), getHeight(), targetAspectRatio, cropRect);
        if (bitmap != null) {
            onImageLaidOut();
        }
    }

    @Override
    public void postRotate(float deltaAngle) {
        postRotate(deltaAngle, cropRect.centerX(), cropRect.centerY());
        if (wrapCropBounds) {
            setImageToWrapCropBounds();
        }
    }

    /**
     * Writes the part of the picture inside the crop frame, at the picture's own resolution, to
     * the output Uri given with setImageUri; the callback is called on the main thread.
     */
    public void cropAndSaveImage(final Bitmap.CompressFormat format, final int quality, final BitmapCropCallback callback) {
        // Unlike uCrop, which first pulls the picture over the frame, this crops the current
        // placement as it stands, so any part of the frame outside the picture stays unpainted in
        // the output.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        if (bitmap == null || cropRect.isEmpty() || imageOutputUri == null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onCropFailure(new IllegalStateException("No image or crop frame to crop"));
                }
            });
            return;
        }
        final Bitmap source = bitmap;
        final Matrix matrix = new Matrix(currentMatrix);
        final RectF frame = new RectF(cropRect);
        final RectF inImage = cropRectInImage();
        final float scale = getCurrentScale();
        final Uri output = imageOutputUri;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    int width = Math.max(1, Math.round(frame.width() / scale));
                    int height = Math.max(1, Math.round(frame.height() / scale));
                    Bitmap cropped = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(cropped);
                    canvas.scale(1f / scale, 1f / scale);
                    canvas.translate(-frame.left, -frame.top);
                    canvas.drawBitmap(source, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
                    try (OutputStream out = open(output)) {
                        if (!cropped.compress(format, quality, out)) {
                            throw new IOException("Cannot encode the cropped image");
                        }
                    }
                    final int w = width;
                    final int h = height;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onBitmapCropped(output, Math.round(inImage.left), Math.round(inImage.top), w, h);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onCropFailure(e);
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return super.onTouchEvent(event);
        }
        panDetector.onTouchEvent(event);
        if (scaleEnabled) {
            scaleDetector.onTouchEvent(event);
        }
        if (rotateEnabled && event.getPointerCount() > 1) {
            float angle = (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
            if (!Float.isNaN(lastPointerAngle) && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                super.postRotate(angle - lastPointerAngle, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
            }
            lastPointerAngle = angle;
        } else {
            lastPointerAngle = Float.NaN;
        }
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && wrapCropBounds) {
            setImageToWrapCropBounds();
        }
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        OverlayView.computeCropRect(w, h, targetAspectRatio, cropRect);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /** Centres the picture on the crop frame, just covering it. */
    @Override
    protected void onImageLaidOut() {
        if (bitmap == null || cropRect.isEmpty()) {
            return;
        }
        float scale = Math.max(cropRect.width() / bitmap.getWidth(), cropRect.height() / bitmap.getHeight());
        currentMatrix.setScale(scale, scale);
        currentMatrix.postTranslate(cropRect.centerX() - bitmap.getWidth() * scale / 2f,
                cropRect.centerY() - bitmap.getHeight() * scale / 2f);
        setImageMatrix(currentMatrix);
    }

    /** The crop frame mapped into picture pixels (its bounding box when the picture is turned). */
    private RectF cropRectInImage() {
        Matrix inverse = new Matrix();
        currentMatrix.invert(inverse);
        RectF inImage = new RectF();
        inverse.mapRect(inImage, cropRect);
        return inImage;
    }

    private OutputStream open(Uri uri) throws IOException {
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            File file = new File(uri.getPath());
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            return new FileOutputStream(file);
        }
        OutputStream out = getContext().getContentResolver().openOutputStream(uri);
        if (out == null) {
            throw new IOException("Cannot write " + uri);
        }
        return out;
    }
}
