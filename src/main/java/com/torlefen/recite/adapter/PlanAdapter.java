/*
 * Binds each Plan to a row with its name and content. The content text view plays a
 * bounce-in-from-the-right animation each time the row is bound.
 */
package com.torlefen.recite.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.torlefen.recite.R;
import com.torlefen.recite.domain.Plan;

import java.util.List;

public class PlanAdapter extends BaseQuickAdapter<Plan, BaseViewHolder> {
    public PlanAdapter(int layoutResId, List<Plan> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Plan item) {
        try {
            helper.setText(R.id.tv_name, item.getName());

            TextView tvContent = (TextView) helper.getView(R.id.tv_content);
            tvContent.setText(item.getContent());
            // The 500 ms animation runs on every bind, including when a recycled row is rebound
            // during scrolling, not just on first display.
            YoYo.with(Techniques.BounceInRight).duration(500).playOn(tvContent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
