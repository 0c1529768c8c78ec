/*
 * TextView that draws with the font file at assets path font/figure.otf, applied from every
 * constructor; fontPath is only assigned in applyFont, so that default path is the one loaded.
 */
package com.torlefen.recite.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

public class IconFontView extends AppCompatTextView {

    private String fontPath;//font下字体文件的路径

    public IconFontView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont();
    }

    public IconFontView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public IconFontView(Context context) {
        super(context);
        applyFont();
    }

    private void applyFont() {
        if(TextUtils.isEmpty(fontPath))fontPath ="font/figure.otf";
        // Each view instance creates its own Typeface from assets.
        Typeface typeFace = Typeface.createFromAsset(getContext().getAssets(), fontPath);
        setTypeface(typeFace);
    }
}
