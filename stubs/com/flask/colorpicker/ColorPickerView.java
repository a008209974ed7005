// Stand-in for the colour picker's wheel: rings of colour dots (hue round the wheel, saturation
// outwards, "density" rings); a touch picks the nearest dot.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library, which also offers a CIRCLE wheel and a lightness slider, the only wheel type
 * is FLOWER and every dot is at full brightness. A colour passed to setSelectedColor that matches
 * no dot gets no ring mark. For example, density 10 lays out rings of 1, 6, 12, up to 54 dots, 271
 * dots in all, with saturation rising to 1 on the outer ring.
 */
public class ColorPickerView extends View {
    public enum WHEEL_TYPE {
        FLOWER
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<float[]> dots = new ArrayList<>();
    private int density = 10;
    private int selectedColor = Color.WHITE;
    private OnColorSelectedListener onColorSelectedListener;

    public ColorPickerView(Context context) {
        super(context);
    }

    public void setDensity(int density) {
        this.density = Math.max(2, density);
        layoutDots(getWidth(), getHeight());
        invalidate();
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        onColorSelectedListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, width);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutDots(w, h);
    }

    /** Each dot: x, y, radius, colour. */
    private void layoutDots(int w, int h) {
        dots.clear();
        float cx = w / 2f;
        float cy = h / 2f;
        float ringGap = Math.min(w, h) / 2f / (density + 0.5f);
        for (int ring = 0; ring < density; ring++) {
            float radius = ring * ringGap;
            int count = ring == 0 ? 1 : ring * 6;
            for (int i = 0; i < count; i++) {
                float hue = 360f * i / count;
                double a = Math.toRadians(hue);
                int color = Color.HSVToColor(new float[]{hue, (float) ring / (density - 1), 1f});
                dots.add(new float[]{cx + (float) (radius * Math.cos(a)), cy + (float) (radius * Math.sin(a)),
                        ringGap * 0.4f, color});
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        for (float[] dot : dots) {
            paint.setColor((int) dot[3]);
            canvas.drawCircle(dot[0], dot[1], dot[2], paint);
            if ((int) dot[3] == selectedColor) {
                paint.setColor(Color.BLACK);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(dot[0], dot[1], dot[2] * 1.3f, paint);
                paint.setStyle(Paint.Style.FILL);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float[] nearest = null;
        double best = Double.MAX_VALUE;
        for (float[] dot : dots) {
            double d = Math.hypot(event.getX() - dot[0], event.getY() - dot[1]);
            if (d < best) {
                best = d;
                nearest = dot;
            }
        }
        if (nearest != null && (int) nearest[3] != selectedColor) {
            selectedColor = (int) nearest[3];
            invalidate();
            if (onColorSelectedListener != null) {
                onColorSelectedListener.onColorSelected(selectedColor);
            }
        }
        return true;
    }
}
