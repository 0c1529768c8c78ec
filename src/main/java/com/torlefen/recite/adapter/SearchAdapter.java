/*
 * Shows each Search result as a row with the word and its content text.
 */
package com.torlefen.recite.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlefen.recite.R;
import com.torlefen.recite.domain.Search;

import java.util.List;

public class SearchAdapter extends BaseQuickAdapter<Search, BaseViewHolder> {
    public SearchAdapter(int layoutResId, List<Search> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Search item) {
        helper.setText(R.id.tv_word, item.getWord());
        helper.setText(R.id.tv_content, item.getContent());
    }
}
