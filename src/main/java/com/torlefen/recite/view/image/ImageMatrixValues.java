/*
 * Wraps nine values in Matrix.getValues order and computes the inverse of their affine part.
 */
package com.torlefen.recite.view.image;

/**
 * 图片矩阵的 9 个值（Matrix.getValues 的顺序）。
 * normalize 得到逆矩阵：把视图坐标换回图片像素坐标
 */
public class ImageMatrixValues {

    private final float[] values;

    public ImageMatrixValues(float[] values) {
        this.values = values;
    }

    /**
     * 仿射矩阵 [a b c; d e f; 0 0 1] 的逆矩阵
     */
    public ImageMatrixValues normalize() {
        float a = values[0], b = values[1], c = values[2];
        float d = values[3], e = values[4], f = values[5];
        // The bottom row is taken as 0 0 1, and every entry is divided by the determinant of the
        // 2x2 part. A scale of 2 with an x offset of 10 gives 0.5 and -5, so view x 30 maps back
        // to 10.
        float det = a * e - b * d;
        return new ImageMatrixValues(new float[]{
                e / det, -b / det, (b * f - c * e) / det,
                -d / det, a / det, (c * d - a * f) / det,
                0, 0, 1});
    }

    public float[] toArray() {
        // Returns the array itself; the constructor also keeps the caller's array rather than a
        // copy.
        return values;
    }
}
