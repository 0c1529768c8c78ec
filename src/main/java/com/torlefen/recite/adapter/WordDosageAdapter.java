/*
 * Shows selectable study-amount numbers in two styles chosen by item type. Type 0 uses the VIP
 * layout with fixed VIP selected and unselected shapes. Type 1 uses the plain layout, where the
 * selected number takes the theme's rounded button background from ThemeUtils and an unselected
 * one takes shape_dosage. Every row sets the number text and the same dark text colour first.
 */
package com.torlefen.recite.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlefen.recite.R;
import com.torlefen.recite.domain.StudyDosage;
import com.torlefen.recite.utils.ThemeUtils;

import java.util.List;

public class WordDosageAdapter extends BaseMultiItemQuickAdapter<StudyDosage, BaseViewHolder> {

    private Context context;

    public WordDosageAdapter(Context context, List<StudyDosage> data) {
        super(data);
        addItemType(0, R.layout.adapter_dosage_vip);
        addItemType(1, R.layout.adapter_dosage);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, StudyDosage item) {
        try {
            helper.setText(R.id.tv_number, String.valueOf(item.getNumber()));
            boolean select = item.isSelect();
            // The text colour is reset on every bind regardless of selection, so a recycled row
            // always starts from the same colour.
            helper.setTextColor(R.id.tv_number, Color.parseColor("#444444"));
            switch (item.getItemType()) {
                case 0:
                    // A selected VIP option gets shape_dosage_vip_select and an unselected one
                    // gets shape_dosage_vip. No theme colour is applied in this branch.
                    helper.setBackgroundRes(R.id.tv_number, select ? R.drawable.shape_dosage_vip_select : R.drawable.shape_dosage_vip);
                    break;
                case 1:
                    // Both branches set a background, so a recycled row never keeps the selected
                    // style of a previous item.
                    if (select) {
                        ThemeUtils.setButtonRoundBg((TextView) helper.getView(R.id.tv_number));
                    } else {
                        helper.setBackgroundRes(R.id.tv_number, R.drawable.shape_dosage);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
