/*
 * Caps the measured height of a RecyclerView. The limit is read once in the constructor, and
 * onMeasure rewrites the height spec before normal measuring.
 */
package com.torlefen.recite.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 高度不超过 android:maxHeight 的列表，未设置时最多占屏幕高度的三分之一，超出部分在列表内滚动
 */
public class MaxHeightRecyclerView extends RecyclerView {

    private int maxHeight;

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.maxHeight});
        // Index 0 is the only attribute requested. With no value, a 1920 px tall screen gives 640
        // px.
        maxHeight = a.getDimensionPixelSize(0, context.getResources().getDisplayMetrics().heightPixels / 3);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int size = MeasureSpec.getSize(heightSpec);
        // An unbounded spec, as inside a ScrollView, or a size over the limit becomes AT_MOST
        // maxHeight, so short content still wraps. An exact or at-most size within the limit is
        // left unchanged.
        if (MeasureSpec.getMode(heightSpec) == MeasureSpec.UNSPECIFIED || size > maxHeight) {
            heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
