/*
 * Lists entries as cards that show each title and meaning. A 300 ms zoom-in animation replays on
 * the card every time a row is bound, including when it scrolls back into view.
 */
package com.torlefen.recite.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.torlefen.recite.R;
import com.torlefen.recite.domain.Deposit;

import java.util.List;

public class DespiteAdapter extends BaseQuickAdapter<Deposit, BaseViewHolder> {

    public DespiteAdapter(int layoutResId, List<Deposit> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Deposit item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_content, item.getMean());

        YoYo.with(Techniques.ZoomIn).duration(300).playOn(helper.getView(R.id.cv_layout));
    }
}
