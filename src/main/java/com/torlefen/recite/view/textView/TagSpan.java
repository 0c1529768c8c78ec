/*
 * Span that replaces its text with a rounded box. getSize reserves the text width plus side
 * padding, and draw fills that box with bgColor and writes the text inside it in textColor.
 */
package com.torlefen.recite.view.textView;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * 高亮标签：文字画在一块圆角底色上
 */
public class TagSpan extends ReplacementSpan {

    private final int bgColor;
    private final int textColor;
    private final RectF rect = new RectF();

    public TagSpan(int bgColor, int textColor) {
        this.bgColor = bgColor;
        this.textColor = textColor;
    }

    private float padding(Paint paint) {
        // A quarter of the text size: 40px text gets 10px on each side.
        return paint.getTextSize() / 4;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return Math.round(paint.measureText(text, start, end) + padding(paint) * 2);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // The paint is shared with the rest of the text, so its color is put back at the end.
        int color = paint.getColor();
        float radius = paint.getTextSize() / 5;
        rect.set(x, top, x + getSize(paint, text, start, end, null), bottom);
        paint.setColor(bgColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + padding(paint), y, paint);
        paint.setColor(color);
    }
}
