/*
 * Lays out RecyclerView children exactly as LinearLayoutManager does, with a catch around
 * onLayoutChildren as the only change.
 */
package com.torlefen.recite.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 列表数据在刷新过程中变化时，布局子项可能越界，这里只记录异常而不让程序崩溃
 */
public class LmLinearLayoutManager extends LinearLayoutManager {

    public LmLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
