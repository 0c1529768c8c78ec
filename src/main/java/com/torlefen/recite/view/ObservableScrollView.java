/*
 * ScrollView that reports each scroll position change to a single listener after the superclass
 * has handled it.
 */
package com.torlefen.recite.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {

    private OnScrollViewListener scrollListener = null;

    public interface OnScrollViewListener {
        /**
         * Receives the new x and y scroll positions, followed by the previous ones.
         */
        void onScrolled(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context) {
        super(context);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Without a listener it behaves like a plain ScrollView; setting a new listener replaces
        // the old one, and null stops callbacks.
        if (scrollListener != null) {
            scrollListener.onScrolled(this, l, t, oldl, oldt);
        }
    }

    public void setScrollViewListener(OnScrollViewListener scrollListener) {
        this.scrollListener = scrollListener;
    }
}
