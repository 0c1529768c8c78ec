/*
 * Supplies banner pages. createView inflates the banner layout and keeps its context and image
 * view in fields, and onBind loads the banner's image into that stored view. onBind therefore
 * depends on createView having run first on the same instance.
 */
package com.torlefen.recite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.torlefen.recite.R;
import com.torlefen.recite.dao.entity.LmBanner;
import com.torlefen.recite.utils.ImageUtils;
import com.ms.banner.holder.BannerViewHolder;

public class CustomViewHolder implements BannerViewHolder<LmBanner> {

    private Context mContext;
    private ImageView mImageView;

    @Override
    public View createView(Context context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_banner, null);
        mImageView = view.findViewById(R.id.iv_banner);
        return view;
    }

    @Override
    public void onBind(Context context, int position, LmBanner data) {
        ImageUtils.lmLoadImage(mContext, mImageView, data.getImage());
    }
}
