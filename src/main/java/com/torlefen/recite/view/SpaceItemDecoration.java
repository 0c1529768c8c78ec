/*
 * Gives every RecyclerView item the same fixed pixel offsets on all four sides, set once in the
 * constructor.
 */
package com.torlefen.recite.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 给每个子项四周留出固定的间距（像素）
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int left;
    private int top;
    private int right;
    private int bottom;

    public SpaceItemDecoration(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets the same offsets, first and last included, so in a vertical list two
        // neighbours end up bottom plus top pixels apart.
        outRect.set(left, top, right, bottom);
    }
}
