/*
 * Butter Knife binding for SearchActivity. The constructor fills the activity's four view fields
 * from source, failing if any is missing. It routes clicks on the delete icon, cancel text and
 * trash icon to click through debouncing listeners. unbind nulls the fields, detaches the three
 * listeners, and throws IllegalStateException if called a second time.
 */
package com.torlefen.recite.activity.homepage.synthesize;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlefen.recite.R;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    private View ivDeleteView;
    private View tvCancelView;
    private View ivTrashView;

    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;

        View view;
        target.mRvSearch = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'mRvSearch'", RecyclerView.class);
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
        target.mFlHistory = Utils.findRequiredViewAsType(source, R.id.fl_history, "field 'mFlHistory'", FrameLayout.class);
        // The delete icon is both a field and a click target. It is found once as a plain View,
        // cast to ImageView for the field, and the same View gets the listener.
        view = Utils.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete' and method 'click'");
        target.mIvDelete = Utils.castView(view, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
        ivDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        // Cancel and trash are only click targets. Their Views are kept so unbind can detach the
        // listeners.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'click'");
        tvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_trash, "method 'click'");
        ivTrashView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    public void unbind() {
        SearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks the binding as released before the fields are nulled.
        this.target = null;

        target.mRvSearch = null;
        target.mEtSearch = null;
        target.mFlHistory = null;
        target.mIvDelete = null;

        ivDeleteView.setOnClickListener(null);
        ivDeleteView = null;
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        ivTrashView.setOnClickListener(null);
        ivTrashView = null;
    }
}
