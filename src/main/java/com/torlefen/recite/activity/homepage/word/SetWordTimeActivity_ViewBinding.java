/*
 * Attaches SetWordTimeActivity's text views, images, recycler views and shadow views to its fields
 * by view id. The confirm, switch and back views also get debouncing click listeners that all call
 * the activity's single click method. unbind nulls each field, detaches the three listeners and
 * marks the binding used, so calling it twice throws IllegalStateException.
 */
package com.torlefen.recite.activity.homepage.word;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlefen.recite.R;
import com.torlefen.recite.view.shadow.LmShadow;

public class SetWordTimeActivity_ViewBinding implements Unbinder {
    private SetWordTimeActivity target;

    /**
     * The three clickable views are kept here so unbind can clear their listeners after the target
     * fields are nulled.
     */
    private View confirmView;
    private View switchView;
    private View backView;

    /**
     * findRequired lookups throw when an id is missing from the layout, so the layout must contain
     * every bound id. The field names in the messages only label those errors.
     */
    public SetWordTimeActivity_ViewBinding(final SetWordTimeActivity target, View source) {
        this.target = target;

        View view;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvBookName = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'mTvBookName'", TextView.class);
        target.mTvWordNum = Utils.findRequiredViewAsType(source, R.id.tv_word_num, "field 'mTvWordNum'", TextView.class);
        target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
        target.mIvBook = Utils.findRequiredViewAsType(source, R.id.iv_book, "field 'mIvBook'", ImageView.class);
        target.mRvDosage = Utils.findRequiredViewAsType(source, R.id.rv_dosage, "field 'mRvDosage'", RecyclerView.class);
        target.mRvPlan = Utils.findRequiredViewAsType(source, R.id.rv_study_plan, "field 'mRvPlan'", RecyclerView.class);
        // Each clickable view is looked up once, then cast for its field and reused for the
        // listener, so both refer to the same view instance.
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mConfirm' and method 'click'");
        target.mConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mConfirm'", TextView.class);
        confirmView = view;
        // All three listeners call the same click(View), which must tell them apart by the clicked
        // view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.mTvVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'mTvVip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_switch, "field 'mSwitch' and method 'click'");
        target.mSwitch = Utils.castView(view, R.id.tv_switch, "field 'mSwitch'", TextView.class);
        switchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mImageView' and method 'click'");
        target.mImageView = Utils.castView(view, R.id.iv_back, "field 'mImageView'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.mLsSwitchBook = Utils.findRequiredViewAsType(source, R.id.ls_switch_book, "field 'mLsSwitchBook'", LmShadow.class);
        target.mLsConfirm = Utils.findRequiredViewAsType(source, R.id.ls_confirm, "field 'mLsConfirm'", LmShadow.class);
    }

    @Override
    public void unbind() {
        SetWordTimeActivity target = this.target;
        // A cleared target means bindings were already released; throwing here stops a second
        // release from touching null listener views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mTvBookName = null;
        target.mTvWordNum = null;
        target.mTvDesc = null;
        target.mIvBook = null;
        target.mRvDosage = null;
        target.mRvPlan = null;
        target.mConfirm = null;
        target.mTvVip = null;
        target.mSwitch = null;
        target.mImageView = null;
        target.mLsSwitchBook = null;
        target.mLsConfirm = null;

        // Listeners are removed as well as fields cleared, so the views no longer hold a reference
        // back to the activity.
        confirmView.setOnClickListener(null);
        confirmView = null;
        switchView.setOnClickListener(null);
        switchView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
