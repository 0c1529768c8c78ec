/*
 * Builds a group contact list with two row types: type 0 contact rows and type 1 title rows, which
 * bind nothing here.
 */
package com.torlefen.recite.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlefen.recite.R;
import com.torlefen.recite.domain.Communicate;

import java.util.List;

public class CommunicateAdapter extends BaseMultiItemQuickAdapter<Communicate, BaseViewHolder> {


    public CommunicateAdapter(List<Communicate> data) {
        super(data);
        addItemType(0, R.layout.item_qq_group);
        addItemType(1, R.layout.item_qq_group_title);
    }

    @Override
    protected void convert(BaseViewHolder helper, Communicate send) {
        if (send.getItemType() == 0){
            // The head's background must be a GradientDrawable, and the icon colour must be a
            // string that Color.parseColor accepts. There is no catch here, so either failure
            // propagates out of binding.
            GradientDrawable drawable = (GradientDrawable) helper.getView(R.id.tv_head).getBackground();
            drawable.setColor(Color.parseColor(send.getIconColor()));

            helper.setText(R.id.tv_head,send.getIconContent())
                    .setText(R.id.tv_name,send.getTitle())
                    .setText(R.id.tv_desc,send.getContent());
        }
    }
}
