/*
 * Binds three setting row layouts for item types 1 to 3. Each row first gets its icon background,
 * name and content. Types 1 and 2 then toggle the arrow and the bottom divider, and type 3 shows a
 * sync status icon chosen by needSync.
 */
package com.torlefen.recite.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.torlefen.recite.R;
import com.torlefen.recite.domain.MineSetting;

import java.util.List;

/**
 * @Description: 多类型
 */
public class MeSettingAdapter extends com.chad.library.adapter.base.BaseMultiItemQuickAdapter<MineSetting, BaseViewHolder> {
    public MeSettingAdapter(List<MineSetting> data) {
        super(data);
        addItemType(1, R.layout.adapter_me_option);
        addItemType(2, R.layout.adapter_me_setting);
        addItemType(3, R.layout.adapter_me_setting_icon);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineSetting item) {
        try {
            // If a layout lacks iv_set_icon, getView returns null and the throw is caught,
            // skipping all later steps for that row.
            helper.getView(R.id.iv_set_icon).setBackgroundResource(item.getIconRes());
            helper.setText(R.id.tv_set_name, item.getName());
            helper.setText(R.id.tv_set_content,item.getContent());

            switch (item.getItemType()) {
                case 1:
                case 2:
                    helper.setText(R.id.tv_set_content, item.getContent());
                    // The null check lets a layout without iv_arrow skip the arrow step.
                    ImageView iv=helper.getView(R.id.iv_arrow);
                    if(iv!=null){
                        helper.setVisible(R.id.iv_arrow, item.isShowArrow() ? true : false);
                    }
                    // The divider is INVISIBLE from layout position getItemCount() - 1 onward, so
                    // only the last row hides it.
                    helper.setVisible(R.id.view, helper.getLayoutPosition() >= getItemCount() - 1 ? false : true);
                    break;
                case 3://数据同步
                    // A pending sync shows the wait icon; otherwise the success icon is shown.
                    if (item.isNeedSync()){
                        helper.setImageResource(R.id.iv_sync_status, R.mipmap.icon_sync_wait);
                    }else {
                        helper.setImageResource(R.id.iv_sync_status, R.mipmap.icon_sync_success);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
