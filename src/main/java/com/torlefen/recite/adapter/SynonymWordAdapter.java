package com.torlefen.recite.adapter;

import android.widget.ImageView;

import com.a.a.a.a.b_2;
import com.a.a.a.a.c_2;
import com.torlefen.recite.R;
import com.torlefen.recite.domain.Word;
import com.torlefen.recite.utils.ThemeUtils;

import java.util.List;

public class SynonymWordAdapter extends b_2<Word, c_2> {
    public SynonymWordAdapter(int layoutResId, List<Word> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(c_2 helper, Word item) {
        try {
            helper.a(R.id.tv_word, item.getName());
            helper.a(R.id.tv_content, item.getMean());

            // Only a word whose isPlay is true gets the animated horn. Both branches set the icon,
            // so a recycled row never keeps another word's animation.
            if (item.isPlay()) {
                ThemeUtils.setIconDynamicVoice(helper.itemView.getContext(), (ImageView) helper.a(R.id.iv_horn));
            } else {
                ThemeUtils.setIconVoice(helper.itemView.getContext(), (ImageView) helper.a(R.id.iv_horn));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
