package com.torlefen.recite.adapter;

import com.a.a.a.a.b_2;
import com.a.a.a.a.c_2;
import com.torlefen.recite.R;
import com.torlefen.recite.domain.Search;

import java.util.List;

/**
 * One row per search result, with the word and its content text.
 */
public class SearchAdapter extends b_2<Search, c_2> {
    public SearchAdapter(int layoutResId, List<Search> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(c_2 helper, Search item) {
        helper.a(R.id.tv_word, item.getWord());
        helper.a(R.id.tv_content, item.getContent());
    }
}
