package com.torlefen.recite.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.a.a.a.a.b_2;
import com.a.a.a.a.c_2;
import com.torlefen.recite.R;
import com.torlefen.recite.domain.Expand;
import com.torlefen.recite.utils.ThemeUtils;

import java.util.List;

/**
 * @ClassName: ExpandAdapter
 */

public class ExpandAdapter extends b_2<Expand, c_2> {
    private  Context context;
    public ExpandAdapter(Context context, int layoutResId, List<Expand> data) {
        super(layoutResId, data);
        this.context = context;

    }

    @Override
    protected void convert(c_2 helper, Expand item) {
        try {
            // This chain stops at the first exception. An unparsable content colour string makes
            // Color.parseColor throw, so the image, button title and buy-button registration after
            // it are skipped.
            helper.a(R.id.tv_title,item.getTitle())
                    .a(R.id.tv_expire_date,item.getContent())
                    .a(R.id.tv_tip,item.getTip())
                    .d(R.id.tv_expire_date,Color.parseColor(item.getContentColr()))
                    .a(R.id.iv_img,item.getImage())
                    .a(R.id.tv_buy,item.getButtonTitle())
                    .a(new int[]{R.id.tv_buy});
            ThemeUtils.setButtonRoundBg((TextView) helper.a(R.id.tv_buy));


        } catch (Exception e) {
            e.printStackTrace();

        }
    }
}
