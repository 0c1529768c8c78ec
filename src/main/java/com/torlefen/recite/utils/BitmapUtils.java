/*
 * Decodes an image from a file or a resource in two passes. The first pass reads only the bounds,
 * and calculateInSampleSize derives a power-of-two reduction from them. The second pass decodes at
 * that reduction, and createScaleBitmap then stretches the result to exactly the requested width
 * and height.
 */
package com.torlefen.recite.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Example: 4000x3000 requested at 500x500 gives halves of 2000x1500. Factor 1 leaves 2000
        // and 1500, both above 500, so it doubles to 2. At 2 the sides are 1000 and 750, so it
        // doubles to 4. At 4 the width is 500, which is not above 500, so the result is 4.
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Testing the halved sizes keeps both decoded sides at least the requested size; the
            // loop stops as soon as either side would reach the request.
            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    private static Bitmap createScaleBitmap(Bitmap srcBitmap, int desWidth,
                                            int desHeight, int mInSampleSize) {
        Bitmap newBitmap = Bitmap.createScaledBitmap(srcBitmap, desWidth,
                desHeight, false);

        // createScaledBitmap can hand back the source itself; only a distinct source is recycled,
        // so the returned bitmap is never freed.
        if (srcBitmap != newBitmap) {
            srcBitmap.recycle();
        }

        return newBitmap;
    }

    public static Bitmap decodeSampledBitmapFromFile(String filename,
                                                     int reqWidth, int reqHeight) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filename, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth,
                reqHeight);
        options.inJustDecodeBounds = false;

        final Bitmap decoded = BitmapFactory.decodeFile(filename, options);
        // decodeFile yields null when the file can't be decoded, and that null is returned instead
        // of being scaled.
        if (decoded == null) {
            return null;
        }
        // Aspect ratio is not kept: the result is always reqWidth by reqHeight.
        return createScaleBitmap(decoded,
                reqWidth, reqHeight, options.inSampleSize);
    }

    public static Bitmap decodeSampledBitmapFromResource(final Resources res,
                                                         final int resId, int reqWidth, int reqHeight) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth,
                reqHeight);
        options.inJustDecodeBounds = false;

        return createScaleBitmap(
                BitmapFactory.decodeResource(res, resId, options), reqWidth,
                reqHeight, options.inSampleSize);
    }
}
