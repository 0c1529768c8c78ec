package com.torlefen.recite.adapter;

import com.a.a.a.a.b_2;
import com.a.a.a.a.c_2;
import com.torlefen.recite.R;
import com.torlefen.recite.domain.Meaning;
import com.torlefen.recite.utils.WordShowUtils;

import java.util.List;

public class WordDetailMeanAdapter extends b_2<Meaning, c_2> {
    /**
     * Builds the adapter without a data list.
     */
    public WordDetailMeanAdapter(int layoutResId) {
        super(layoutResId);
    }

    public WordDetailMeanAdapter(int layoutResId, List<Meaning> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(c_2 helper, Meaning item) {
        // WordShowUtils turns the meaning type code into its label.
        helper.a(R.id.tv_mean_type, WordShowUtils.getMeanType(item.getMeanType()));
        helper.a(R.id.tv_mean, item.getMean());
    }
}
