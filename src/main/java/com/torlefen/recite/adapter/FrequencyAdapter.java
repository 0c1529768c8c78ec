package com.torlefen.recite.adapter;

import com.a.a.a.a.c_2;
import com.torlefen.recite.R;
import com.torlefen.recite.domain.Frequency;

import java.util.List;

/**
 * @Description: 多类型
 */
public class FrequencyAdapter extends com.a.a.a.a.a_2<Frequency, c_2> {
    public FrequencyAdapter(List<Frequency> data) {
        super(data);
        addItemType(0, R.layout.item_frequency_title);
        addItemType(1, R.layout.item_frequency_content);
        addItemType(2, R.layout.item_frequency_tag);
    }
    @Override
    protected void convert(c_2 helper, Frequency item) {
        // Title rows and content rows share the same binding. Tag rows also take their background
        // resource from the item. Any other type binds nothing.
        switch (helper.getItemViewType()){
            case 0:
            case 1:
                helper.a(R.id.tv_name,item.getContent());
                break;
            case 2:
                helper.a(R.id.tv_tag,item.getContent());
                helper.c(R.id.tv_tag,item.getBgRes());
                break;
        }
    }
}
