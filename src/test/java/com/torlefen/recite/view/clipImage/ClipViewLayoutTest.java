/*
 * Writes a 300 by 100 PNG to a temporary file and hands its URI to a ClipViewLayout that has no
 * size yet. The view is then laid out at 480 by 800, and the test checks that clip returns a 100
 * by 100 bitmap.
 */
package com.torlefen.recite.view.clipImage;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ClipViewLayoutTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A wide photo, set before the layout has its size, is cut to a square of its full height. */
    @Test
    public void clipCutsASquare() throws Exception {
        File file = folder.newFile("photo.png");
        FileOutputStream out = new FileOutputStream(file);
        // The quality value 100 is only a hint that PNG, being lossless, ignores.
        Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        ClipViewLayout layout = new ClipViewLayout(RuntimeEnvironment.getApplication(), null);
        layout.setImageSrc(Uri.fromFile(file));
        // Layout comes after setImageSrc, so the image has to be fitted once the size is known
        // rather than when the source is set.
        layout.layout(0, 0, 480, 800);

        Bitmap clipped = layout.clip();
        assertEquals(100, clipped.getWidth());
        assertEquals(100, clipped.getHeight());
    }
}
