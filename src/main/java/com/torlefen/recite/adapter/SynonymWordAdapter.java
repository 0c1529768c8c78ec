/*
 * Shows synonym Words with their name, meaning and a speaker icon. The icon is animated while the
 * item's play flag is set and static otherwise.
 */
package com.torlefen.recite.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlefen.recite.R;
import com.torlefen.recite.domain.Word;
import com.torlefen.recite.utils.ThemeUtils;

import java.util.List;

public class SynonymWordAdapter extends BaseQuickAdapter<Word, BaseViewHolder> {
    public SynonymWordAdapter(int layoutResId, List<Word> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Word item) {
        try {
            helper.setText(R.id.tv_word, item.getName());
            helper.setText(R.id.tv_content, item.getMean());

            // Both branches set the icon through ThemeUtils, so a rebound row reflects only the
            // current item's flag. After changing isPlay, the row must be rebound for the icon to
            // change.
            if (item.isPlay()) {
                ThemeUtils.setIconDynamicVoice(helper.itemView.getContext(), (ImageView) helper.getView(R.id.iv_horn));
            } else {
                ThemeUtils.setIconVoice(helper.itemView.getContext(), (ImageView) helper.getView(R.id.iv_horn));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
