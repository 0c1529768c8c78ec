/*
 * Runs a listen-and-spell exercise. The host supplies a Word through setData, and the learner can
 * then tap the horn to hear it, type the spelling and confirm, or tap "unknown" to see the answer.
 * Every timed step goes through one main-thread Handler. Its message codes switch the horn icon,
 * start playback, move on, and clear the input after a miss. Moving on calls
 * PractiseActivity.showNextWord, so the fragment must sit in that activity. Playback, reveal and
 * checking all read word, so setData must come before any click.
 */
package com.torlefen.recite.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.torlefen.recite.R;
import com.torlefen.recite.activity.homepage.practice.PractiseActivity;
import com.torlefen.recite.domain.Word;
import com.torlefen.recite.utils.Constant;
import com.torlefen.recite.utils.MediaPlayerUtils;
import com.torlefen.recite.utils.PromptToneUtils;
import com.torlefen.recite.utils.SoftKeyboardUtils;
import com.torlefen.recite.utils.SpUtils;
import com.torlefen.recite.utils.ThemeUtils;
import com.torlefen.recite.utils.TipUtils;
import com.torlefen.recite.view.shadow.LmShadow;

/**
 * 听音拼写
 */

public class ListenSpellFragment extends BaseFragment {

    @BindView(R.id.iv_horn)
    ImageView mIvHorn;
    @BindView(R.id.ll_layout)
    LinearLayout mLayout;
    @BindView(R.id.et_word_spell)
    EditText mEtSpell;
    @BindView(R.id.sl_comfirm)
    LmShadow mSlComfirm;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;

    private Context context;
    private Word word;
    private MediaPlayerUtils player;

    /**
     * Message codes: 0 restores the still horn icon, 1 shows the animated one, 2 plays the current
     * word, 3 moves to the next word, 4 empties and refocuses the input. Returning false lets the
     * Handler's own handleMessage run too, and that does nothing extra here.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    ThemeUtils.setIconVoice(getContext(), mIvHorn);
                    break;
                case 1:
                    ThemeUtils.setIconDynamicVoice(getContext(), mIvHorn);
                    break;
                case 2:
                    playWord(word.getWid());
                    break;
                case 3:
                    // Removes any other pending advance, so several queued code-3 messages move on
                    // only once. An example is repeated "unknown" taps, each of which queues one.
                    handler.removeMessages(3);
                    finishWord();
                    break;
                case 4:
                    mEtSpell.setText("");
                    mEtSpell.requestFocus();
                    break;
            }
            return false;
        }
    });

    /**
     * Horn replays through the handler (code 2) instead of calling playWord directly, unknown
     * reveals the answer, and confirm checks the input.
     */
    @OnClick({R.id.iv_horn, R.id.tv_unknown, R.id.tv_confirm})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_unknown:
                tryLazyLoad();
                break;

            case R.id.iv_horn:
                handler.sendEmptyMessage(2);
                break;

            case R.id.tv_confirm:
                checkSpelling();
                break;
        }
    }

    @Override
    protected void initView() {
        // Theme and animation failures are only logged, so the bound layout still appears without
        // styling.
        try {
            ThemeUtils.setIconVoice(getContext(), mIvHorn);
            YoYo.with(Techniques.BounceIn).duration(500L).playOn(mLayout);

            ThemeUtils.setShadowBgColor(mSlComfirm);
            ThemeUtils.setTvColor(mTvConfirm);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_listen_spell;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onHiddenChanged(boolean isVisible) {
        super.onHiddenChanged(isVisible);
        // The entrance bounce is replayed whenever onHiddenChanged is called with false.
        if (!isVisible) {
            YoYo.with(Techniques.BounceIn).duration(500L).playOn(mLayout);
        }
    }

    /**
     * 不认识
     */
    private void tryLazyLoad() {
        // Puts the correct spelling into the input and queues an advance for 2 s later. No flag is
        // set here, so the input stays editable and confirm still works until the advance fires.
        mEtSpell.setText(word.getName());
        handler.sendEmptyMessageDelayed(3, 2000L);
    }

    /**
     * 检查拼写是否正确
     */
    private void checkSpelling() {
        // Returns quietly when the fragment is detached, because the miss feedback needs the
        // activity for vibration.
        try {
            PractiseActivity activity = (PractiseActivity) getActivity();
            if (activity == null) {
                return;
            }
            // All spaces are removed and the text is lowercased, e.g. "Ice Cream" becomes
            // "icecream". The result is written back so the learner sees exactly what was
            // compared.
            String inputWord = mEtSpell.getText().toString().replace(" ", "").toLowerCase();
            mEtSpell.setText(inputWord);
            mEtSpell.clearFocus();
            // The match ignores case. On success the name in its original case replaces the typed
            // text.
            if (TextUtils.equals(inputWord, word.getName().toLowerCase())) {
                mEtSpell.setText(word.getName());
                YoYo.with(Techniques.RubberBand).duration(1200).playOn(mEtSpell);
                // With practice sound on, the advance waits for the tone to finish plus 300 ms.
                // Otherwise it waits a fixed 1200 ms, the same length as the rubber-band
                // animation.
                if (SpUtils.getPracticeSound()) {
                    PromptToneUtils.getInstance().play(Constant.AUDIO_TYPE_MASTER, new PromptToneUtils.Callback() {
                        @Override
                        public void playComplete() {
                            handler.sendEmptyMessageDelayed(3, 300);
                        }
                    });
                } else {
                    handler.sendEmptyMessageDelayed(3, 1200);
                }
            } else {
                // A miss vibrates for 500 ms and shakes for 700 ms. Code 4 then clears the input
                // at 1000 ms, after the shake has ended.
                TipUtils.Vibrate(activity, 500);
                YoYo.with(Techniques.Shake).duration(700).playOn(mEtSpell);
                handler.sendEmptyMessageDelayed(4, 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 完成此单词
     */
    private void finishWord() {
        // Asks the activity for the next word, then hides the keyboard tied to the spell input.
        // Does nothing once detached.
        final PractiseActivity activity = (PractiseActivity) getActivity();
        if (activity == null) {
            return;
        }
        activity.showNextWord();
        SoftKeyboardUtils.hideSoftKeyboard(activity, mEtSpell);
    }

    private void playWord(int wordId) {
        try {
            // The player is built once and reused. Its callbacks switch the horn to the animated
            // icon when playback is prepared, and back to the still icon 500 ms after it
            // completes.
            if (player == null) {
                player = new MediaPlayerUtils(new MediaPlayerUtils.Callback() {
                    @Override
                    public void onCompletion(Object object) {
                        handler.sendEmptyMessageDelayed(0, 500);
                    }

                    @Override
                    public void onPrepared(Object object) {
                        handler.sendEmptyMessage(1);
                    }
                });
            }
            player.play(wordId, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only stores the values. Nothing is drawn or played here, so the first sound comes from a
     * horn tap.
     */
    public void setData(Word word, Context context) {
        this.context = context;
        this.word = word;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Logs the detach under the base fragment's tag.
        Log.d(this.tag, "onDetach : Context被清空");
    }
}
