/*
 * Shows each synonym-brief string with the current word coloured red inside it. The WordDetail
 * passed to the constructor supplies that word for every row. WordShowUtils.getHighLightIndex
 * supplies where the word starts in each string.
 */
package com.torlefen.recite.adapter;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlefen.recite.R;
import com.torlefen.recite.domain.WordDetail;
import com.torlefen.recite.utils.WordShowUtils;

import java.util.List;

public class SynonymBriefAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private WordDetail mWordDetail;

    public SynonymBriefAdapter(int layoutResId, WordDetail wordDetail, List<String> data) {
        super(layoutResId, data);
        this.mWordDetail = wordDetail;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        try {
            // A negative index means nothing needs highlighting, so plain text is set and the
            // method returns early.
            int highLightPosition = WordShowUtils.getHighLightIndex(mWordDetail.getWord(), item);
            if (highLightPosition < 0) { //无需特别加红
                helper.setText(R.id.tv_content, item);
                return;
            }
            SpannableStringBuilder spannableString = new SpannableStringBuilder(item);
            // The span runs from the index for the word's length. For example, with word "run",
            // item "to run fast" and an index of 3, characters 3 to 5 turn red.
            // INCLUSIVE_EXCLUSIVE means text inserted at the span's start would take the colour,
            // but text inserted at its end would not. If index plus length passes the item's end,
            // setSpan throws; the exception is printed and the row keeps its old text.
            spannableString.setSpan(new ForegroundColorSpan(Color.RED), highLightPosition,
                    highLightPosition + mWordDetail.getWord().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tv_content, spannableString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
