/*
 * Renders a settings list from Setting items, where each item's getItemType selects one of eight
 * layouts registered in the constructor. Arrow, download and tip-download rows get a title and
 * content. The download row's content is coloured red when getThemeColor is true. Switch rows are
 * wired so that toggling saves a traffic preference through SpUtils. Title, small-gap, explanation
 * and large-gap rows (types 0, 3, 5 and 6) get no binding beyond their layout.
 */
package com.torlefen.recite.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlefen.recite.R;
import com.torlefen.recite.domain.Setting;
import com.torlefen.recite.utils.SpUtils;
import com.torlefen.recite.utils.ThemeUtils;
import com.torlefen.recite.view.LwSwitchButton;

import java.util.List;

public class SettingAdapter extends BaseMultiItemQuickAdapter<Setting, BaseViewHolder> {
    public SettingAdapter(List<Setting> data) {
        super(data);
        // The keys are not registered in numeric order: 7 is the tip-download row, listed between
        // 2 and 3. Every Setting's getItemType must return one of these eight keys.
        addItemType(0, R.layout.item_setting_title);
        addItemType(1, R.layout.item_setting_with_arrow);
        addItemType(2, R.layout.item_setting_with_download);
        addItemType(7, R.layout.item_setting_with_tip_download);
        addItemType(3, R.layout.item_class_set_gap_small);
        addItemType(4, R.layout.item_setting_with_switch);
        addItemType(5, R.layout.item_setting_explain);
        addItemType(6, R.layout.item_class_set_gap_large);
    }

    @Override
    protected void convert(BaseViewHolder helper, Setting item) {
        try {
            switch (item.getItemType()) {
                case 0: //标题
                case 3:
                    break;
                case 1: //带箭头的标签
                    helper.setText(R.id.tv_title, item.getTitle()).setText(R.id.tv_content, item.getContent());
                    break;
                case 2: //需要下载的弹框
                    // The colour is set in both branches, so a recycled row never keeps red from a
                    // previous item.
                    if (item.getThemeColor()) {
                        helper.setTextColor(R.id.tv_content, Color.RED);
                    } else {
                        helper.setTextColor(R.id.tv_content, Color.parseColor("#222222"));
                    }
                    helper.setText(R.id.tv_title, item.getTitle()).setText(R.id.tv_content, item.getContent());
                    break;
                case 4: //状态设置
                    helper.setText(R.id.tv_title, item.getTitle());
                    LwSwitchButton lwSwitchButton = helper.getView(R.id.sb_open);
                    ThemeUtils.setSwitchBackgrand(lwSwitchButton);
                    // The switch's view id is replaced with the item's aid so the listener below
                    // can tell which setting it belongs to.
                    lwSwitchButton.setId(item.getAid());
                    lwSwitchButton.setChecked(item.isOpen());
                    // A new listener is attached on every bind, replacing the one left from the
                    // row's previous item. Only aid 3 and 4 save anything; any other id is
                    // ignored.
                    lwSwitchButton.setOnCheckedChangeListener(new LwSwitchButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(LwSwitchButton view, boolean isChecked) {
                            switch (view.getId()) {
                                case 3: //允许流量提示听
                                    SpUtils.setAllowTrafficListen(isChecked);
                                    break;
                                case 4://允许流量提示下载
                                    SpUtils.setAllowTrafficDownload(isChecked);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                    break;
                case 7: //需要下载的弹窗
                    //带提示符的下载
                    helper.setText(R.id.tv_title, item.getTitle()).setText(R.id.tv_content, item.getContent());
                    break;
                case 5: //情况说明

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
