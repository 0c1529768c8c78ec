/*
 * Lists synonym Words with their name and meaning. The one whose name equals the word given to the
 * constructor is shown in red.
 */
package com.torlefen.recite.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlefen.recite.R;
import com.torlefen.recite.domain.Word;

import java.util.List;

public class SynonymDetailAdapter extends BaseMultiItemQuickAdapter<Word, BaseViewHolder> {

    private String word;

    public SynonymDetailAdapter(List<Word> data, String word) {
        super(data);
        this.word = word;
        // Only type 0 is registered, so every Word in the list must report item type 0.
        addItemType(0, R.layout.item_synonym_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, Word item) {
        try {
            TextView tvItem = helper.getView(R.id.tv_title);
            TextView tvContent = helper.getView(R.id.tv_content);
            tvItem.setText(item.getName());
            tvContent.setText(item.getMean());
            // This is an exact, case-sensitive match. The other branch resets the colour, so
            // recycled rows lose the red. A null constructor word makes this throw; the exception
            // is caught and printed.
            if (this.word.equals(item.getName())) {
                tvItem.setTextColor(Color.RED);
            } else {
                tvItem.setTextColor(Color.parseColor("#222222"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
