package com.torlefen.recite.adapter;

import android.annotation.SuppressLint;
import android.widget.TextView;

import com.a.a.a.a.b_2;
import com.a.a.a.a.c_2;
import com.torlefen.recite.R;
import com.torlefen.recite.domain.Word;
import com.torlefen.recite.utils.WordShowUtils;

import java.util.List;

/**
 * Each row shows only a word's meaning on a single line. The word id is passed along with the
 * meaning.
 */
public class PickMeanAdapter extends b_2<Word, c_2> {
    public PickMeanAdapter(int layoutResId, List<Word> data) {
        super(layoutResId, data);
    }

    @SuppressLint("ResourceType")
    @Override
    protected void convert(c_2 helper, Word item) {
        TextView tvMean = (TextView) helper.a(R.id.tv_word_mean);
        WordShowUtils.showSingleLineMean(tvMean, item.getMean(), item.getWid());
    }
}
