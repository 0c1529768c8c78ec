/*
 * Animated streaks kept in parallel arrays. onSizeChanged scatters them, and each onDraw, about
 * every 40 ms, moves them one step down-left and restarts any that have left the view.
 */
package com.torlefen.recite.view.slide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * 默认主题首页的流星：几道白色斜线从右上向左下划过，划出视图后从顶部重新开始
 */
public class ObjectSlideMeteorView extends View {

    private static final int COUNT = 4;
    private final float[] xs = new float[COUNT];
    private final float[] ys = new float[COUNT];
    private final Random random = new Random();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float length;
    private final float speed;

    public ObjectSlideMeteorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        length = 40 * density;
        speed = 4 * density;
        paint.setColor(0xCCFFFFFF);
        paint.setStrokeWidth(1.5f * density);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        for (int i = 0; i < COUNT; i++) {
            reset(i);
            // reset puts x between half a width and one and a half widths; y is then drawn inside
            // the view so that streaks show at once. Math.max keeps nextInt from getting a zero
            // bound, which it rejects.
            ys[i] = random.nextInt(Math.max(1, h));
        }
    }

    private void reset(int i) {
        xs[i] = getWidth() / 2f + random.nextInt(Math.max(1, getWidth()));
        ys[i] = -random.nextInt(Math.max(1, getHeight()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < COUNT; i++) {
            xs[i] -= speed;
            ys[i] += speed;
            // The streak runs up-right from (x, y), so it is gone once its right end passes the
            // left edge or its top end passes the bottom.
            if (xs[i] + length < 0 || ys[i] - length > getHeight()) {
                reset(i);
            }
            canvas.drawLine(xs[i], ys[i], xs[i] + length, ys[i] - length, paint);
        }
        postInvalidateDelayed(40);
    }
}
