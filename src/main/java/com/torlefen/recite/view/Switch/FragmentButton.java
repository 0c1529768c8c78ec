/*
 * Draws a pill-shaped two-part toggle and tracks which half is selected in checked, where true
 * means the left half. A finger lifted over the other half flips checked, redraws and then
 * notifies the listener. onDraw reads checked and both colors on every frame, so the color setters
 * only need to invalidate. Text size is 13sp and the default size is 140dp by 30dp.
 */
package com.torlefen.recite.view.Switch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 两段式切换按钮：左边“学习中”（选中 checked 为 true），右边“已掌握”（false）。
 * 点击另一半时切换并回调 onToggle，点击已选中的一半不回调
 */
public class FragmentButton extends View {

    public interface ToggleListener {
        void onToggle(boolean checked);
    }

    private static final String[] TEXTS = {"学习中", "已掌握"};

    /**
     * Starts on the left half; no listener call is made for this initial value.
     */
    private boolean checked = true;
    private int backRectColor = Color.parseColor("#02A4EE");
    private int textCheckedColor = Color.WHITE;
    private ToggleListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public FragmentButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(13 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnToggleListener(ToggleListener listener) {
        this.listener = listener;
    }

    public void setTextCheckedColor(int color) {
        textCheckedColor = color;
        invalidate();
    }

    public void setBackRectColor(int color) {
        backRectColor = color;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift decides; down and move events are consumed but otherwise ignored.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // With a 140dp width, a lift at x below 70dp selects the left half.
            boolean left = event.getX() < getWidth() / 2f;
            if (left != checked) {
                checked = left;
                invalidate();
                if (listener != null) {
                    listener.onToggle(checked);
                }
            }
        }
        // Consuming every event, including the down, is what makes the view receive the later up.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize uses 140dp by 30dp unless the parent's spec fixes or caps the size.
        setMeasuredDimension(resolveSize((int) (140 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = getResources().getDisplayMetrics().density;
        float half = getWidth() / 2f;
        // Inset by the stroke width so the outline is not cut off at the view edges.
        rect.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        // A radius of half the height turns both ends into semicircles.
        float radius = rect.height() / 2;
        paint.setColor(backRectColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        canvas.drawRoundRect(rect, radius, radius, paint);

        // 选中的一半填充底色
        paint.setStyle(Paint.Style.FILL);
        canvas.save();
        // Clipping to the selected half and redrawing the whole rounded rect fills that half,
        // keeping its outer end rounded and a straight edge at the middle.
        canvas.clipRect(checked ? 0 : half, 0, checked ? half : getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
        canvas.restore();

        // ascent is negative and descent positive, so this moves the baseline to center the glyphs
        // vertically.
        float baseline = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2;
        // The selected half's label uses textCheckedColor over the fill; the other label uses the
        // outline color on the empty side.
        paint.setColor(checked ? textCheckedColor : backRectColor);
        // Labels sit at one quarter and three quarters of the width, the centers of the two
        // halves.
        canvas.drawText(TEXTS[0], half / 2, baseline, paint);
        paint.setColor(checked ? backRectColor : textCheckedColor);
        canvas.drawText(TEXTS[1], half * 1.5f, baseline, paint);
    }
}
