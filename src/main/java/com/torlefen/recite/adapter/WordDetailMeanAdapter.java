/*
 * Shows each Meaning as a row with its part-of-speech label and meaning text. The label is derived
 * from the meaning type by WordShowUtils.getMeanType.
 */
package com.torlefen.recite.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlefen.recite.R;
import com.torlefen.recite.domain.Meaning;
import com.torlefen.recite.utils.WordShowUtils;

import java.util.List;

public class WordDetailMeanAdapter extends BaseQuickAdapter<Meaning, BaseViewHolder> {
    /**
     * Creates the adapter with no data, to be filled later through the base adapter.
     */
    public WordDetailMeanAdapter(int layoutResId) {
        super(layoutResId);
    }

    public WordDetailMeanAdapter(int layoutResId, List<Meaning> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Meaning item) {
        // The raw meanType value is turned into display text by WordShowUtils.getMeanType rather
        // than shown directly.
        helper.setText(R.id.tv_mean_type, WordShowUtils.getMeanType(item.getMeanType()));
        helper.setText(R.id.tv_mean, item.getMean());
    }
}
