/*
 * Shows each Word's name as one text row in the layout given to the constructor.
 */
package com.torlefen.recite.adapter;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlefen.recite.R;
import com.torlefen.recite.domain.Word;

import java.util.List;

public class PickWordAdapter extends BaseQuickAdapter<Word, BaseViewHolder> {
    public PickWordAdapter(int layoutResId, List<Word> data) {
        super(layoutResId, data);
    }

    @SuppressLint("ResourceType")
    @Override
    protected void convert(BaseViewHolder helper, Word item) {
        helper.setText(R.id.tv_word, item.getName());
    }
}
