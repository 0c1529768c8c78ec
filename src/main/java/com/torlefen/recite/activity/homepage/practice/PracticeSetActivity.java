/*
 * Lets the user turn the four practice modes and the practice sound on or off, and choose the word
 * range and word type. Each change is written straight to the SpUtils preferences. initView reads
 * every stored value into both a boolean field and its switch before it attaches the shared
 * switchListener. The listener refuses to turn off a mode when isFewModesEnabled reports too few
 * left, and undoes that toggle through handler. Range and type are picked in popups built on first
 * use, and leaving sets RESULT_OK and finishes so PractiseActivity rereads the preferences.
 */
package com.torlefen.recite.activity.homepage.practice;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hmy.popwindow.PopItemAction;
import com.hmy.popwindow.PopWindow;
import com.torlefen.recite.R;
import com.torlefen.recite.activity.BaseActivity;
import com.torlefen.recite.utils.SpUtils;
import com.torlefen.recite.utils.ThemeUtils;
import com.torlefen.recite.utils.ToastUtils;
import com.torlefen.recite.view.LwSwitchButton;

public class PracticeSetActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_switch_sound)
    LwSwitchButton mSwitchSound;
    @BindView(R.id.iv_switch_word_pick_mean)
    LwSwitchButton mIvWordPickMean;
    @BindView(R.id.iv_switch_pick_word)
    LwSwitchButton mIvMeanPick;
    @BindView(R.id.iv_switch_mean_spell_word)
    LwSwitchButton mIvMeanSpell;
    @BindView(R.id.iv_switch_listen_pick_word)
    LwSwitchButton mIvListenPick;
    @BindView(R.id.tv_range_choose)
    TextView mTvRange;
    @BindView(R.id.tv_type_choose)
    TextView mTvType;

    /**
     * Built on first tap by showTypePop or showRangePop and reused on later taps, so each popup is
     * created at most once per activity instance.
     */
    private PopWindow typePop;
    private PopWindow rangePop;

    private boolean sound;
    private boolean range;
    /**
     * These mirror the stored mode preferences and are read by isFewModesEnabled. Each is written
     * only in the listener's accepted branch, so during a callback they still hold the state from
     * before the toggle.
     */
    private boolean wordPickMean;
    private boolean meanPickWord;
    private boolean meanSpellWord;
    private boolean listenPickWord;

    @Override
    public void initView(Bundle savedInstanceState) {
        mTvTitle.setText("练习设置");

        // Each switch is set to its stored value and then themed. The listener is attached only at
        // the end, so these initial setChecked calls happen with no listener set.
        wordPickMean = SpUtils.getPracticeWordPickMean();
        mIvWordPickMean.setChecked(wordPickMean);
        ThemeUtils.setSwitchBackgrand(mIvWordPickMean);
        meanPickWord = SpUtils.getPracticeMeanPickWord();
        mIvMeanPick.setChecked(meanPickWord);
        ThemeUtils.setSwitchBackgrand(mIvMeanPick);
        meanSpellWord = SpUtils.getPracticeMeanSpellWord();
        mIvMeanSpell.setChecked(meanSpellWord);
        ThemeUtils.setSwitchBackgrand(mIvMeanSpell);
        listenPickWord = SpUtils.getPracticeListenPickWord();
        mIvListenPick.setChecked(listenPickWord);
        ThemeUtils.setSwitchBackgrand(mIvListenPick);
        sound = SpUtils.getPracticeSound();
        mSwitchSound.setChecked(sound);
        ThemeUtils.setSwitchBackgrand(mSwitchSound);
        range = SpUtils.getPracticeRange();
        // true means mastered words and false means words still being learned, matching the range
        // popup and PractiseActivity.buildWordQuery (fam_level=5 versus levels 1 to 4).
        mTvRange.setText(range ? "掌握的单词" : "正在学习的单词");
        int practiceType = SpUtils.getPracticeType();
        // Type codes 1, 2 and 3 match the items in showTypePop; any other stored value leaves the
        // label as the layout sets it.
        switch (practiceType) {
            case 1:
                mTvType.setText("单词");
                break;
            case 2:
                mTvType.setText("词组");
                break;
            case 3:
                mTvType.setText("单词和词组");
                break;
        }
        setSwitchListeners();
    }

    private void setSwitchListeners() {
        mIvWordPickMean.setOnCheckedChangeListener(switchListener);
        mIvMeanPick.setOnCheckedChangeListener(switchListener);
        mIvMeanSpell.setOnCheckedChangeListener(switchListener);
        mIvListenPick.setOnCheckedChangeListener(switchListener);
        mSwitchSound.setOnCheckedChangeListener(switchListener);
    }

    /**
     * One listener serves all five switches and dispatches on the view id.
     */
    LwSwitchButton.OnCheckedChangeListener switchListener = new LwSwitchButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(LwSwitchButton buttonView, boolean isChecked) {
            // Accepts any switch-on, any sound change, and a mode switch-off only while
            // isFewModesEnabled is true. The flags still hold the old values here. With two modes
            // already off, turning off a third counts 2 < 3 and is kept; with three off, turning
            // off the last counts 3 and is refused, so at least one mode stays on.
            if (isChecked || buttonView.getId() == R.id.iv_switch_sound || isFewModesEnabled()) {
                switch (buttonView.getId()) {
                    case R.id.iv_switch_sound:
                        sound = isChecked;
                        SpUtils.savePracticeSound(isChecked);
                        break;
                    case R.id.iv_switch_word_pick_mean:
                        wordPickMean = isChecked;
                        SpUtils.savePracticeWordPickMean(isChecked);
                        break;
                    case R.id.iv_switch_pick_word:
                        meanPickWord = isChecked;
                        SpUtils.savePracticeMeanPickWord(isChecked);
                        break;
                    case R.id.iv_switch_mean_spell_word:
                        meanSpellWord = isChecked;
                        SpUtils.savePracticeMeanSpellWord(isChecked);
                        break;
                    case R.id.iv_switch_listen_pick_word:
                        listenPickWord = isChecked;
                        SpUtils.savePracticeListenPickWord(isChecked);
                        break;
                }
            }else{
                // A refused switch-off is undone by a message to handler rather than inline, so
                // the re-check runs in a later main-thread pass after this callback returns. The
                // stored preference and the flag are left untouched.
                Message message = Message.obtain();
                message.obj = buttonView;
                message.what = 0;
                handler.sendMessage(message);
                return;
            }
        }
    };

    /**
     * Handles only what == 0: it re-checks the switch carried in obj and shows a toast. Returning
     * false also lets the plain Handler's own empty handleMessage run.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0){
                LwSwitchButton button = (LwSwitchButton) msg.obj;
                button.setChecked(true);
                ToastUtils.showToast(PracticeSetActivity.this,"老铁，怎么滴也得留一个呀～");
            }
            return false;
        }
    });

    // true while fewer than three of the four practice modes are switched off
    public boolean isFewModesEnabled() {
        // Counts the modes that are switched off; sound is not part of the count.
        int limit = 0;
        if (!wordPickMean) {
            limit++;
        }
        if (!meanPickWord) {
            limit++;
        }
        if (!meanSpellWord) {
            limit++;
        }
        if (!listenPickWord) {
            limit++;
        }
        return limit < 3;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_practise_set;
    }

    @OnClick({R.id.iv_back, R.id.tv_range_choose, R.id.image_range, R.id.tv_type_choose, R.id.image_type,
            R.id.tv_pick_word, R.id.tv_mean_spell_word, R.id.tv_listen_pick_word, R.id.tv_pick_mean})
    public void click(View v) {
        // The text view and the arrow image share a case, so either one opens the same popup.
        switch (v.getId()) {
            case R.id.image_type:
            case R.id.tv_type_choose:
                showTypePop();
                break;
            case R.id.image_range:
            case R.id.tv_range_choose:
                showRangePop();
                break;
            case R.id.iv_back:
                // RESULT_OK goes back with the launching intent. PractiseActivity then reloads its
                // words if the type or range differs from what it loaded.
                setResult(RESULT_OK, getIntent());
                finish();
                break;
        }
    }

    private void showTypePop() {
        // Any exception from building or showing the popup is printed and swallowed, leaving the
        // screen unchanged.
        try {
            if (typePop == null) {
                // Each item writes its type code to SpUtils and updates the label at once; the
                // Cancel-style item has no listener.
                typePop = new PopWindow.Builder(this).setStyle(PopWindow.PopWindowStyle.PopUp).addItemAction(new PopItemAction("单词", PopItemAction.PopItemStyle.Normal, new PopItemAction.OnClickListener() {
                    @Override
                    public void onClick() {
                        SpUtils.savePracticeType(1);
                        mTvType.setText("单词");
                    }
                })).addItemAction(new PopItemAction("词组", PopItemAction.PopItemStyle.Normal, new PopItemAction.OnClickListener() {
                    @Override
                    public void onClick() {
                        SpUtils.savePracticeType(2);
                        mTvType.setText("词组");
                    }
                })).addItemAction(new PopItemAction("单词和词组", PopItemAction.PopItemStyle.Normal, new PopItemAction.OnClickListener() {
                    @Override
                    public void onClick() {
                        SpUtils.savePracticeType(3);
                        mTvType.setText("单词和词组");
                    }
                })).addItemAction(new PopItemAction("取消", PopItemAction.PopItemStyle.Cancel)).create();
            }
            typePop.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showRangePop() {
        try {
            if (rangePop == null) {
                // false selects words being learned and true selects mastered words, the same
                // boolean initView reads back for the label.
                rangePop = new PopWindow.Builder(this).setStyle(PopWindow.PopWindowStyle.PopUp).addItemAction(new PopItemAction("在学的单词", PopItemAction.PopItemStyle.Normal, new PopItemAction.OnClickListener() {
                    @Override
                    public void onClick() {
                        SpUtils.savePracticeRange(false);
                        mTvRange.setText("在学的单词");
                    }
                })).addItemAction(new PopItemAction("掌握的单词", PopItemAction.PopItemStyle.Normal, new PopItemAction.OnClickListener() {
                    @Override
                    public void onClick() {
                        SpUtils.savePracticeRange(true);
                        mTvRange.setText("掌握的单词");
                    }
                })).addItemAction(new PopItemAction("取消", PopItemAction.PopItemStyle.Cancel)).create();
            }
            rangePop.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_OK, getIntent());
        finish();
    }

}
