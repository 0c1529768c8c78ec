package com.torlefen.recite.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlefen.recite.R;
import com.torlefen.recite.domain.IllustrationDetail;
import com.torlefen.recite.utils.ImageUtils;

import java.util.List;

/**
 * Shows illustration cards in one layout: a title, a content line that is GONE when the content is
 * empty, and the item's image resource loaded into iv_image with a corner value of 30. An
 * exception during binding is printed and leaves the row partly bound.
 */
public class IllustrationDetailAdapter extends BaseQuickAdapter<IllustrationDetail, BaseViewHolder> {
    public IllustrationDetailAdapter(int layoutResId, List<IllustrationDetail> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IllustrationDetail item) {
        try {
            helper.setText(R.id.tv_title, item.getTitle())
                    .setText(R.id.tv_content, item.getContent());
            helper.setGone(R.id.tv_content, !TextUtils.isEmpty(item.getContent()));
            ImageUtils.loadCornerImage(helper.itemView.getContext(),item.getImgRes(),(ImageView) helper.getView(R.id.iv_image),30);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
}
