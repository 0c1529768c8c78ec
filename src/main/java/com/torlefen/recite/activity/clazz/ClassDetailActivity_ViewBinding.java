/*
 * Connects ClassDetailActivity's ten bound view fields to views found in source, and sends back
 * and settings taps to its click method. ButterKnife's findRequired helpers throw when an id is
 * missing or has the wrong view type. unbind clears the same fields and both click listeners and
 * may run only once.
 */
package com.torlefen.recite.activity.clazz;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.torlefen.recite.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * @Description: ClassDetailActivity页面ButterKnife视图绑定
 */

public class ClassDetailActivity_ViewBinding implements Unbinder {
	private ClassDetailActivity target;

	/**
	 * Looks up every view at construction, so the activity's fields are set before initPage uses
	 * them.
	 */
	public ClassDetailActivity_ViewBinding(ClassDetailActivity target, View source) {
		this.target = target;

		target.mIvClassBg = Utils.findRequiredViewAsType(source, R.id.iv_class_icon_bg, "field 'mIvClassBg'", ImageView.class);
		target.mIvClass = Utils.findRequiredViewAsType(source, R.id.iv_class_icon, "field 'mIvClass'", ImageView.class);
		target.mRvStatistics = Utils.findRequiredViewAsType(source, R.id.rv_detail, "field 'mRvStatistics'", RecyclerView.class);
		target.mRvMember = Utils.findRequiredViewAsType(source, R.id.rv_member, "field 'mRvMember'", SwipeRecyclerView.class);
		target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sl_detail, "field 'mSwipeRefreshLayout'",
				SwipeRefreshLayout.class);
		target.mTvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'mTvClassName'", TextView.class);
		target.mTvClassMotto = Utils.findRequiredViewAsType(source, R.id.tv_class_manifesto, "field 'mTvClassMotto'", TextView.class);
		target.mTvClassId = Utils.findRequiredViewAsType(source, R.id.tv_class_house_number, "field 'mTvClassId'", TextView.class);
		target.mSrMember = Utils.findRequiredViewAsType(source, R.id.shimmer_class_detail, "field 'mSrMember'", ShimmerRecyclerView.class);
		target.mSrStatistics = Utils.findRequiredViewAsType(source, R.id.shimmer_statistics, "field 'mSrStatistics'", ShimmerRecyclerView.class);

		View view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
		backButton = view;
		// DebouncingOnClickListener filters rapid repeated taps before calling target.click with
		// the tapped view.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View source) {
				target.click(source);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_set, "method 'click'");
		setButton = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View source) {
				target.click(source);
			}
		});
	}

	/**
	 * Kept so that unbind can detach the click listeners it set.
	 */
	private View backButton;
	private View setButton;
	
	@Override
	public void unbind() {
		ClassDetailActivity target = this.target;
		// target is nulled by the first unbind, so a second call throws instead of clearing again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		this.target = null;
		target.mIvClassBg = null;
		target.mIvClass = null;
		target.mRvMember = null;
		target.mSwipeRefreshLayout = null;
		target.mTvClassName = null;
		target.mTvClassMotto = null;
		target.mTvClassId = null;
		target.mSrMember = null;
		target.mSrStatistics = null;
		target.mRvStatistics = null;

		// Removing the listeners drops the anonymous listeners' reference to the activity.
		backButton.setOnClickListener(null);
		backButton = null;
		
		setButton.setOnClickListener(null);
		setButton = null;
	}
}
