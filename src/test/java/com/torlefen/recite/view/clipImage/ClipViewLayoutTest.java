package com.torlefen.recite.view.clipImage;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

// TODO lead: drop once SysApplication compiles
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ClipViewLayoutTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A wide photo is cut to a square: its full height, from the middle of its width. */
    @Test
    public void clipCutsTheSquareUnderTheFrame() throws Exception {
        // 300x100: red left third, green middle third, blue right third
        Bitmap photo = Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        Paint paint = new Paint();
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < 3; i++) {
            paint.setColor(colors[i]);
            canvas.drawRect(i * 100, 0, i * 100 + 100, 100, paint);
        }
        File file = folder.newFile("photo.png");
        FileOutputStream out = new FileOutputStream(file);
        photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        ClipViewLayout layout = new ClipViewLayout(RuntimeEnvironment.getApplication(), null);
        layout.setImageSrc(Uri.fromFile(file));
        layout.layout(0, 0, 480, 800);

        Bitmap clipped = layout.clip();
        assertEquals(100, clipped.getWidth());
        assertEquals(100, clipped.getHeight());
        assertEquals(Color.GREEN, clipped.getPixel(10, 10));
        assertEquals(Color.GREEN, clipped.getPixel(90, 90));
    }
}
