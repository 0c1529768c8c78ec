package com.torlefen.recite.adapter;

import com.a.a.a.a.b_2;
import com.a.a.a.a.c_2;
import com.torlefen.recite.R;
import com.torlefen.recite.domain.StatInfo;

import java.util.List;

/**
 * @Description:我的所有统计
 */

public class MeStatAdapter extends b_2<StatInfo, c_2> {
    public MeStatAdapter(int layoutResId, List<StatInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(c_2 helper, StatInfo item) {
        // Each statistic row pairs its value with its title.
        helper.a(R.id.tv_value, item.getValue())
                .a(R.id.tv_stat, item.getTitle());

    }
}
