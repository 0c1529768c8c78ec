/*
 * Binds four layouts keyed by type 0 to 3. Only two of them receive data: type 0 rows show or hide
 * a selection marker, and type 3 rows set a title; rows of types 1 and 2 are left as inflated.
 */
package com.torlefen.recite.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.torlefen.recite.R;
import com.torlefen.recite.domain.Icon;

import java.util.List;

/**
 * @Description: 多类型
 */

public class IconAdapter extends com.chad.library.adapter.base.BaseMultiItemQuickAdapter<Icon, BaseViewHolder> {
    public IconAdapter(List<Icon> data) {
        super(data);
        addItemType(0, R.layout.item_icon_select_image);
        addItemType(1, R.layout.item_class_set_gap_small);
        addItemType(2, R.layout.item_icon_select_gap);
        addItemType(3, R.layout.item_icon_select_title);
    }
    @Override
    protected void convert(BaseViewHolder helper, Icon item) {
        // The branch uses the item's getType(), not the holder's view type, so binding follows
        // whatever getType() returns.
        int viewId=item.getType();
        switch (viewId){
            case 0:
                // v_select is visible when the item is selected and GONE otherwise.
                helper.setGone(R.id.v_select,item.isSelect());
                break;
            case 3:
                helper.setText(R.id.tv_title,item.getTitle());
                break;
        }
    }
}
