/*
 * Draws a pill-shaped on/off switch whose only state is checked. A click goes through
 * performClick, which flips checked via setChecked, and setChecked repaints and calls the change
 * listener. The color setters only repaint. The track, border and knob sizes come from the view's
 * size and the screen density.
 */
package com.torlefen.recite.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮：点击切换开/关，状态改变时回调监听。
 * 开：轨道填充选中色，圆钮在右；关：白色轨道、未选中色描边，圆钮在左
 */
public class LwSwitchButton extends View {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(LwSwitchButton view, boolean isChecked);
    }

    private boolean checked;
    private int checkedColor = Color.parseColor("#02A4EE");
    private int uncheckColor = Color.parseColor("#CCCCCC");
    private OnCheckedChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public LwSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Makes the view clickable, so a tap reaches performClick and toggles it.
        setClickable(true);
    }

    /**
     * 状态真正改变时才回调监听
     */
    public void setChecked(boolean checked) {
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        invalidate();
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public void setCheckedColor(int color) {
        checkedColor = color;
        invalidate();
    }

    public void setUncheckColor(int color) {
        uncheckColor = color;
        invalidate();
    }

    @Override
    public boolean performClick() {
        // Toggling before super means an OnClickListener already sees the new state.
        setChecked(!checked);
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Defaults to 44 x 24 dp unless the parent fixes the size.
        setMeasuredDimension(resolveSize((int) (44 * density), widthMeasureSpec),
                resolveSize((int) (24 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = getResources().getDisplayMetrics().density * 1.5f;
        // Inset by the stroke width so the border is not clipped at the edges.
        rect.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        // Half the height as the corner radius gives the track round ends.
        float radius = rect.height() / 2;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(checked ? checkedColor : Color.WHITE);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(checked ? checkedColor : uncheckColor);
        canvas.drawRoundRect(rect, radius, radius, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(checked ? Color.WHITE : uncheckColor);
        // The knob is centered in the right or left round end, and its radius minus two strokes
        // leaves a gap. At 48 px height and density 2, the stroke is 3, the track height 42, the
        // radius 21 and the knob radius 15.
        float cx = checked ? rect.right - radius : rect.left + radius;
        canvas.drawCircle(cx, rect.centerY(), radius - stroke * 2, paint);
    }
}
