/*
 * Stand-in for android-gif-drawable's GifImageView. The served library decodes GIFs in a native
 * library that cannot load on the JVM, so this hands on to the platform's ImageView: it shows
 * still images and backgrounds, and GIF frames are not animated.
 */
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
