package com.torlefen.recite.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.a.a.a.a.b_2;
import com.a.a.a.a.c_2;
import com.torlefen.recite.R;
import com.torlefen.recite.domain.IllustrationDetail;
import com.torlefen.recite.utils.ImageUtils;

import java.util.List;

public class IllustrationDetailAdapter extends b_2<IllustrationDetail, c_2> {
    public IllustrationDetailAdapter(int layoutResId, List<IllustrationDetail> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(c_2 helper, IllustrationDetail item) {
        try {
            helper.a(R.id.tv_title, item.getTitle())
                    .a(R.id.tv_content, item.getContent());
            // The content view is hidden when the content is empty, leaving only the title and
            // image.
            helper.a(R.id.tv_content, !TextUtils.isEmpty(item.getContent()));
            // The image is loaded with a corner radius of 30.
            ImageUtils.loadCornerImage(helper.itemView.getContext(),item.getImgRes(),(ImageView) helper.a(R.id.iv_image),30);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
}
