/*
 * Lists coin records, one row per entry, showing its use, date and amount.
 */
package com.torlefen.recite.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlefen.recite.R;
import com.torlefen.recite.domain.CoinDetail;

import java.util.List;

public class CoinAdapter extends BaseQuickAdapter<CoinDetail, BaseViewHolder> {

    public CoinAdapter(int layoutResId, List<CoinDetail> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CoinDetail item) {

        try {
            // The amount is drawn in #222222 for an expenditure and #FF9A00 otherwise, so spending
            // and income look different; any failure is printed and the row is skipped.
            helper.setText(R.id.tv_use, item.getUse())
                    .setText(R.id.tv_date, item.getDate())
                    .setText(R.id.tv_num, item.getNum())
                    .setTextColor(R.id.tv_num, Color.parseColor(item.isExpenditure() ? "#222222" : "#FF9A00"));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
