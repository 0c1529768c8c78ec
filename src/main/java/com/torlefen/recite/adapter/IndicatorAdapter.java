package com.torlefen.recite.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlefen.recite.R;

import java.util.List;

/**
 * Draws page indicator dots from a list of Booleans: a true element gets the focus shape and a
 * false one the normal shape. A null element throws on unboxing, and convert has no catch.
 */
public class IndicatorAdapter extends BaseQuickAdapter<Boolean, BaseViewHolder> {
    public IndicatorAdapter(int layoutResId, List<Boolean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Boolean item) {
        helper.setBackgroundRes(R.id.v_indicator,item?R.drawable.shape_indicator_focus:R.drawable.shape_indicator_normal);
    }
}
