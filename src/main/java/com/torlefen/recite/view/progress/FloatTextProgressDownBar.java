/*
 * Progress bar that behaves like FloatTextProgressBar but answers true to isTextBelow, so its
 * current/total bubble sits below the bar.
 */
package com.torlefen.recite.view.progress;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 与 FloatTextProgressBar 相同，只是“当前/总数”的气泡在进度条下方
 */
public class FloatTextProgressDownBar extends FloatTextProgressBar {

    public FloatTextProgressDownBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean isTextBelow() {
        return true;
    }
}
