package com.torlefen.recite.adapter;

import android.annotation.SuppressLint;

import com.a.a.a.a.b_2;
import com.a.a.a.a.c_2;
import com.torlefen.recite.R;
import com.torlefen.recite.domain.Word;

import java.util.List;

/**
 * Each row shows only the word name. The meaning is bound by PickMeanAdapter instead.
 */
public class PickWordAdapter extends b_2<Word, c_2> {
    public PickWordAdapter(int layoutResId, List<Word> data) {
        super(layoutResId, data);
    }

    @SuppressLint("ResourceType")
    @Override
    protected void convert(c_2 helper, Word item) {
        helper.a(R.id.tv_word, item.getName());
    }
}
