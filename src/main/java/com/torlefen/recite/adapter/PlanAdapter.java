package com.torlefen.recite.adapter;

import android.widget.TextView;

import com.a.a.a.a.b_2;
import com.a.a.a.a.c_2;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.torlefen.recite.R;
import com.torlefen.recite.domain.Plan;

import java.util.List;

public class PlanAdapter extends b_2<Plan, c_2> {
    public PlanAdapter(int layoutResId, List<Plan> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(c_2 helper, Plan item) {
        try {
            helper.a(R.id.tv_name, item.getName());

            TextView tvContent = (TextView) helper.a(R.id.tv_content);
            tvContent.setText(item.getContent());
            // The bounce runs on every bind, so scrolling a row back into view replays the 500 ms
            // animation.
            YoYo.with(Techniques.BounceInRight).duration(500).playOn(tvContent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
