/*
 * Looks up the views of a ListenActivity layout by id, stores them in the activity's fields, and
 * sends clicks on seven controls to the activity's click(View) method. The constructor does all of
 * the binding in one pass. Each required lookup fails if its id is absent from source, and the
 * quoted description string names the field or method in that error. The seven clicked views are
 * also kept in this object, because unbind() needs them to remove listeners after the activity's
 * own fields are cleared. unbind() may run at most once; a second call throws.
 */
package com.torlefen.recite.activity.homepage.listen;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlefen.recite.R;
import com.torlefen.recite.view.Switch.FragmentButton;
import com.torlefen.recite.view.progress.FloatTextProgressBar;
import com.lihang.ShadowLayout;
import com.like.LikeButton;

public class ListenActivity_ViewBinding implements Unbinder {
    /**
     * Non-null exactly while the bindings are live; unbind() uses it to reject a second call.
     */
    private ListenActivity target;
    private View viewBack;
    /**
     * viewPlayList, viewSet and viewPlayPre belong to controls that have no field in the activity
     * and are bound only for click(), so these references are the only way unbind() can reach
     * them.
     */
    private View viewPlayList;
    private View viewPlay;
    private View viewPlayNext;
    private View viewSet;
    private View viewPlayPre;
    private View viewPlayMode;

    public ListenActivity_ViewBinding(final ListenActivity activity, View source) {
        this.target = activity;
        activity.mTvWord = Utils.findRequiredViewAsType(source, R.id.tv_word, "field 'mTvWord'", TextView.class);
        activity.mTvMark = Utils.findRequiredViewAsType(source, R.id.tv_mark, "field 'mTvMark'", TextView.class);
        activity.mTvExample = Utils.findRequiredViewAsType(source, R.id.tv_word_example, "field 'mTvExample'", TextView.class);
        activity.mFbBotton = Utils.findRequiredViewAsType(source, R.id.fb_button, "field 'mFbBotton'", FragmentButton.class);
        activity.mClExample = Utils.findRequiredViewAsType(source, R.id.cl_example, "field 'mClExample'", LinearLayout.class);
        activity.mTvTrans = Utils.findRequiredViewAsType(source, R.id.tv_word_example_mean, "field 'mTvTrans'", TextView.class);
        // findRequiredView followed by castView is used instead of findRequiredViewAsType because
        // this one view both fills mIvPlayMode and gets a listener, so the untyped reference is
        // also needed for viewPlayMode.
        View view = Utils.findRequiredView(source, R.id.iv_play_mode, "field 'mIvPlayMode' and method 'click'");
        activity.mIvPlayMode = Utils.castView(view, R.id.iv_play_mode, "field 'mIvPlayMode'", ImageView.class);
        viewPlayMode = view;
        // The anonymous listener captures activity, so the view holds a reference to the activity
        // until unbind() removes the listener; each control passes itself as v, which lets the
        // single click(View) tell them apart by id. Because this is a DebouncingOnClickListener,
        // the code to run goes in doClick rather than onClick, and rapid repeat taps are dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_play, "field 'mIvPlay' and method 'click'");
        activity.mIvPlay = Utils.castView(view, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
        viewPlay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.click(v);
            }
        });
        // Plain typed lookups like this one only fill a field and attach no listener, so they need
        // no companion View reference here.
        activity.mCvMean = Utils.findRequiredViewAsType(source, R.id.cv_word_mean, "field 'mCvMean'", RecyclerView.class);
        activity.mClEmpty = Utils.findRequiredViewAsType(source, R.id.cl_empty, "field 'mClEmpty'", ConstraintLayout.class);
        activity.mClShow = Utils.findRequiredViewAsType(source, R.id.cl_show, "field 'mClShow'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_play_next, "field 'mIvNext' and method 'click'");
        activity.mIvNext = Utils.castView(view, R.id.iv_play_next, "field 'mIvNext'", ImageView.class);
        viewPlayNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.click(v);
            }
        });
        activity.mIvStore = Utils.findRequiredViewAsType(source, R.id.iv_store, "field 'mIvStore'", LikeButton.class);
        activity.mSlShadow = Utils.findRequiredViewAsType(source, R.id.sl_shadow, "field 'mSlShadow'", ShadowLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'click'");
        activity.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.click(v);
            }
        });
        activity.mIvPhonetic = Utils.findRequiredViewAsType(source, R.id.tv_phonetic, "field 'mIvPhonetic'", ImageView.class);
        activity.mIvStatImage = Utils.findRequiredViewAsType(source, R.id.iv_stat_image, "field 'mIvStatImage'", ImageView.class);
        activity.mClContral = Utils.findRequiredViewAsType(source, R.id.cl_contral, "field 'mClContral'", ConstraintLayout.class);
        activity.mPbListen = Utils.findRequiredViewAsType(source, R.id.fpb_listen, "field 'mPbListen'", FloatTextProgressBar.class);
        // Bound only for its click: the activity has no field for this view, so the description
        // mentions just the method.
        view = Utils.findRequiredView(source, R.id.iv_play_list, "method 'click'");
        viewPlayList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_set, "method 'click'");
        viewSet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_play_pre, "method 'click'");
        viewPlayPre = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.click(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying target to a local lets the method clear the field before doing the rest, so a
        // second unbind() finds null and throws IllegalStateException instead of clearing twice.
        ListenActivity activity = this.target;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            // Nulling each field lets the activity drop its view references once unbound; the
            // activity should not touch these fields after this point.
            activity.mTvWord = null;
            activity.mTvMark = null;
            activity.mTvExample = null;
            activity.mFbBotton = null;
            activity.mClExample = null;
            activity.mTvTrans = null;
            activity.mIvPlayMode = null;
            activity.mIvPlay = null;
            activity.mCvMean = null;
            activity.mClEmpty = null;
            activity.mClShow = null;
            activity.mIvNext = null;
            activity.mIvStore = null;
            activity.mSlShadow = null;
            activity.mIvBack = null;
            activity.mIvPhonetic = null;
            activity.mIvStatImage = null;
            activity.mClContral = null;
            activity.mPbListen = null;
            // Removing each listener breaks the view-to-activity link made by the captured
            // activity. The View fields cannot be null here, because the constructor either
            // assigned all seven or threw, leaving no object to unbind.
            this.viewPlayMode.setOnClickListener(null);
            this.viewPlayMode = null;
            this.viewPlay.setOnClickListener(null);
            this.viewPlay = null;
            this.viewPlayNext.setOnClickListener(null);
            this.viewPlayNext = null;
            this.viewBack.setOnClickListener(null);
            this.viewBack = null;
            this.viewPlayList.setOnClickListener(null);
            this.viewPlayList = null;
            this.viewSet.setOnClickListener(null);
            this.viewSet = null;
            this.viewPlayPre.setOnClickListener(null);
            this.viewPlayPre = null;
        }
    }
}
