/*
 * Binds BuyProductActivity's view fields to their ids in the layout and sends clicks on the pay
 * and back views to the activity's click method. The constructor looks up each required view,
 * casting it to the field's type, and keeps the two clickable views. unbind reverses all of this:
 * it nulls the fields, removes the listeners and drops the target, so it can run only once.
 */
package com.torlefen.recite.activity.mine;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlefen.recite.R;

public class BuyProductActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind then throws IllegalStateException.
     */
    private BuyProductActivity target;

    /**
     * Kept only so that unbind can remove their click listeners.
     */
    private View payView;
    private View backView;

    public BuyProductActivity_ViewBinding(final BuyProductActivity target, View source) {
        this.target = target;

        View view;
        target.mRvProduct = Utils.findRequiredViewAsType(source, R.id.rv_product, "field 'mRvProduct'", RecyclerView.class);
        target.mIvHeadImage = Utils.findRequiredViewAsType(source, R.id.iv_head_image, "field 'mIvHeadImage'", ImageView.class);
        // tv_pay is both a field and a click source, so it is fetched once as a View and then cast
        // for the field.
        view = Utils.findRequiredView(source, R.id.tv_pay, "field 'mTvPay' and method 'click'");
        target.mTvPay = Utils.castView(view, R.id.tv_pay, "field 'mTvPay'", TextView.class);
        payView = view;
        // The debouncing listener ignores repeated taps that arrive in quick succession, so one
        // tap triggers one click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.mClProduct = Utils.findRequiredViewAsType(source, R.id.cl_product, "field 'mClProduct'", ConstraintLayout.class);
        // Field mIvEmtpyImage is bound to id tv_empty and cast to ImageView.
        target.mIvEmtpyImage = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mIvEmtpyImage'", ImageView.class);
        target.mCvEmpty = Utils.findRequiredViewAsType(source, R.id.cv_empty, "field 'mCvEmpty'", CardView.class);
        target.mTvEmptyTitle = Utils.findRequiredViewAsType(source, R.id.tv_empty_title, "field 'mTvEmptyTitle'", TextView.class);
        // iv_back has no field; it is looked up only to attach the click handler.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    public void unbind() {
        BuyProductActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvProduct = null;
        target.mIvHeadImage = null;
        target.mTvPay = null;
        target.mClProduct = null;
        target.mIvEmtpyImage = null;
        target.mCvEmpty = null;
        target.mTvEmptyTitle = null;

        payView.setOnClickListener(null);
        payView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
