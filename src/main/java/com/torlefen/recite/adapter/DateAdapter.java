/*
 * Renders a date list whose rows are titles, empty cells, plain dates, clock-marked dates or
 * further dates, with each type mapped to its own layout.
 */
package com.torlefen.recite.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlefen.recite.R;
import com.torlefen.recite.domain.DateEntity;

import java.util.List;

public class DateAdapter extends BaseMultiItemQuickAdapter<DateEntity, BaseViewHolder> {


    public DateAdapter(List<DateEntity> data) {
        super(data);
        addItemType(0, R.layout.item_date_title);
        addItemType(1, R.layout.item_date_empty);
        addItemType(2, R.layout.item_date_normal);
        addItemType(3, R.layout.item_date_normal_clock);
        addItemType(4, R.layout.item_date_further);
    }

    @Override
    protected void convert(BaseViewHolder helper, DateEntity date) {
        int itemType = date.getItemType();
        switch (itemType){
            // Titles fill tv_title and empty cells stay blank. The three date types share one
            // tv_date binding, so each of their layouts needs a tv_date view.
            case 0:
                helper.setText(R.id.tv_title,date.getContent());
                break;
            case 1:
                break;
            case 2:
            case 3:
            case 4:
                helper.setText(R.id.tv_date,date.getContent());
                break;
        }
    }
}
