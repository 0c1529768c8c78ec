/*
 * Fills one card layout per Expand item with a title, a coloured content line, a tip, an image
 * resource and a buy button, and registers the button as a child click target with a themed round
 * background.
 */
package com.torlefen.recite.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlefen.recite.R;
import com.torlefen.recite.domain.Expand;
import com.torlefen.recite.utils.ThemeUtils;

import java.util.List;

/**
 * @ClassName: ExpandAdapter
 */

public class ExpandAdapter extends BaseQuickAdapter<Expand, BaseViewHolder> {
    private  Context context;
    public ExpandAdapter(Context context, int layoutResId, List<Expand> data) {
        super(layoutResId, data);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, Expand item) {
        try {
            // Color.parseColor throws on a colour string it cannot parse; the catch then skips the
            // image, button label, click registration and theming that follow.
            helper.setText(R.id.tv_title,item.getTitle())
                    .setText(R.id.tv_expire_date,item.getContent())
                    .setText(R.id.tv_tip,item.getTip())
                    .setTextColor(R.id.tv_expire_date,Color.parseColor(item.getContentColr()))
                    .setImageResource(R.id.iv_img,item.getImage())
                    .setText(R.id.tv_buy,item.getButtonTitle())
                    .addOnClickListener(new int[]{R.id.tv_buy});
            // Applied on every bind so recycled buttons get the current theme background.
            ThemeUtils.setButtonRoundBg((TextView) helper.getView(R.id.tv_buy));


        } catch (Exception e) {
            e.printStackTrace();

        }
    }
}
