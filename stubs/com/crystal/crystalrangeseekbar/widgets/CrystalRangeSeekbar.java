// Stand-in for crystalrangeseekbar's two-thumb range bar: a min..max bar with a start and an end
// thumb; with a fixed gap the thumbs stay that far apart and move together. Values are whole
// numbers (Long).
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarFinalValueListener;

/**
 * Draws a grey track over the whole range, a coloured segment over the selected part and two
 * thumbs, and a touch drags whichever thumb is nearer to it. The setters only store minValue,
 * maxValue and fixGap; apply() turns them into bounds, clamps the gap to 0..span and puts the
 * thumbs back at the start, so a gap of 20 on 0..100 gives 0..20. Each move clamps, redraws and
 * reports rounded Long values to the change listener, while the final-value listener hears only on
 * finger lift.
 */
public class CrystalRangeSeekbar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private float minValue;
    private float maxValue = 100;
    private float fixGap;
    private float absoluteMin;
    private float absoluteMax = 100;
    private float gap;
    private float selectedMin;
    private float selectedMax = 100;
    private boolean draggingMin;
    private OnRangeSeekbarChangeListener changeListener;
    private OnRangeSeekbarFinalValueListener finalValueListener;

    public CrystalRangeSeekbar(Context context) {
        this(context, null);
    }

    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbRadius = 10 * getResources().getDisplayMetrics().density;
    }

    public CrystalRangeSeekbar setMinValue(float minValue) {
        this.minValue = minValue;
        return this;
    }

    public CrystalRangeSeekbar setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        return this;
    }

    public CrystalRangeSeekbar setFixGap(float fixGap) {
        this.fixGap = fixGap;
        return this;
    }

    /** Takes the values set so far into use and puts the thumbs at the start of the range. */
    public void apply() {
        absoluteMin = minValue;
        absoluteMax = Math.max(minValue, maxValue);
        gap = Math.max(0, Math.min(fixGap, absoluteMax - absoluteMin));
        selectedMin = absoluteMin;
        selectedMax = gap > 0 ? absoluteMin + gap : absoluteMax;
        invalidate();
        notifyChanged();
    }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        changeListener = listener;
        notifyChanged();
    }

    public void setOnRangeSeekbarFinalValueListener(OnRangeSeekbarFinalValueListener listener) {
        finalValueListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize(Math.round(thumbRadius * 3) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() / 2f;
        paint.setStrokeWidth(thumbRadius / 2);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(xOf(absoluteMin), y, xOf(absoluteMax), y, paint);
        paint.setColor(Color.rgb(0, 150, 136));
        canvas.drawLine(xOf(selectedMin), y, xOf(selectedMax), y, paint);
        paint.setColor(Color.rgb(0, 105, 92));
        canvas.drawCircle(xOf(selectedMin), y, thumbRadius, paint);
        canvas.drawCircle(xOf(selectedMax), y, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float value = valueOf(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                draggingMin = Math.abs(value - selectedMin) <= Math.abs(value - selectedMax);
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                moveThumb(value);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(value);
                return true;
            case MotionEvent.ACTION_UP:
                moveThumb(value);
                if (finalValueListener != null) {
                    finalValueListener.finalValue(Math.round((double) selectedMin), Math.round((double) selectedMax));
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveThumb(float value) {
        if (gap > 0) {
            if (draggingMin) {
                selectedMin = clamp(value, absoluteMin, absoluteMax - gap);
                selectedMax = selectedMin + gap;
            } else {
                selectedMax = clamp(value, absoluteMin + gap, absoluteMax);
                selectedMin = selectedMax - gap;
            }
        } else if (draggingMin) {
            selectedMin = clamp(value, absoluteMin, selectedMax);
        } else {
            selectedMax = clamp(value, selectedMin, absoluteMax);
        }
        invalidate();
        notifyChanged();
    }

    private void notifyChanged() {
        if (changeListener != null) {
            changeListener.valueChanged(Math.round((double) selectedMin), Math.round((double) selectedMax));
        }
    }

    private float xOf(float value) {
        float left = getPaddingLeft() + thumbRadius;
        float width = getWidth() - getPaddingRight() - thumbRadius - left;
        float span = absoluteMax - absoluteMin;
        return span <= 0 ? left : left + width * (value - absoluteMin) / span;
    }

    private float valueOf(float x) {
        float left = getPaddingLeft() + thumbRadius;
        float width = getWidth() - getPaddingRight() - thumbRadius - left;
        return width <= 0 ? absoluteMin : absoluteMin + (x - left) / width * (absoluteMax - absoluteMin);
    }

    private static float clamp(float value, float low, float high) {
        return Math.max(low, Math.min(high, value));
    }
}
