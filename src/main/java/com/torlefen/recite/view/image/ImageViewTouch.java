/*
 * Adds pinch zoom and dragging on top of ImageViewTouchBase by changing only suppMatrix. After
 * each change, keepCovering shifts the image so it still covers the area it fills at base scale,
 * then applies the combined matrix.
 */
package com.torlefen.recite.view.image;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * 双指缩放（1 到 4 倍）、放大后单指拖动的图片
 */
public class ImageViewTouch extends ImageViewTouchBase {

    private static final float MAX_SCALE = 4f;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = currentScale();
                // Clamped to 1 through 4: at 3.5 a factor of 1.5 asks for 5.25, so the post scale
                // is 4 / 3.5.
                float target = Math.max(1f, Math.min(scale * detector.getScaleFactor(), MAX_SCALE));
                suppMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                if (target == 1f) {
                    // Back at 1, the leftover translation is dropped, which returns the image
                    // exactly to the base fit.
                    suppMatrix.reset();
                }
                keepCovering();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Dragging only moves a zoomed image.
                if (currentScale() > 1f) {
                    suppMatrix.postTranslate(-distanceX, -distanceY);
                    keepCovering();
                }
                return true;
            }
        });
    }

    /**
     * 放大后的图片始终盖住未缩放时的位置，这样裁剪框（不超出该位置）总在图片内
     */
    private void keepCovering() {
        Drawable d = getDrawable();
        if (d != null) {
            RectF fit = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            // The image's place at base scale, with suppMatrix left out.
            baseMatrix.mapRect(fit);
            RectF now = getBitmapRect();
            // At scale 1 or more the image is at least that large, so on each axis at most one
            // edge can leave a gap to close.
            float dx = now.left > fit.left ? fit.left - now.left : now.right < fit.right ? fit.right - now.right : 0;
            float dy = now.top > fit.top ? fit.top - now.top : now.bottom < fit.bottom ? fit.bottom - now.bottom : 0;
            suppMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(getImageViewMatrix());
    }

    private float currentScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        // The x scale alone gives the whole zoom, because suppMatrix only receives uniform scales
        // and translations here.
        return values[Matrix.MSCALE_X];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }
}
