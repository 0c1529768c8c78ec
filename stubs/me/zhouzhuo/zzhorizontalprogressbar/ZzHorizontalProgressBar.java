// Stand-in for ZzHorizontalProgressBar (not served here): a rounded horizontal bar out of 100 that
// draws its second progress and, over it, its progress, each in its gradient colours.
package me.zhouzhuo.zzhorizontalprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class ZzHorizontalProgressBar extends View {

    /**
     * The top is fixed at 100. Attributes beyond the View's own are ignored, so the bar keeps
     * these colours and the 0xFFEEEEEE track. The real ZzHorizontalProgressBar has setMax and
     * takes its max and colours from its zpb_ attributes.
     */
    private static final int MAX = 100;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;
    private int secondProgress;
    private int gradientFrom = 0xFFFAD00F;
    private int gradientTo = 0xFFFAD00F;
    private int secondGradientFrom = 0xFFFAB401;
    private int secondGradientTo = 0xFFFAB401;

    public ZzHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    public void setSecondProgress(int secondProgress) {
        this.secondProgress = Math.max(0, Math.min(MAX, secondProgress));
        invalidate();
    }

    public void setGradientColor(int from, int to) {
        gradientFrom = from;
        gradientTo = to;
        invalidate();
    }

    public void setSecondGradientColor(int from, int to) {
        secondGradientFrom = from;
        secondGradientTo = to;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = height / 2;
        paint.setShader(null);
        paint.setColor(0xFFEEEEEE);
        rect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getPaddingTop() + height);
        canvas.drawRoundRect(rect, radius, radius, paint);
        drawBar(canvas, secondProgress, secondGradientFrom, secondGradientTo, width, height, radius);
        drawBar(canvas, progress, gradientFrom, gradientTo, width, height, radius);
    }

    private void drawBar(Canvas canvas, int value, int from, int to, float width, float height, float radius) {
        if (value <= 0) {
            return;
        }
        float right = getPaddingLeft() + width * value / MAX;
        rect.set(getPaddingLeft(), getPaddingTop(), right, getPaddingTop() + height);
        paint.setShader(new LinearGradient(rect.left, 0, right, 0, from, to, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
