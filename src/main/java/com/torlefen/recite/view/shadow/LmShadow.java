/*
 * Rounded container with a shadow. It widens its own padding by the shadow size so that its
 * children sit inside that margin. onDraw then paints a rounded rectangle with a shadow layer in
 * the space left around them, under the children.
 */
package com.torlefen.recite.view.shadow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 带阴影的圆角容器：子控件四周留出阴影的空间，在其下方画一块圆角底色（默认白色）和阴影
 */
public class LmShadow extends FrameLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float shadow;
    private final float radius;

    public LmShadow(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        shadow = 4 * density;
        radius = 6 * density;
        int s = (int) shadow;
        setPadding(getPaddingLeft() + s, getPaddingTop() + s, getPaddingRight() + s, getPaddingBottom() + s);
        // FrameLayout skips onDraw by default, and without this call the card would not be
        // painted.
        setWillNotDraw(false);
        // 硬件加速下早期系统不支持图形的阴影层
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        paint.setColor(Color.WHITE);
        // The blur is three quarters of the margin and the drop is a quarter, so together they
        // fill it exactly: at density 3 the margin is 12px, made of a 9px blur plus a 3px offset.
        paint.setShadowLayer(shadow * 0.75f, 0, shadow / 4, 0x33000000);
    }

    public void setBackGroundColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(shadow, shadow, getWidth() - shadow, getHeight() - shadow);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
