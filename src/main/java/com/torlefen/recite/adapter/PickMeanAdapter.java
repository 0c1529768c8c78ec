/*
 * Shows each Word's meaning as a single-line row so it can be picked. The word id is handed to
 * WordShowUtils along with the meaning text.
 */
package com.torlefen.recite.adapter;

import android.annotation.SuppressLint;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlefen.recite.R;
import com.torlefen.recite.domain.Word;
import com.torlefen.recite.utils.WordShowUtils;

import java.util.List;

public class PickMeanAdapter extends BaseQuickAdapter<Word, BaseViewHolder> {
    public PickMeanAdapter(int layoutResId, List<Word> data) {
        super(layoutResId, data);
    }

    @SuppressLint("ResourceType")
    @Override
    protected void convert(BaseViewHolder helper, Word item) {
        TextView tvMean = (TextView) helper.getView(R.id.tv_word_mean);
        // How the meaning is cut to one line and styled is left entirely to
        // WordShowUtils.showSingleLineMean, which also receives the word id.
        WordShowUtils.showSingleLineMean(tvMean, item.getMean(), item.getWid());
    }
}
