package com.torlefen.recite.adapter;

import com.a.a.a.a.b_2;
import com.a.a.a.a.c_2;
import com.torlefen.recite.R;
import com.torlefen.recite.domain.Meaning;
import com.torlefen.recite.utils.WordShowUtils;

import java.util.List;

/**
 * @ClassName: MeanAdapter
 * @Description:释义
 */

public class MeanAdapter extends b_2<Meaning, c_2> {

    public MeanAdapter(int layoutResId, List<Meaning> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(c_2 helper, Meaning item) {

        // The meaning type is shown through WordShowUtils.getMeanType, next to the meaning text.
        helper.a(R.id.tv_mean_type,WordShowUtils.getMeanType(item.getMeanType()))
                .a(R.id.tv_mean, item.getMean());

    }
}
