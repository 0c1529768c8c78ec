/*
 * Wires ClassFragment's layout into its fields and sends clicks to its click method, using Butter
 * Knife's runtime helpers. The constructor finds each view by id inside the source view and stores
 * it on the fragment. For the three clickable text views it also keeps its own reference and
 * attaches a debounced listener that forwards to target.click. unbind undoes this by nulling every
 * bound field and then detaching the three listeners. The constructor must run on an inflated
 * layout before the fragment touches these fields, and unbind may run only once.
 */
package com.torlefen.recite.fragment;

import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlefen.recite.R;
import com.torlefen.recite.view.shadow.LmShadow;
import com.lihang.ShadowLayout;
import com.ms.banner.Banner;

public class ClassFragment_ViewBinding implements Unbinder {
    /**
     * The fragment that receives the views; unbind sets it to null, and that is how a second
     * unbind call is detected.
     */
    private ClassFragment target;

    /**
     * Kept apart from the fragment's fields so that unbind can still reach these views to remove
     * their listeners after it has nulled the fragment's copies.
     */
    private View viewTvClassOption;
    private View viewTvCreateClass;
    private View viewTvAddClass;

    public ClassFragment_ViewBinding(final ClassFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws an IllegalStateException naming the quoted field if the id
        // is absent from source, and findRequiredViewAsType also checks the view against the given
        // class. A layout change that drops or retypes one of these views therefore fails here at
        // bind time, not later as a null field.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.mRvCreate = Utils.findRequiredViewAsType(source, R.id.rv_create_class, "field 'mRvCreate'", RecyclerView.class);
        target.mRvAdd = Utils.findRequiredViewAsType(source, R.id.rv_add_class, "field 'mRvAdd'", RecyclerView.class);
        target.mClNoData = Utils.findRequiredViewAsType(source, R.id.cl_no_data, "field 'mClNoData'", ConstraintLayout.class);
        target.mTvOptName = Utils.findRequiredViewAsType(source, R.id.tv_option_name, "field 'mTvOptName'", TextView.class);
        // A view that is both a field and a click target is found once as a plain View and then
        // cast for the field, so the same instance gets the listener.
        view = Utils.findRequiredView(source, R.id.tv_class_option, "field 'mTvOption' and method 'click'");
        target.mTvOption = Utils.castView(view, R.id.tv_class_option, "field 'mTvOption'", TextView.class);
        viewTvClassOption = view;
        // All three listeners call the same target.click, so the fragment can tell them apart only
        // by the View it receives; the debouncing base class drops rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.mTvOptTip = Utils.findRequiredViewAsType(source, R.id.tv_option_tip, "field 'mTvOptTip'", TextView.class);
        target.mClNoNet = Utils.findRequiredViewAsType(source, R.id.cl_no_net, "field 'mClNoNet'", ConstraintLayout.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.sv_scroll, "field 'mScrollView'", ScrollView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sl_class_fresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mSlCreateClass = Utils.findRequiredViewAsType(source, R.id.sl_create_class, "field 'mSlCreateClass'", ShadowLayout.class);
        target.mSlAddClass = Utils.findRequiredViewAsType(source, R.id.sl_add_class, "field 'mSlAddClass'", ShadowLayout.class);
        target.mSlEmpty = Utils.findRequiredViewAsType(source, R.id.sl_empty, "field 'mSlEmpty'", ShadowLayout.class);
        target.mSlStatus = Utils.findRequiredViewAsType(source, R.id.sl_status, "field 'mSlStatus'", ShadowLayout.class);
        target.mLmCreateClass = Utils.findRequiredViewAsType(source, R.id.ls_create_class, "field 'mLmCreateClass'", LmShadow.class);
        target.mLmOption = Utils.findRequiredViewAsType(source, R.id.ls_class_option, "field 'mLmOption'", LmShadow.class);
        target.mLmAdd = Utils.findRequiredViewAsType(source, R.id.ls_add_class, "field 'mLmAdd'", LmShadow.class);
        // mViewEmbellish is bound as a plain View, so only its presence is checked, not its type.
        target.mViewEmbellish = Utils.findRequiredView(source, R.id.view_embellish, "field 'mViewEmbellish'");
        view = Utils.findRequiredView(source, R.id.tv_create_class, "field 'mTvCreateClass' and method 'click'");
        target.mTvCreateClass = Utils.castView(view, R.id.tv_create_class, "field 'mTvCreateClass'", TextView.class);
        viewTvCreateClass = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add_class, "field 'mTvAddClass' and method 'click'");
        target.mTvAddClass = Utils.castView(view, R.id.tv_add_class, "field 'mTvAddClass'", TextView.class);
        viewTvAddClass = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    public void unbind() {
        ClassFragment target = this.target;
        // A second call throws here, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Clearing the fields stops the fragment from holding views from a layout that is being
        // released.
        target.banner = null;
        target.mRvCreate = null;
        target.mRvAdd = null;
        target.mClNoData = null;
        target.mTvOptName = null;
        target.mTvOption = null;
        target.mTvOptTip = null;
        target.mClNoNet = null;
        target.mScrollView = null;
        target.mSwipeRefreshLayout = null;
        target.mSlCreateClass = null;
        target.mSlAddClass = null;
        target.mSlEmpty = null;
        target.mSlStatus = null;
        target.mLmCreateClass = null;
        target.mLmOption = null;
        target.mLmAdd = null;
        target.mViewEmbellish = null;
        target.mTvCreateClass = null;
        target.mTvAddClass = null;

        // Each anonymous listener captured target, so removing it stops these views from keeping
        // the fragment reachable.
        viewTvClassOption.setOnClickListener(null);
        viewTvClassOption = null;
        viewTvCreateClass.setOnClickListener(null);
        viewTvCreateClass = null;
        viewTvAddClass.setOnClickListener(null);
        viewTvAddClass = null;
    }
}
