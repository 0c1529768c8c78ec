/*
 * Snowflakes kept in parallel arrays. onSizeChanged scatters them over the view with radii of 1 to
 * 3 dp. Each onDraw, about every 40 ms, moves them down and sideways and sends any that fell out
 * back to the top.
 */
package com.torlefen.recite.view.slide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * 冬季主题首页的雪花：白色圆点缓慢飘落，落出视图后从顶部重新开始
 */
public class ObjectSlideSnowView extends View {

    private static final int COUNT = 30;
    private final float[] xs = new float[COUNT];
    private final float[] ys = new float[COUNT];
    private final float[] sizes = new float[COUNT];
    private final Random random = new Random();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public ObjectSlideSnowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setColor(0xE6FFFFFF);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        for (int i = 0; i < COUNT; i++) {
            xs[i] = random.nextInt(Math.max(1, w));
            ys[i] = random.nextInt(Math.max(1, h));
            sizes[i] = (1 + random.nextInt(3)) * density;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < COUNT; i++) {
            // 大的雪花落得快一些
            ys[i] += sizes[i] * 0.8f;
            // Sideways jitter of up to half a dp either way per frame.
            xs[i] += (random.nextFloat() - 0.5f) * density;
            if (ys[i] - sizes[i] > getHeight()) {
                // The flake restarts just above the top, at a new x, once its top edge is below
                // the bottom; a 3 dp flake falls 2.4 dp a frame.
                ys[i] = -sizes[i];
                xs[i] = random.nextInt(Math.max(1, getWidth()));
            }
            canvas.drawCircle(xs[i], ys[i], sizes[i], paint);
        }
        postInvalidateDelayed(40);
    }
}
