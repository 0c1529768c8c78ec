/*
 * Lists word meanings in one layout: each row shows the item's mean type, turned into display text
 * by WordShowUtils.getMeanType, and the meaning itself.
 */
package com.torlefen.recite.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlefen.recite.R;
import com.torlefen.recite.domain.Meaning;
import com.torlefen.recite.utils.WordShowUtils;

import java.util.List;

/**
 * @ClassName: MeanAdapter
 * @Description:释义
 */

public class MeanAdapter extends BaseQuickAdapter<Meaning, BaseViewHolder> {

    public MeanAdapter(int layoutResId, List<Meaning> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Meaning item) {

        // The stored mean type is shown only in the form getMeanType returns for it.
        helper.setText(R.id.tv_mean_type,WordShowUtils.getMeanType(item.getMeanType()))
                .setText(R.id.tv_mean, item.getMean());

    }
}
