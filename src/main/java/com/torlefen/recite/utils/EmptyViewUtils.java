package com.torlefen.recite.utils;

import android.content.Context;
import android.view.LayoutInflater;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 列表为空时显示的布局
 */
public class EmptyViewUtils {

    public static void setEmptyView(Context context, BaseQuickAdapter adapter, int layoutId) {
        adapter.setEmptyView(LayoutInflater.from(context).inflate(layoutId, null));
    }
}
