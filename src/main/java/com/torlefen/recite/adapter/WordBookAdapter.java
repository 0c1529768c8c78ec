/*
 * Binds each Wordbook to a card showing its name, word count, free or VIP tag, use total,
 * description and cover image loaded from its URL.
 */
package com.torlefen.recite.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlefen.recite.R;
import com.torlefen.recite.dao.entity.Wordbook;
import com.torlefen.recite.utils.ImageUtils;

import java.util.List;

public class WordBookAdapter extends BaseQuickAdapter<Wordbook, BaseViewHolder> {
    public WordBookAdapter(int layoutResId, List<Wordbook> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Wordbook item) {
        try {
            helper.setText(R.id.tv_book_name, item.getWordbookName());
            // For a book with 120 words, this shows "词数120个".
            helper.setText(R.id.tv_word_num, "词数" + item.getWordAmount() + "个");
            // A vip value of 0 shows only the free tag and 1 shows only the VIP tag; any other
            // value hides both.
            helper.setVisible(R.id.tv_free, item.getVip() == 0 ? true : false);
            helper.setVisible(R.id.tv_vip, item.getVip() == 1 ? true : false);
            helper.setText(R.id.ifv_use_total, String.valueOf(item.getUseTotal()));

            helper.setText(R.id.tv_desc, item.getDescripe());

            // Unlike the member avatar, no fallback image resource is passed here.
            ImageUtils.lmLoadImage(helper.itemView.getContext(), (ImageView) helper.getView(R.id.iv_book), item.getBookImgUrl());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
