/*
 * TextView that always reports itself focused and forces marquee ellipsizing, so the framework's
 * marquee can run without the view holding real focus.
 */
package com.torlefen.recite.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

public class MarqueeTextView extends  AppCompatTextView {
	
    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public MarqueeTextView(Context context) {
        super(context);
    }
    @Override
    public boolean isFocused() {
        return true;
    }
    @Override
	public void setEllipsize(TextUtils.TruncateAt where) {
		// The argument is ignored; every requested mode becomes MARQUEE.
		super.setEllipsize(TextUtils.TruncateAt.MARQUEE);
	}
}
