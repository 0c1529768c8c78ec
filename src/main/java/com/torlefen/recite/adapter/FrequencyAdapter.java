/*
 * Binds three layouts chosen by item type: type 0 and type 1 both write the item's content into
 * tv_name, and type 2 writes it into tv_tag and sets that tag's background from the item's
 * drawable resource.
 */
package com.torlefen.recite.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.torlefen.recite.R;
import com.torlefen.recite.domain.Frequency;

import java.util.List;

/**
 * @Description: 多类型
 */
public class FrequencyAdapter extends com.chad.library.adapter.base.BaseMultiItemQuickAdapter<Frequency, BaseViewHolder> {
    public FrequencyAdapter(List<Frequency> data) {
        super(data);
        addItemType(0, R.layout.item_frequency_title);
        addItemType(1, R.layout.item_frequency_content);
        addItemType(2, R.layout.item_frequency_tag);
    }
    @Override
    protected void convert(BaseViewHolder helper, Frequency item) {
        // Types 0 and 1 share one branch because both layouts bind the same tv_name view.
        switch (helper.getItemViewType()){
            case 0:
            case 1:
                helper.setText(R.id.tv_name,item.getContent());
                break;
            case 2:
                helper.setText(R.id.tv_tag,item.getContent());
                // getBgRes is used as a drawable resource id, so each tag can carry its own
                // background.
                helper.setBackgroundRes(R.id.tv_tag,item.getBgRes());
                break;
        }
    }
}
