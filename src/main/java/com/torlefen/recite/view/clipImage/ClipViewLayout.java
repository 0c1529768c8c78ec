/*
 * Lets the user position a picture under a centered square frame and cut out the part inside it.
 * One Matrix maps bitmap pixels to view coordinates. fit sets it, the scale and scroll detectors
 * change it, keepCovering corrects it after each change, and clip inverts it to find the pixels
 * under the frame. frame is recomputed from the view size and margin, so the view must be sized
 * before fit or clip give a result. dispatchDraw dims everything outside frame on top of the
 * image.
 */
package com.torlefen.recite.view.clipImage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * 头像裁剪：居中的正方形裁剪框，框外变暗。图片可拖动、双指缩放，但总是盖满裁剪框；
 * clip() 取出框内的图片像素，得到正方形的图片
 */
public class ClipViewLayout extends FrameLayout {

    private final ImageView imageView;
    /**
     * Only ever receives equal x and y scales plus translations, which clip relies on when it
     * reads only the frame's width.
     */
    private final Matrix matrix = new Matrix();
    private final RectF frame = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float margin;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private Bitmap bitmap;

    public ClipViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 30dp of free space on each side of the frame along the view's shorter side.
        margin = 30 * getResources().getDisplayMetrics().density;
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        paint.setStrokeWidth(getResources().getDisplayMetrics().density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // Scales about the fingers' focus point so the content under them stays in place.
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepCovering();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // onScroll distances are the previous minus the current position, hence the
                // negation to follow the finger.
                matrix.postTranslate(-distanceX, -distanceY);
                keepCovering();
                return true;
            }
        });
    }

    /**
     * 读入要裁剪的图片，按屏幕大小缩小采样；读不到时不显示图片
     */
    public void setImageSrc(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // This first pass only reads the picture's size into options; no pixels are decoded.
            InputStream in = getContext().getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            int max = Math.max(metrics.widthPixels, metrics.heightPixels);
            options.inSampleSize = 1;
            // Doubles the sample size until the longer side fits the longer screen side; a 4000px
            // side on a 1920px screen goes 4000, 2000, then 1000, giving 4.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > max) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            in = getContext().getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
        }
        imageView.setImageBitmap(bitmap);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateFrame();
        fit();
    }

    /**
     * 裁剪框：边长为宽高中较小者减去两边留白，居中
     */
    private void updateFrame() {
        // A 1080 by 1920 view with the margin at 90px (30dp at density 3) gives a 900px side and a
        // frame from (90, 510) to (990, 1410).
        float side = Math.min(getWidth(), getHeight()) - 2 * margin;
        frame.set((getWidth() - side) / 2, (getHeight() - side) / 2, (getWidth() + side) / 2, (getHeight() + side) / 2);
    }

    /**
     * 图片等比缩放到刚好盖满裁剪框并居中
     */
    private void fit() {
        // Before the first layout the width is 0; onSizeChanged calls fit again once the size is
        // known.
        if (bitmap == null || getWidth() == 0) {
            return;
        }
        updateFrame();
        // The larger ratio makes both sides reach the frame; a 1000 by 500 bitmap and a 900px
        // frame give 1.8, so 1800 by 900 with the sides overhanging.
        float scale = Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
        matrix.setScale(scale, scale);
        // Centers the scaled image on the frame's center.
        matrix.postTranslate(frame.centerX() - bitmap.getWidth() * scale / 2, frame.centerY() - bitmap.getHeight() * scale / 2);
        imageView.setImageMatrix(matrix);
    }

    /**
     * 缩放或拖动后，把图片放大、移回到仍盖满裁剪框的位置
     */
    private void keepCovering() {
        if (bitmap == null) {
            return;
        }
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(rect);
        // A ratio above 1 means a pinch left the image narrower or shorter than the frame.
        float scale = Math.max(frame.width() / rect.width(), frame.height() / rect.height());
        if (scale > 1) {
            // Scales about the frame center, then maps the bounds again because the scale moved
            // them.
            matrix.postScale(scale, scale, frame.centerX(), frame.centerY());
            rect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(rect);
        }
        // Once the image is at least as wide as the frame, at most one edge can leave a gap, and
        // this shift closes it; dy does the same vertically.
        float dx = rect.left > frame.left ? frame.left - rect.left : rect.right < frame.right ? frame.right - rect.right : 0;
        float dy = rect.top > frame.top ? frame.top - rect.top : rect.bottom < frame.bottom ? frame.bottom - rect.bottom : 0;
        matrix.postTranslate(dx, dy);
        imageView.setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event; scrolling gets events only when no pinch is
        // running, so two fingers do not also drag.
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // Returning true keeps the following move and up events coming to this view.
        return true;
    }

    /**
     * 取出裁剪框内的图片像素，返回正方形图片；没有图片时返回 null
     */
    public Bitmap clip() {
        if (bitmap == null || getWidth() == 0) {
            return null;
        }
        Matrix inverse = new Matrix();
        // The inverse maps the frame from view coordinates back into bitmap pixels.
        matrix.invert(inverse);
        RectF rect = new RectF(frame);
        inverse.mapRect(rect);
        // The side is rounded and capped at the bitmap's shorter side, because createBitmap needs
        // the square to lie inside the bitmap.
        int side = Math.min(Math.round(rect.width()), Math.min(bitmap.getWidth(), bitmap.getHeight()));
        // left and top are clamped to the range 0 through size minus side, so rounding cannot push
        // the square past an edge.
        int left = Math.max(0, Math.min(Math.round(rect.left), bitmap.getWidth() - side));
        int top = Math.max(0, Math.min(Math.round(rect.top), bitmap.getHeight() - side));
        return Bitmap.createBitmap(bitmap, left, top, side, side);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The overlay is drawn after the child image so that it appears on top.
        super.dispatchDraw(canvas);
        path.reset();
        // With even-odd filling the inner frame rectangle becomes a hole, so only the area outside
        // the frame is darkened.
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        path.addRect(frame, Path.Direction.CW);
        paint.setStyle(Paint.Style.FILL);
        // Semi-transparent black.
        paint.setColor(0x99000000);
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        // White outline of the frame, one dp wide from the stroke width set in the constructor.
        canvas.drawRect(frame, paint);
    }
}
