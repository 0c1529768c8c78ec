/*
 * Decodes an image file in two passes: first it reads only the size, then it decodes at a
 * power-of-two reduction.
 */
package com.torlefen.recite.view.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 按 2 的幂缩小采样解码图片，使宽高都不超过给定的最大值
 */
public class ScaledBitmapDecoder {

    public static Bitmap decode(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles while either side is too big: 3000 by 2000 with limits of 1080 by 1920 goes 1,
        // 2, then 4, giving 750 by 500.
        while (options.outWidth / sampleSize > maxWidth || options.outHeight / sampleSize > maxHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
