/*
 * Draws a thin rounded track, its filled part up to the progress head, and a rounded bubble
 * centered on the head that shows progress over max. All shapes share unifyColor, with the track
 * at reduced alpha. isTextBelow lets a subclass put the bubble under the bar instead of above it.
 * The height comes from the text size and the width from the parent.
 */
package com.torlefen.recite.view.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 进度条：进度头上方浮着一个气泡，显示“当前/总数”，如 3/20
 */
public class FloatTextProgressBar extends View {

    private int progress;
    private int max = 100;
    private int unifyColor = Color.parseColor("#02A4EE");
    private int textColor = Color.WHITE;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float density;

    public FloatTextProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 文字在进度条下方时返回 true
     */
    protected boolean isTextBelow() {
        return false;
    }

    public void setProgress(int progress, int max) {
        this.max = max;
        // progress is clamped into 0..max; max itself is stored as given.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    /**
     * 进度、轨道（浅色）和气泡统一使用的颜色
     */
    public void setUnifyColor(int color) {
        unifyColor = color;
        invalidate();
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    private float bubbleHeight() {
        return paint.getTextSize() + 8 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Room for the bubble, a 4dp bar and a 4dp gap, with 2dp to spare.
        int height = (int) (bubbleHeight() + 10 * density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = progress + "/" + max;
        // Measured on each draw because the text width changes with the numbers.
        float bubbleWidth = paint.measureText(text) + 12 * density;
        float bubbleHeight = bubbleHeight();
        float barHeight = 4 * density;
        float barTop = isTextBelow() ? 0 : getHeight() - barHeight;
        // The track is inset by half a bubble on each side, so a bubble centered on the head stays
        // inside the view.
        float left = getPaddingLeft() + bubbleWidth / 2;
        float right = getWidth() - getPaddingRight() - bubbleWidth / 2;
        // A width of 300, no padding and a 40px bubble give a track from 20 to 280, and 3/20 puts
        // the head at 59. A max of 0 keeps the head at the left end.
        float head = left + (right - left) * (max > 0 ? (float) progress / max : 0);

        paint.setColor(unifyColor);
        // setColor also sets the alpha, so the reduced alpha must come after it.
        paint.setAlpha(0x40);
        rect.set(left, barTop, right, barTop + barHeight);
        canvas.drawRoundRect(rect, barHeight / 2, barHeight / 2, paint);
        paint.setAlpha(0xFF);
        // Keeps the same top and bottom, cuts the rect at the head and redraws it at full alpha
        // for the filled part.
        rect.right = head;
        canvas.drawRoundRect(rect, barHeight / 2, barHeight / 2, paint);

        float bubbleTop = isTextBelow() ? barHeight + 4 * density : barTop - 4 * density - bubbleHeight;
        rect.set(head - bubbleWidth / 2, bubbleTop, head + bubbleWidth / 2, bubbleTop + bubbleHeight);
        canvas.drawRoundRect(rect, bubbleHeight / 2, bubbleHeight / 2, paint);
        paint.setColor(textColor);
        // Centers the text vertically in the bubble using the font's ascent and descent.
        canvas.drawText(text, head, rect.centerY() - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
