/*
 * Renders the rows of a class settings list. The constructor registers a layout for each integer
 * type, and convert fills the row according to the item's getType(). The head row shows a tip and
 * an avatar, normal and fixed rows show a tip with content, the share row shows themed content
 * text, and the dissolve row shows an option label. The two gap rows carry no data. Exceptions
 * during binding are printed and leave the row partly filled.
 */
package com.torlefen.recite.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlefen.recite.R;
import com.torlefen.recite.domain.ClassSet;
import com.torlefen.recite.utils.ImageUtils;
import com.torlefen.recite.utils.NetUtils;
import com.torlefen.recite.utils.ThemeUtils;

import java.util.List;

public class ClassSetAdapter extends BaseMultiItemQuickAdapter<ClassSet, BaseViewHolder> {
    public ClassSetAdapter(List<ClassSet> data) {
        // Types 0 to 6 map to the head, normal, share, dissolve, small gap, large gap and fixed
        // layouts; no layout is registered here for any other type.
        super(data);
        addItemType(0, R.layout.item_class_set_head);
        addItemType(1, R.layout.item_class_set_normal);
        addItemType(2, R.layout.item_class_set_share);
        addItemType(3, R.layout.item_class_set_dissolve);
        addItemType(4, R.layout.item_class_set_gap_small);
        addItemType(5, R.layout.item_class_set_gap_large);
        addItemType(6, R.layout.item_class_set_fixed);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassSet classSet) {
        try {
            int itemType = classSet.getType();
            switch (itemType) {
                case 0:
                    helper.setText(R.id.tv_tip, classSet.getTip());
                    // The content doubles as the avatar URL, and when the URL check rejects it,
                    // the bundled default portrait is loaded instead.
                    if (NetUtils.checkUrlVaild(classSet.getContent())) {
                        ImageUtils.load(helper.itemView.getContext(), classSet.getContent(), (ImageView) helper.getView(R.id.iv_head),35);
                    }else {
                        ImageUtils.load(helper.itemView.getContext(), R.mipmap.icon_default_portrait, (ImageView) helper.getView(R.id.iv_head),35);
                    }
                    break;
                case 1:
                    helper.setText(R.id.tv_tip, classSet.getTip()).setText(R.id.tv_content, classSet.getContent());
                    break;
                case 2:
                    helper.setText(R.id.tv_share, classSet.getContent());
                    ThemeUtils.setViewBgRes((TextView)helper.getView(R.id.tv_share));
                    break;
                case 3:
                    helper.setText(R.id.tv_class_option, classSet.getTip());
                    break;
                // Gap rows are only spacers, so nothing is bound to them.
                case 4:
                    break;
                case 5:
                    break;
                case 6:
                    helper.setText(R.id.tv_tip, classSet.getTip()).setText(R.id.tv_content, classSet.getContent());
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
