/*
 * Keeps two matrices. baseMatrix is recomputed by fit whenever a bitmap is set or the layout
 * changes. suppMatrix is changed by subclasses and cleared by setImageBitmap and setDisplayType.
 * getImageViewMatrix combines the two, and getBitmapRect maps the drawable bounds through that
 * combination.
 */
package com.torlefen.recite.view.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 可缩放图片的基类：baseMatrix 把图片按 DisplayType 放进视图，suppMatrix 记录用户的缩放和拖动，
 * 显示用的矩阵是两者相乘
 */
public class ImageViewTouchBase extends AppCompatImageView {

    public enum DisplayType {
        /** 等比缩放到完整显示在视图内并居中 */
        FIT_TO_SCREEN
    }

    protected final Matrix baseMatrix = new Matrix();
    protected final Matrix suppMatrix = new Matrix();

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setDisplayType(DisplayType type) {
        suppMatrix.reset();
        fit();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        suppMatrix.reset();
        fit();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            fit();
        }
    }

    private void fit() {
        Drawable d = getDrawable();
        // Needs a drawable with a positive intrinsic size and a view that has been laid out, or
        // the ratios below are undefined.
        if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0) {
            return;
        }
        float dw = d.getIntrinsicWidth();
        float dh = d.getIntrinsicHeight();
        // The smaller ratio keeps the whole image visible: 2000 by 1000 in a 1080 by 1920 view
        // gives 0.54, so 1080 by 540, moved down 690 to center it.
        float scale = Math.min(getWidth() / dw, getHeight() / dh);
        baseMatrix.setScale(scale, scale);
        baseMatrix.postTranslate((getWidth() - dw * scale) / 2, (getHeight() - dh * scale) / 2);
        setImageMatrix(getImageViewMatrix());
    }

    /**
     * 当前显示用的矩阵（图片坐标到视图坐标）
     */
    public Matrix getImageViewMatrix() {
        Matrix matrix = new Matrix(baseMatrix);
        // postConcat applies suppMatrix after baseMatrix, so zoom focus points and drags are in
        // view coordinates.
        matrix.postConcat(suppMatrix);
        return matrix;
    }

    /**
     * 图片当前在视图中所占的区域
     */
    public RectF getBitmapRect() {
        Drawable d = getDrawable();
        if (d == null) {
            // Returns an empty rect when there is no drawable.
            return new RectF();
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getImageViewMatrix().mapRect(rect);
        return rect;
    }
}
