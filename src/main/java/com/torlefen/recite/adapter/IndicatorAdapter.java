package com.torlefen.recite.adapter;

import com.a.a.a.a.b_2;
import com.a.a.a.a.c_2;
import com.torlefen.recite.R;

import java.util.List;

public class IndicatorAdapter extends b_2<Boolean, c_2> {
    public IndicatorAdapter(int layoutResId, List<Boolean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(c_2 helper, Boolean item) {
        // A true element uses the focused indicator shape. A null element throws when it is
        // unboxed.
        helper.c(R.id.v_indicator,item?R.drawable.shape_indicator_focus:R.drawable.shape_indicator_normal);
    }
}
