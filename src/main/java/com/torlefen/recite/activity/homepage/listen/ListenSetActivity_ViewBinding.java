/*
 * Binds the four labels of a ListenSetActivity layout to its fields and sends taps on the back
 * icon and the three settings rows to click(View). Each of the four tapped views is kept here so
 * unbind() can later remove its listener. unbind() clears the activity's fields and the listeners,
 * and throws if called a second time.
 */
package com.torlefen.recite.activity.homepage.listen;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlefen.recite.R;
import com.torlefen.recite.view.IconFontView;

public class ListenSetActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; the null check in unbind() relies on it.
     */
    private ListenSetActivity target;
    private View viewBack;
    private View viewReadTimes;
    private View viewPauseInterval;
    private View viewCyclicProject;

    public ListenSetActivity_ViewBinding(final ListenSetActivity activity, View source) {
        this.target = activity;
        // Each lookup fails with an error naming the quoted field if the id is missing from
        // source, so the layout must contain all four ids.
        activity.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        activity.mTvTimes = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'mTvTimes'", IconFontView.class);
        activity.mTvInterval = Utils.findRequiredViewAsType(source, R.id.tv_interval, "field 'mTvInterval'", IconFontView.class);
        activity.mTvProject = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'mTvProject'", TextView.class);
        // Bound only for its click, with no activity field, so the lookup description names just
        // the method and the view is kept solely in viewBack.
        View view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
        viewBack = view;
        // The listener captures the activity and hands click() the tapped view, whose id picks the
        // action; debouncing drops a quick second tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_read_times, "method 'click'");
        viewReadTimes = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pause_interval, "method 'click'");
        viewPauseInterval = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cyclic_project, "method 'click'");
        viewCyclicProject = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.click(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Nulling target before anything else means a repeated call sees null and throws instead
        // of clearing twice.
        ListenSetActivity activity = this.target;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            activity.mTvTitle = null;
            activity.mTvTimes = null;
            activity.mTvInterval = null;
            activity.mTvProject = null;
            // Removing listeners drops the views' captured reference to the activity; these fields
            // are never null here, since the constructor assigns all four or throws.
            this.viewBack.setOnClickListener(null);
            this.viewBack = null;
            this.viewReadTimes.setOnClickListener(null);
            this.viewReadTimes = null;
            this.viewPauseInterval.setOnClickListener(null);
            this.viewPauseInterval = null;
            this.viewCyclicProject.setOnClickListener(null);
            this.viewCyclicProject = null;
        }
    }
}
