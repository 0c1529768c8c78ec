/*
 * Shows each MemberDetail as a two-text row, filling the tip and content views in the layout given
 * to the constructor.
 */
package com.torlefen.recite.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlefen.recite.R;
import com.torlefen.recite.domain.MemberDetail;

import java.util.List;

public class MemberDetailAdapter extends BaseQuickAdapter<MemberDetail, BaseViewHolder> {

    public MemberDetailAdapter(int layoutResId, List<MemberDetail> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberDetail item) {
        helper.setText(R.id.tv_tip, item.getTip()).setText(R.id.tv_content, item.getContent());
    }
}
