package com.torlefen.recite.adapter;

import android.widget.ImageView;

import com.a.a.a.a.b_2;
import com.a.a.a.a.c_2;
import com.torlefen.recite.R;
import com.torlefen.recite.dao.entity.Wordbook;
import com.torlefen.recite.utils.ImageUtils;

import java.util.List;

public class WordBookAdapter extends b_2<Wordbook, c_2> {
    public WordBookAdapter(int layoutResId, List<Wordbook> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(c_2 helper, Wordbook item) {
        try {
            helper.a(R.id.tv_book_name, item.getWordbookName());
            // The word count label reads, for 1200 words, "词数1200个".
            helper.a(R.id.tv_word_num, "词数" + item.getWordAmount() + "个");
            // tv_free gets true only for vip 0 and tv_vip only for vip 1. Any other value gives
            // false to both.
            helper.b(R.id.tv_free, item.getVip() == 0 ? true : false);
            helper.b(R.id.tv_vip, item.getVip() == 1 ? true : false);
            helper.a(R.id.ifv_use_total, String.valueOf(item.getUseTotal()));

            helper.a(R.id.tv_desc, item.getDescripe());

            ImageUtils.lmLoadImage(helper.itemView.getContext(), (ImageView) helper.a(R.id.iv_book), item.getBookImgUrl());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
