/*
 * Image view that clips its drawing to a shape whose bottom edge curves downward.
 */
package com.torlefen.recite.view.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 底边为向下凸出的弧线的图片
 */
public class ArcImageView extends AppCompatImageView {

    private final Path path = new Path();

    public ArcImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        float arc = h / 8f;
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(0, h - arc);
        // The control point sits arc below the bottom, so the middle of the curve reaches exactly
        // h: with h = 80, the sides end at 70 and the center at 80.
        path.quadTo(w / 2f, h + arc, w, h - arc);
        path.lineTo(w, 0);
        path.close();
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
