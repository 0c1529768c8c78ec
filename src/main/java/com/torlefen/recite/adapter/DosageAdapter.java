/*
 * Shows selectable numbers as shadowed chips and registers a single row type.
 */
package com.torlefen.recite.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlefen.recite.R;
import com.torlefen.recite.domain.Dosage;
import com.torlefen.recite.utils.ThemeUtils;
import com.torlefen.recite.view.shadow.LmShadow;

import java.util.List;

public class DosageAdapter extends BaseMultiItemQuickAdapter<Dosage, BaseViewHolder> {

    /**
     * Context used for the unselected chip's white background; text colours come from the row's
     * own view context.
     */
    private Context context;

    public DosageAdapter(Context context, List<Dosage> data) {
        super(data);
        addItemType(0, R.layout.adapter_dosage);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Dosage item) {
        try {
            helper.setText(R.id.tv_number, String.valueOf(item.getNumber()));
            // The selection flag drives text and background together. A selected chip gets white
            // text on the theme's shadow colour, and an unselected one gets color_66 text on a
            // white shadow, so a rebind after toggling the flag restyles the chip.
            boolean isClick = item.isSelect();
            helper.setTextColor(R.id.tv_number, isClick ? helper.itemView.getContext().getResources().getColor(R.color.white) : helper.itemView.getContext().getResources().getColor(R.color.color_66));

            LmShadow sl_number = helper.getView(R.id.sl_number);
            if (isClick) {
                ThemeUtils.setShadowBgColor(sl_number);
            } else {
                sl_number.setBackGroundColor(ContextCompat.getColor(context, R.color.white));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
