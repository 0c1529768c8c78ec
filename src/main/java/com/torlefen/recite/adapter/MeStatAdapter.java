/*
 * Shows statistic tiles in one layout, each row writing the item's value into tv_value and its
 * title into tv_stat. Binding has no catch, so an exception from the item's getters leaves convert
 * uncaught.
 */
package com.torlefen.recite.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlefen.recite.R;
import com.torlefen.recite.domain.StatInfo;

import java.util.List;

/**
 * @Description:我的所有统计
 */

public class MeStatAdapter extends BaseQuickAdapter<StatInfo, BaseViewHolder> {
    public MeStatAdapter(int layoutResId, List<StatInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StatInfo item) {
        helper.setText(R.id.tv_value, item.getValue())
                .setText(R.id.tv_stat, item.getTitle());

    }
}
