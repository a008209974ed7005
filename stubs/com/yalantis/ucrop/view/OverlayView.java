// Stand-in for uCrop's overlay: dims everything outside the crop frame and draws the frame and
// its thirds grid.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Unlike uCrop's OverlayView, this stub has no touch handling, so the frame cannot be dragged or
 * resized by the user.
 */
public class OverlayView extends View {
    private final RectF cropRect = new RectF();
    private final Paint dimPaint = new Paint();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float targetAspectRatio;

    public OverlayView(Context context) {
        this(context, null);
    }

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The dim colour, the frame stroke width and the two-by-two grid lines are fixed in this
        // stub, whereas uCrop's view lets each of them be configured.
        dimPaint.setColor(Color.argb(140, 0, 0, 0));
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setTargetAspectRatio(float targetAspectRatio) {
        this.targetAspectRatio = targetAspectRatio;
        computeCropRect(getWidth(), getHeight(), targetAspectRatio, cropRect);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        computeCropRect(w, h, targetAspectRatio, cropRect);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cropRect.isEmpty()) {
            return;
        }
        canvas.drawRect(0, 0, getWidth(), cropRect.top, dimPaint);
        canvas.drawRect(0, cropRect.bottom, getWidth(), getHeight(), dimPaint);
        canvas.drawRect(0, cropRect.top, cropRect.left, cropRect.bottom, dimPaint);
        canvas.drawRect(cropRect.right, cropRect.top, getWidth(), cropRect.bottom, dimPaint);
        canvas.drawRect(cropRect, linePaint);
        linePaint.setAlpha(120);
        for (int i = 1; i < 3; i++) {
            float x = cropRect.left + cropRect.width() * i / 3;
            float y = cropRect.top + cropRect.height() * i / 3;
            canvas.drawLine(x, cropRect.top, x, cropRect.bottom, linePaint);
            canvas.drawLine(cropRect.left, y, cropRect.right, y, linePaint);
        }
        linePaint.setAlpha(255);
    }

    /**
     * The largest rectangle of width/height = ratio centred in a w x h view (the whole view when
     * the ratio is not positive); empty while the view has no size.
     */
    static void computeCropRect(int w, int h, float ratio, RectF out) {
        if (w <= 0 || h <= 0) {
            out.setEmpty();
            return;
        }
        float cropW = w;
        float cropH = h;
        if (ratio > 0) {
            if (w / ratio <= h) {
                cropH = w / ratio;
            } else {
                cropW = h * ratio;
            }
        }
        out.set((w - cropW) / 2f, (h - cropH) / 2f, (w + cropW) / 2f, (h + cropH) / 2f);
    }
}
