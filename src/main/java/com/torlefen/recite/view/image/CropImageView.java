/*
 * Draws a crop rectangle that can be resized and moved over whatever lies beneath, and darkens the
 * area outside it. setCropRect sets both the rectangle and the bounds it must stay within. A
 * touch-down picks a mode from where it lands. Each move then applies the finger's change since
 * the last event according to that mode, clamped to the bounds and to a 48dp minimum side.
 * getCropRect returns the result in view coordinates.
 */
package com.torlefen.recite.view.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 盖在图片上的裁剪框：框外变暗。拖动框的四角改变大小，拖动框内移动位置，
 * 框始终不超出 setCropRect 给出的区域
 */
public class CropImageView extends View {

    private static final int NONE = 0, MOVE = 1, LEFT_TOP = 2, RIGHT_TOP = 3, LEFT_BOTTOM = 4, RIGHT_BOTTOM = 5;

    private final RectF cropRect = new RectF();
    private final RectF limitRect = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Half-width of the square touch area around each corner, 24dp.
     */
    private final float touchSize;
    private final float minSize;
    private int mode = NONE;
    /**
     * Position of the previous event, the base for each move's change.
     */
    private float lastX, lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        touchSize = 24 * density;
        minSize = 48 * density;
        paint.setStrokeWidth(2 * density);
    }

    /**
     * 裁剪框及其活动范围都设为 rect（视图坐标）
     */
    public void setCropRect(RectF rect) {
        limitRect.set(rect);
        // Both start equal, so at first the rectangle can only shrink, and it can then move only
        // inside the original area.
        cropRect.set(rect);
        invalidate();
    }

    /**
     * 当前裁剪框（视图坐标）的副本
     */
    public RectF getCropRect() {
        return new RectF(cropRect);
    }

    private boolean near(float x, float y, float px, float py) {
        return Math.abs(x - px) < touchSize && Math.abs(y - py) < touchSize;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Corners are tested in this order and the first match wins; a touch inside the
                // rectangle but away from the corners moves it.
                if (near(x, y, cropRect.left, cropRect.top)) {
                    mode = LEFT_TOP;
                } else if (near(x, y, cropRect.right, cropRect.top)) {
                    mode = RIGHT_TOP;
                } else if (near(x, y, cropRect.left, cropRect.bottom)) {
                    mode = LEFT_BOTTOM;
                } else if (near(x, y, cropRect.right, cropRect.bottom)) {
                    mode = RIGHT_BOTTOM;
                } else {
                    // A down outside the rectangle gives NONE, and returning false below lets the
                    // touch pass on to other views.
                    mode = cropRect.contains(x, y) ? MOVE : NONE;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - lastX;
                float dy = y - lastY;
                if (mode == MOVE) {
                    // Limits the move so no edge crosses the bounds: with a left bound of 0, crop
                    // left at 10 and dx of -30, dx becomes -10.
                    dx = Math.max(limitRect.left - cropRect.left, Math.min(dx, limitRect.right - cropRect.right));
                    dy = Math.max(limitRect.top - cropRect.top, Math.min(dy, limitRect.bottom - cropRect.bottom));
                    cropRect.offset(dx, dy);
                }
                if (mode == LEFT_TOP || mode == LEFT_BOTTOM) {
                    // The left edge stays within the bound and at least minSize to the left of the
                    // right edge.
                    cropRect.left = Math.max(limitRect.left, Math.min(cropRect.left + dx, cropRect.right - minSize));
                }
                if (mode == RIGHT_TOP || mode == RIGHT_BOTTOM) {
                    // Applies the left-edge rule to the right edge, mirrored.
                    cropRect.right = Math.min(limitRect.right, Math.max(cropRect.right + dx, cropRect.left + minSize));
                }
                if (mode == LEFT_TOP || mode == RIGHT_TOP) {
                    cropRect.top = Math.max(limitRect.top, Math.min(cropRect.top + dy, cropRect.bottom - minSize));
                }
                if (mode == LEFT_BOTTOM || mode == RIGHT_BOTTOM) {
                    cropRect.bottom = Math.min(limitRect.bottom, Math.max(cropRect.bottom + dy, cropRect.top + minSize));
                }
                invalidate();
                break;
        }
        // Updated on every event, so the first move measures from the touch-down point.
        lastX = x;
        lastY = y;
        // Only touches that started on a corner or inside the rectangle keep receiving events.
        return mode != NONE;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        // Even-odd filling leaves the crop rectangle as a hole in the dimmed layer.
        path.addRect(cropRect, Path.Direction.CW);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawPath(path, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        canvas.drawRect(cropRect, paint);
        paint.setStyle(Paint.Style.FILL);
        // Corner handles are squares with a side of two thirds of touchSize (16dp), centered on
        // each corner.
        float s = touchSize / 3;
        for (float cx : new float[]{cropRect.left, cropRect.right}) {
            for (float cy : new float[]{cropRect.top, cropRect.bottom}) {
                canvas.drawRect(cx - s, cy - s, cx + s, cy + s, paint);
            }
        }
    }
}
