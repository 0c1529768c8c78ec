/*
 * Draws text rows stacked vertically and shifted by a scroll offset, so the row at offset /
 * rowHeight sits at the vertical center in the highlight color. Dragging moves offset directly,
 * picks the nearest row as current and notifies the listener. Lifting the finger calls seekTo,
 * which animates offset onto that row. seekTo and setLrcRows reposition without notifying. offset,
 * current and the single animator are shared state, and each new drag or seek cancels the running
 * animation first.
 */
package com.torlefen.recite.view.Lrc;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 歌词式的滚动列表：当前行居中并高亮。手指拖动时，居中的行一变就回调 onSeekChanged，
 * 松手后对齐到该行
 */
public class LrcView extends View {

    public interface OnSeekChangeListener {
        void onSeekChanged(int seekTo);
    }

    private List<LrcRow> rows = new ArrayList<>();
    private int current;
    /** 已滚过的距离，current 行居中时为 current * rowHeight */
    private float offset;
    /**
     * Y of the previous touch event. Each move adds the difference since then to offset.
     */
    private float lastY;
    /**
     * 40 dp per row, in pixels.
     */
    private final float rowHeight;
    private int textColorCur = Color.parseColor("#02A4EE");
    private final int textColor = Color.parseColor("#999999");
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private OnSeekChangeListener listener;
    private ValueAnimator animator;

    public LrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        rowHeight = 40 * density;
        paint.setTextSize(15 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(TextPaint.Align.CENTER);
    }

    public void setLrcRows(List<LrcRow> rows) {
        this.rows = rows == null ? new ArrayList<LrcRow>() : rows;
        // Keeps the current row when it still exists, otherwise moves to the last row, and an
        // empty list gives index 0. The jump is immediate and is not reported to the listener.
        seekTo(Math.min(current, Math.max(0, this.rows.size() - 1)), false);
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    public void setTextColorCur(int color) {
        textColorCur = color;
        invalidate();
    }

    /**
     * 把第 index 行滚到中间，smooth 为 true 时带滚动动画
     */
    public void seekTo(int index, boolean smooth) {
        // Cancelling first stops an earlier animation from overwriting offset while the new one
        // runs.
        if (animator != null) {
            animator.cancel();
        }
        // Clamps into the list. With 10 rows, index 15 becomes 9 and the target offset is 9 *
        // rowHeight. With no rows, it becomes 0.
        current = Math.max(0, Math.min(index, rows.size() - 1));
        float target = current * rowHeight;
        if (smooth) {
            animator = ValueAnimator.ofFloat(offset, target);
            animator.setDuration(300);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each frame writes offset, so onDraw shifts all rows together.
                    offset = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        } else {
            offset = target;
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A touch stops any settling animation, so the finger takes over from the current
                // offset.
                if (animator != null) {
                    animator.cancel();
                }
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging up makes getY smaller and offset larger, bringing later rows to the
                // center.
                offset += lastY - event.getY();
                // Kept between the first and last row. With no rows, the upper bound is negative
                // and max pins offset at 0.
                offset = Math.max(0, Math.min(offset, (rows.size() - 1) * rowHeight));
                lastY = event.getY();
                // Takes the nearest row: with rowHeight 80 px, offset 200 gives 2.5, which rounds
                // to 3.
                int row = Math.round(offset / rowHeight);
                // The listener fires only when the centered row changes, not on every move.
                if (row != current) {
                    current = row;
                    if (listener != null) {
                        listener.onSeekChanged(row);
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                seekTo(current, true);
                break;
        }
        // Returning true claims the gesture, so move and up events keep arriving.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without an exact height, the view asks for seven rows.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (rowHeight * 7), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float centerX = getPaddingLeft() + width / 2;
        // Subtracting the average of ascent and descent puts the text's vertical middle on the
        // view's center line.
        float baseline = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2;
        for (int i = 0; i < rows.size(); i++) {
            // When offset equals current * rowHeight, the current row lands exactly on that center
            // line.
            float y = baseline + i * rowHeight - offset;
            // Rows more than one row height outside the view are skipped.
            if (y < -rowHeight || y > getHeight() + rowHeight) {
                continue;
            }
            String content = rows.get(i).getContent();
            if (content == null) {
                continue;
            }
            paint.setColor(i == current ? textColorCur : textColor);
            // Long text is cut to the padded width with an ellipsis at the end, and the CENTER
            // alignment set in the constructor centers it on centerX.
            canvas.drawText(TextUtils.ellipsize(content, paint, width, TextUtils.TruncateAt.END).toString(), centerX, y, paint);
        }
    }
}
