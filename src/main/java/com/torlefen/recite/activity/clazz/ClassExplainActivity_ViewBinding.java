/*
 * Connects ClassExplainActivity's title field and back-arrow click to views in source; unbind
 * clears both and throws if it is called twice.
 */
package com.torlefen.recite.activity.clazz;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlefen.recite.R;

/**
 * @Description: ClassExplainActivity页面ButterKnife视图绑定
 */

public class ClassExplainActivity_ViewBinding implements Unbinder {
	private ClassExplainActivity target;

	public ClassExplainActivity_ViewBinding(ClassExplainActivity target, View source) {
		this.target = target;

		// Throws when tv_title is missing or is not a TextView.
		target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);

		View view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
		backButton = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View source) {
				target.click(source);
			}
		});
	}

	private View backButton;

	@Override
	public void unbind() {
		ClassExplainActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		this.target = null;
		target.mTvTitle = null;

		// Detaching the listener drops its reference to the activity before the view field is
		// cleared.
		backButton.setOnClickListener(null);
		backButton = null;
	}
}
