/*
 * Runs a meaning-to-spelling exercise. setData plays the word, resets the flags and schedules the
 * meaning list, and the learner types into a field that accepts only letters and spaces. Each edit
 * is checked silently until the first explicit check; confirm checks and reports a miss, and
 * "unknown" reveals the answer. A correct answer or a reveal sets answered, and after a tone or a
 * fixed delay finishWord clears the screen and calls PractiseActivity.showNextWord. One
 * main-thread Handler carries all delayed steps, including the horn icon switching around
 * playback.
 */
package com.torlefen.recite.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.torlefen.recite.R;
import com.torlefen.recite.activity.homepage.practice.PractiseActivity;
import com.torlefen.recite.adapter.WordDetailMeanAdapter;
import com.torlefen.recite.app.SysApplication;
import com.torlefen.recite.domain.Meaning;
import com.torlefen.recite.domain.Word;
import com.torlefen.recite.utils.Constant;
import com.torlefen.recite.utils.MediaPlayerUtils;
import com.torlefen.recite.utils.PromptToneUtils;
import com.torlefen.recite.utils.SoftKeyboardUtils;
import com.torlefen.recite.utils.SpUtils;
import com.torlefen.recite.utils.ThemeUtils;
import com.torlefen.recite.utils.TipUtils;
import com.torlefen.recite.utils.WordShowUtils;
import com.torlefen.recite.view.MaxHeightRecyclerView;
import com.torlefen.recite.view.shadow.LmShadow;

import java.util.ArrayList;
import java.util.List;

/**
 * 释义拼写
 */

public class MeanSpellFragment extends BaseFragment {

    @BindView(R.id.cl_layout)
    ConstraintLayout layout;
    @BindView(R.id.iv_horn)
    ImageView mIvHorn;
    @BindView(R.id.et_word_spell)
    EditText mEtSpell;
    @BindView(R.id.sl_sure)
    LmShadow mLsSure;
    @BindView(R.id.rv_mean)
    MaxHeightRecyclerView mRvMean;

    private Context context;
    private Word word;
    private WordDetailMeanAdapter adapter;
    /**
     * Set by a correct answer or a reveal, and reset only in setData. While it is true, checkInput
     * and tryLazyLoad return at once, so the advance is scheduled once per word.
     */
    private boolean answered = false;
    /**
     * Set by confirm, by a correct match or by a reveal, and reset only in setData. Once it is
     * true, typing no longer runs automatic checks; only the confirm button checks.
     */
    private boolean hasChecked = false;
    private MediaPlayerUtils player;

    /**
     * Codes: 0 fills the meanings, 1 finishes the word, 2 clears the input after a miss, 3 shows
     * the animated horn, 4 the still horn, 5 plays the word. The icons take the application
     * context rather than the fragment's.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Views are not bound yet, so the load is retried every 100 ms until the
                    // meaning list exists.
                    if (mRvMean == null) {
                        handler.sendEmptyMessageDelayed(0, 100);
                        return false;
                    }
                    List<Meaning> list = WordShowUtils.getMeaning(word.getMean(), word.getWid());
                    adapter.setNewData(list);
                    break;
                case 1:
                    finishWord();
                    break;
                case 2:
                    mEtSpell.setText("");
                    mEtSpell.requestFocus();
                    break;
                case 3:
                    ThemeUtils.setIconDynamicVoice(SysApplication.getContext(), mIvHorn);
                    break;
                case 4:
                    ThemeUtils.setIconVoice(SysApplication.getContext(), mIvHorn);
                    break;
                case 5:
                    playWord(word.getWid());
                    break;

            }
            return false;
        }
    });

    /**
     * 点击监听事件
     *
     * @param view
     */
    @OnClick({R.id.tv_unknown, R.id.tv_confirm, R.id.iv_horn, R.id.ll_layout})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_horn:
                handler.sendEmptyMessage(5);
                break;

            case R.id.tv_unknown:
                tryLazyLoad();
                break;

            case R.id.tv_confirm:
                // Passes checkError as true, so a mismatch here gives miss feedback, unlike the
                // silent checks made while typing.
                checkInput(mEtSpell.getText().toString(), true);
                break;

            // Uses the context stored by setData to hide the keyboard.
            case R.id.ll_layout:
                SoftKeyboardUtils.hideSoftKeyboard(context, mEtSpell);
                break;
        }
    }

    @Override
    protected void initView() {
        try {
            initMeanView();
            ThemeUtils.setIconVoice(getContext(), mIvHorn);
            ThemeUtils.setShadowBgColor((mLsSure));
            addListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mean_spell;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onHiddenChanged(boolean isVisible) {
        super.onHiddenChanged(isVisible);
    }

    /**
     * 不认识时的处理方法
     */
    private void tryLazyLoad() {
        try {
            if (answered) {
                return;
            }
            // Both flags are set before the text changes. The watcher fired by setText then skips
            // checking, and later confirm taps return at once.
            answered = true;
            hasChecked = true;
            mEtSpell.setText(word.getName());
            mEtSpell.clearFocus();
            // Advances 300 ms after the "next" tone. Without sound it waits 4000 ms, so the
            // revealed spelling stays on screen longer than after a correct answer (1600 ms).
            if (SpUtils.getPracticeSound()) {
                PromptToneUtils.getInstance().play(Constant.AUDIO_TYPE_NEXT, new PromptToneUtils.Callback() {
                    @Override
                    public void playComplete() {
                        handler.sendEmptyMessageDelayed(1, 300);
                    }
                });
            } else {
                handler.sendEmptyMessageDelayed(1, 4000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 每输入一个字符EditText后，都进行输入检查
     *
     * @param inputString
     */
    private void checkInput(String inputString, boolean checkError) {
        try {
            final PractiseActivity activity = (PractiseActivity) getActivity();
            if (activity == null) {
                return;
            }
            if (answered) {
                return;
            }
            //去掉所有多余空格
            inputString = inputString.replaceAll(" {2,}", " ").toLowerCase().trim();
            String rightString = word.getName().toLowerCase().trim();
            if (TextUtils.equals(inputString, rightString)) {
                // hasChecked is set before setText, so the watcher fired by that change skips a
                // second check.
                hasChecked = true;
                mEtSpell.setText(inputString);
                mEtSpell.clearFocus();
                answered = true;
                // 成功后显示正确大小写
                mEtSpell.setText(word.getName());
                // 隐藏软键盘
                SoftKeyboardUtils.hideSoftKeyboard(context, mEtSpell);
                YoYo.with(Techniques.RubberBand).duration(1000).playOn(mEtSpell);
                // Advances 500 ms after the tone, or after a fixed 1600 ms without sound; either
                // way this outlasts the 1000 ms rubber-band.
                if (SpUtils.getPracticeSound()) {
                    PromptToneUtils.getInstance().play(Constant.AUDIO_TYPE_MASTER, new PromptToneUtils.Callback() {
                        @Override
                        public void playComplete() {
                            handler.sendEmptyMessageDelayed(1, 500);
                        }
                    });
                } else {
                    handler.sendEmptyMessageDelayed(1, 1600);
                }
            } else if (checkError) {
                // After a miss, automatic checks stop for this word. Code 2 clears the input at
                // 1000 ms, after the 700 ms shake; the watcher ignores that change.
                hasChecked = true;
                mEtSpell.clearFocus();
                TipUtils.Vibrate(activity, 500);
                YoYo.with(Techniques.Shake).duration(700).playOn(mEtSpell);
                handler.sendEmptyMessageDelayed(2, 1000);
                SoftKeyboardUtils.hideSoftKeyboard(context, mEtSpell);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires automatic checking and restricts the allowed characters. Failures are only logged.
     */
    private void addListeners() {
        //输入框
        try {
            mEtSpell.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Checks on every change until the first explicit check. For example, typing
                    // "cat" for the word "Cat" matches at the third letter and completes without
                    // confirm.
                    if (!hasChecked) {
                        String inputString = s.toString();
                        System.out.println("word : " + inputString);
                        checkInput(inputString, false);
                    }
                }
            });

            //只允许输入字母和空格
            mEtSpell.setKeyListener(new DigitsKeyListener() {
                @Override
                protected char[] getAcceptedChars() {
                    // Spaces are accepted so entries of several words can be typed; digits and
                    // punctuation are rejected.
                    String letters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ ";
                    return letters.toCharArray();
                }

                @Override
                public int getInputType() {
                    // TYPE_CLASS_TEXT keeps a text keyboard instead of the numeric one
                    // DigitsKeyListener would otherwise ask for.
                    return InputType.TYPE_CLASS_TEXT;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void finishWord() {
        try {
            PractiseActivity activity = (PractiseActivity) getActivity();
            if (activity == null) {
                return;
            }
            // Both flags are still true here, so clearing the input runs no check. The meaning
            // list is emptied before the next word is requested.
            mEtSpell.setText("");
            SoftKeyboardUtils.hideSoftKeyboard(context, mEtSpell);
            ArrayList<Meaning> list = new ArrayList<>();
            adapter.setNewData(list);
            activity.showNextWord();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses its own item layout for meanings. The list stays empty until code 0 fills it.
     */
    private void initMeanView() {
        try {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            adapter = new WordDetailMeanAdapter(R.layout.adapter_practice_spell_mean);
            mRvMean.setAdapter(adapter);
            mRvMean.setLayoutManager(new LinearLayoutManager(activity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void playWord(int wordId) {
        try {
            // The player is built once and reused. Its callbacks show the animated horn when
            // playback is prepared, and the still icon 500 ms after it completes.
            if (player == null) {
                player = new MediaPlayerUtils(new MediaPlayerUtils.Callback() {
                    @Override
                    public void onCompletion(Object object) {
                        handler.sendEmptyMessageDelayed(4, 500);
                    }

                    @Override
                    public void onPrepared(Object object) {
                        handler.sendEmptyMessage(3);
                    }
                });
            }
            player.play(wordId, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets both flags, starts playback of the new word at once, and loads its meanings 100 ms
     * later, or once the views are bound.
     */
    public void setData(Word word, Context context) {
        try {
            this.context = context;
            this.word = word;
            answered = false;
            hasChecked = false;
            playWord(word.getWid());
            handler.sendEmptyMessageDelayed(0, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
