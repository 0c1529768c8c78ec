/*
 * Inflates a layout and installs it as the adapter's empty view, wiring its add button to the
 * given listener.
 */
package com.torlefen.recite.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torlefen.recite.R;

/**
 * 列表为空时显示的布局
 */
public class EmptyViewUtils {

    /**
     * 空布局中"去添加"(tv_add_word)的点击交给listener
     */
    public static void setEmptyView(Context context, BaseQuickAdapter adapter, int layoutId, View.OnClickListener listener) {
        View emptyView = LayoutInflater.from(context).inflate(layoutId, null);
        // The layout must contain tv_add_word; otherwise findViewById returns null and this line
        // throws.
        emptyView.findViewById(R.id.tv_add_word).setOnClickListener(listener);
        adapter.setEmptyView(emptyView);
    }
}
