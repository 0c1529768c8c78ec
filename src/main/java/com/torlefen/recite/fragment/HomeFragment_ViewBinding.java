/*
 * Connects HomeFragment's layout to the fragment. The constructor looks up 30 views by id, stores
 * them in the fragment's fields, and attaches a debounced click listener to 16 views, each
 * forwarding to the single target.click method. Four of the clickable views are also fragment
 * fields; the other twelve are held only in this class, where unbind needs them to detach their
 * listeners. unbind nulls every field on the fragment and then removes all 16 listeners, after
 * which the binding cannot be used again. The constructor must finish before the fragment reads
 * any of these fields.
 */
package com.torlefen.recite.fragment;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlefen.recite.R;
import com.torlefen.recite.view.IconFontView;
import com.torlefen.recite.view.slide.ObjectSlideMeteorView;
import com.torlefen.recite.view.slide.ObjectSlideSnowView;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

import pl.droidsonroids.gif.GifImageView;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. unbind clears this, which marks the binding as used up, so a
     * repeat unbind throws.
     */
    private HomeFragment target;

    /**
     * One reference per clickable view, kept so that unbind can detach each listener; the
     * fragment's own fields cover only some of these views.
     */
    private View viewIvMascot;
    private View viewTvStudyTip;
    private View viewTvStart;
    private View viewIvSkin;
    /**
     * From here on the views are click targets only. The fragment has no field for them, so these
     * references are the only way unbind can reach them.
     */
    private View viewWordBg;
    private View viewPhraseBg;
    private View viewInform;
    private View viewSearch;
    private View viewListen;
    private View viewPractise;
    private View viewIvWord;
    private View viewIvPhrase;
    private View viewWordModify;
    private View viewPhraseModify;
    private View viewAddWord;
    private View viewAddPhrase;

    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup searches source for the id and throws an IllegalStateException quoting the
        // description if the view is missing or not of the stated class. Every one of these views
        // must therefore exist in whatever layout is inflated.
        target.mLlEmptyWord = Utils.findRequiredViewAsType(source, R.id.ll_empty_word, "field 'mLlEmptyWord'", ConstraintLayout.class);
        target.mLlEmptyPhrase = Utils.findRequiredViewAsType(source, R.id.ll_empty_phrase, "field 'mLlEmptyPhrase'", ConstraintLayout.class);
        target.mIvAutumnTop = Utils.findRequiredViewAsType(source, R.id.iv_home_bg_top, "field 'mIvAutumnTop'", ImageView.class);
        target.mGivSpringFlower = Utils.findRequiredViewAsType(source, R.id.iv_home_spring_flower, "field 'mGivSpringFlower'", GifImageView.class);
        target.mIvDefaultPlanet = Utils.findRequiredViewAsType(source, R.id.iv_home_default_planet, "field 'mIvDefaultPlanet'", ImageView.class);
        target.mIvDefaultBoard = Utils.findRequiredViewAsType(source, R.id.iv_home_default_board, "field 'mIvDefaultBoard'", ImageView.class);
        // A view that is both a field and a click target is looked up once as a plain View and
        // then cast, so the field and the listener refer to the same instance. The description
        // names both the field and the method for the error message.
        view = Utils.findRequiredView(source, R.id.iv_home_mascot, "field 'mIvMaster' and method 'click'");
        target.mIvMaster = Utils.castView(view, R.id.iv_home_mascot, "field 'mIvMaster'", ImageView.class);
        viewIvMascot = view;
        // Every listener here calls target.click with the tapped view, so that view is the only
        // thing that tells the 16 targets apart. The debouncing base class swallows a burst of
        // repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.mIvAutumnTrain = Utils.findRequiredViewAsType(source, R.id.iv_home_autumn_train, "field 'mIvAutumnTrain'", ImageView.class);
        // The custom slide views are cast to their own classes, so a layout that swaps them for
        // another view type fails at bind time.
        target.mMeteor = Utils.findRequiredViewAsType(source, R.id.meteor, "field 'mMeteor'", ObjectSlideMeteorView.class);
        target.mSnow = Utils.findRequiredViewAsType(source, R.id.snow, "field 'mSnow'", ObjectSlideSnowView.class);
        target.mIvSummer = Utils.findRequiredViewAsType(source, R.id.iv_summer, "field 'mIvSummer'", ImageView.class);
        target.mIvTalkArrow = Utils.findRequiredViewAsType(source, R.id.tv_study_tip_arrow, "field 'mIvTalkArrow'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_study_tip, "field 'mTvTalk' and method 'click'");
        target.mTvTalk = Utils.castView(view, R.id.tv_study_tip, "field 'mTvTalk'", TextView.class);
        viewTvStudyTip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_start, "field 'mTvStart' and method 'click'");
        target.mTvStart = Utils.castView(view, R.id.tv_start, "field 'mTvStart'", TextView.class);
        viewTvStart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        // mInformCnt is checked against the app's IconFontView class, so the layout must declare
        // it with that class.
        target.mInformCnt = Utils.findRequiredViewAsType(source, R.id.tv_inform_cnt, "field 'mInformCnt'", IconFontView.class);
        target.mTvNameWord = Utils.findRequiredViewAsType(source, R.id.tv_word_name, "field 'mTvNameWord'", TextView.class);
        target.mTvNamePhrase = Utils.findRequiredViewAsType(source, R.id.tv_phrase_name, "field 'mTvNamePhrase'", TextView.class);
        target.mTvStudyWord = Utils.findRequiredViewAsType(source, R.id.tv_word_study, "field 'mTvStudyWord'", TextView.class);
        target.mTvStudyPhrase = Utils.findRequiredViewAsType(source, R.id.tv_phrase_study, "field 'mTvStudyPhrase'", TextView.class);
        target.mTvGraspWordNum = Utils.findRequiredViewAsType(source, R.id.tv_grasp_word_num, "field 'mTvGraspWordNum'", TextView.class);
        target.mTvGraspPhraseNum = Utils.findRequiredViewAsType(source, R.id.tv_grasp_phrase_num, "field 'mTvGraspPhraseNum'", TextView.class);
        target.mTvDailyWord = Utils.findRequiredViewAsType(source, R.id.tv_word_daily, "field 'mTvDailyWord'", TextView.class);
        target.mTvDailyPhrase = Utils.findRequiredViewAsType(source, R.id.tv_phrase_daily, "field 'mTvDailyPhrase'", TextView.class);
        target.mTvWordAmount = Utils.findRequiredViewAsType(source, R.id.tv_word_amount, "field 'mTvWordAmount'", TextView.class);
        target.mTvPhraseAmount = Utils.findRequiredViewAsType(source, R.id.tv_phrase_amount, "field 'mTvPhraseAmount'", TextView.class);
        // Both progress bars are checked against the external ZzHorizontalProgressBar class in the
        // same way.
        target.mPbGraspWord = Utils.findRequiredViewAsType(source, R.id.pb_grasp, "field 'mPbGraspWord'", ZzHorizontalProgressBar.class);
        target.mPbGraspPhrase = Utils.findRequiredViewAsType(source, R.id.pb_phrase_grasp, "field 'mPbGraspPhrase'", ZzHorizontalProgressBar.class);
        view = Utils.findRequiredView(source, R.id.iv_skin, "field 'mIvSkin' and method 'click'");
        target.mIvSkin = Utils.castView(view, R.id.iv_skin, "field 'mIvSkin'", ImageView.class);
        viewIvSkin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.mGivAutumnSun = Utils.findRequiredViewAsType(source, R.id.gtv_autumn_sun, "field 'mGivAutumnSun'", GifImageView.class);
        target.mGivSummberLobster = Utils.findRequiredViewAsType(source, R.id.gtv_summer_lobster, "field 'mGivSummberLobster'", GifImageView.class);
        // Views bound only for their click use findRequiredView without a cast. Any View type is
        // accepted, but the id must still be present.
        view = Utils.findRequiredView(source, R.id.v_word_bg, "method 'click'");
        viewWordBg = view;
        // Same forwarding as above. The fragment keeps no field for this view, so its click
        // handler sees the view only through the argument.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.v_phrase_bg, "method 'click'");
        viewPhraseBg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_inform, "method 'click'");
        viewInform = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.v_search, "method 'click'");
        viewSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_listen, "method 'click'");
        viewListen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_practise, "method 'click'");
        viewPractise = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_word, "method 'click'");
        viewIvWord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_phrase, "method 'click'");
        viewIvPhrase = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        // The word and phrase ids come in parallel pairs (background, image, modify, add), and
        // both members of every pair go to the same click method.
        view = Utils.findRequiredView(source, R.id.tv_word_modify, "method 'click'");
        viewWordModify = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_phrase_modify, "method 'click'");
        viewPhraseModify = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add_word, "method 'click'");
        viewAddWord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add_phrase, "method 'click'");
        viewAddPhrase = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // Guards against a second unbind, which would otherwise hit a null listener reference
        // below and throw a NullPointerException instead.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // The fields are cleared first, so once unbind returns the fragment holds no view from
        // this layout.
        target.mLlEmptyWord = null;
        target.mLlEmptyPhrase = null;
        target.mIvAutumnTop = null;
        target.mGivSpringFlower = null;
        target.mIvDefaultPlanet = null;
        target.mIvDefaultBoard = null;
        target.mIvMaster = null;
        target.mIvAutumnTrain = null;
        target.mMeteor = null;
        target.mSnow = null;
        target.mIvSummer = null;
        target.mIvTalkArrow = null;
        target.mTvTalk = null;
        target.mTvStart = null;
        target.mInformCnt = null;
        target.mTvNameWord = null;
        target.mTvNamePhrase = null;
        target.mTvStudyWord = null;
        target.mTvStudyPhrase = null;
        target.mTvGraspWordNum = null;
        target.mTvGraspPhraseNum = null;
        target.mTvDailyWord = null;
        target.mTvDailyPhrase = null;
        target.mTvWordAmount = null;
        target.mTvPhraseAmount = null;
        target.mPbGraspWord = null;
        target.mPbGraspPhrase = null;
        target.mIvSkin = null;
        target.mGivAutumnSun = null;
        target.mGivSummberLobster = null;

        // Each listener is an anonymous class capturing target. Removing it and dropping the
        // reference stops these views from keeping the fragment reachable.
        viewIvMascot.setOnClickListener(null);
        viewIvMascot = null;
        viewTvStudyTip.setOnClickListener(null);
        viewTvStudyTip = null;
        viewTvStart.setOnClickListener(null);
        viewTvStart = null;
        viewIvSkin.setOnClickListener(null);
        viewIvSkin = null;
        // The twelve views without fragment fields can be reached only through these references,
        // which is why the constructor saves them.
        viewWordBg.setOnClickListener(null);
        viewWordBg = null;
        viewPhraseBg.setOnClickListener(null);
        viewPhraseBg = null;
        viewInform.setOnClickListener(null);
        viewInform = null;
        viewSearch.setOnClickListener(null);
        viewSearch = null;
        viewListen.setOnClickListener(null);
        viewListen = null;
        viewPractise.setOnClickListener(null);
        viewPractise = null;
        viewIvWord.setOnClickListener(null);
        viewIvWord = null;
        viewIvPhrase.setOnClickListener(null);
        viewIvPhrase = null;
        viewWordModify.setOnClickListener(null);
        viewWordModify = null;
        viewPhraseModify.setOnClickListener(null);
        viewPhraseModify = null;
        viewAddWord.setOnClickListener(null);
        viewAddWord = null;
        viewAddPhrase.setOnClickListener(null);
        viewAddPhrase = null;
    }
}
