package com.torlefen.recite.adapter;

import com.a.a.a.a.b_2;
import com.a.a.a.a.c_2;
import com.torlefen.recite.R;
import com.torlefen.recite.domain.MemberDetail;

import java.util.List;

/**
 * Binds each member detail as a tip and content pair. No other fields are read.
 */
public class MemberDetailAdapter extends b_2<MemberDetail, c_2> {

    public MemberDetailAdapter(int layoutResId, List<MemberDetail> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(c_2 helper, MemberDetail item) {
        helper.a(R.id.tv_tip, item.getTip()).a(R.id.tv_content, item.getContent());
    }
}
