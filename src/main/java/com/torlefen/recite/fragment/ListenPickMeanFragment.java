/*
 * Runs one listen-and-choose question inside PractiseActivity. setQuestion stores the spoken word
 * and its answer options. After that, a Handler bound to the thread that created the fragment does
 * the work through message codes: it fills the option list, plays the word's audio, swaps the horn
 * icon between still and animated, and moves to the next question. A tapped option is correct when
 * its meaning matches the current word's; a match locks further answers, plays an optional tone
 * and, after 1200 ms, asks the activity for the next word. A miss vibrates the device and shakes
 * the tapped row. The helper methods and the item-click handler catch and print their own
 * exceptions.
 */
package com.torlefen.recite.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.torlefen.recite.R;
import com.torlefen.recite.activity.homepage.practice.PractiseActivity;
import com.torlefen.recite.adapter.PickMeanAdapter;
import com.torlefen.recite.app.SysApplication;
import com.torlefen.recite.domain.Word;
import com.torlefen.recite.utils.Constant;
import com.torlefen.recite.utils.MediaPlayerUtils;
import com.torlefen.recite.utils.PromptToneUtils;
import com.torlefen.recite.utils.SpUtils;
import com.torlefen.recite.utils.ThemeUtils;
import com.torlefen.recite.utils.TipUtils;

import java.util.ArrayList;
import java.util.List;

public class ListenPickMeanFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.iv_horn)
    ImageView mIvHorn;
    @BindView(R.id.rv_mean)
    RecyclerView mRvMean;
    @BindView(R.id.cl_layout)
    ConstraintLayout layout;

    /**
     * Created in initAdapter. The handler and tryLazyLoad both use it, so initView must run before
     * a question is shown.
     */
    private PickMeanAdapter adapter;
    private MediaPlayerUtils player; //音频播放器

    private Word currentWord; //当前单词
    private List<Word> wordList; //选项列表
    /**
     * Set on a correct tap and cleared by setQuestion; while it is true, further taps are ignored.
     */
    private boolean answered = false; //是否已经回答问题

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_listen_pick_mean;
    }

    /**
     * Message codes: 0 fills the options, 1 sets the still horn icon, 2 sets the animated horn
     * icon, 3 plays the audio, and 4 moves to the next question. Returning false lets the
     * Handler's own handleMessage run as well, and that method does nothing by default.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // setQuestion may be called before the view is bound. This case re-posts
                    // itself every 100 ms until mRvMean exists, with no retry limit.
                    if (mRvMean == null) {
                        handler.sendEmptyMessageDelayed(0, 100);
                        break;
                    }
                    adapter.setNewData(wordList);
                    // Audio starts only after the options are in the list, because code 3 is sent
                    // from code 0.
                    handler.sendEmptyMessage(3);
                    break;
                case 1:
                    ThemeUtils.setIconVoice(SysApplication.getContext(), mIvHorn);
                    break;
                case 2:
                    ThemeUtils.setIconDynamicVoice(SysApplication.getContext(), mIvHorn);
                    break;
                case 3: //播放音频
                    playWordSound();
                    break;
                case 4: //自动跳入下一题
                    tryLazyLoad();
                    break;
            }
            return false;
        }
    });

    /**
     * 跳入下一题
     */
    private void tryLazyLoad() {
        try {
            // Clearing the options stops the old answers from showing while the activity prepares
            // the next word. A host that is not a PractiseActivity, or a detached fragment, throws
            // inside the try and is only printed.
            ArrayList<Word> list = new ArrayList<>();
            adapter.setNewData(list);
            ((PractiseActivity) getActivity()).showNextWord();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 答错抖动
     */
    private void shakeOnWrong(PractiseActivity activity, View view) {
        try {
            if (answered) return;
            TipUtils.Vibrate(activity, 500L);
            YoYo.with(Techniques.Shake).duration(700).playOn(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化列表
     */
    private void initAdapter() {
        try {
            FragmentActivity activity = getActivity();
            if (activity == null) return;

            ArrayList<Word> list = new ArrayList<>();
            adapter = new PickMeanAdapter(R.layout.adapter_pick_mean, list);
            adapter.setOnItemClickListener(this);
            mRvMean.setAdapter(adapter);

            // Vertical scrolling is disabled, so the option rows stay fixed in place.
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            mRvMean.setLayoutManager(layoutManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放单词音频
     */
    private void playWordSound() {
        try {
            // A new player is made for each playback. Its callbacks post code 2 when the audio is
            // prepared, which shows the animated horn, and code 1 half a second after playback
            // ends, which restores the still icon.
            player = new MediaPlayerUtils(new MediaPlayerUtils.Callback() {
                @Override
                public void onCompletion(Object object) {
                    ListenPickMeanFragment.this.handler.sendEmptyMessageDelayed(1, 500L);
                }

                @Override
                public void onPrepared(Object object) {
                    ListenPickMeanFragment.this.handler.sendEmptyMessage(2);
                }
            });
            // If no question has been set, currentWord is null; the resulting exception is caught
            // and printed, and nothing plays.
            player.play(currentWord.getWid(), 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置问题
     */
    public void setQuestion(Word question, List<Word> options) {
        this.currentWord = question;
        this.wordList = options;
        answered = false;
        // Delivery is delayed by 100 ms, and code 0 keeps re-posting until the list view exists,
        // so this may be called before the fragment's view is created.
        handler.sendEmptyMessageDelayed(0, 100);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    protected void initView() {
        initAdapter();
    }

    @OnClick({R.id.iv_horn})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_horn:
                // Replays the current word through the same code-3 path that runs after the
                // options load.
                handler.sendEmptyMessage(3);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            PractiseActivity activity = (PractiseActivity) getActivity();
            if (activity == null) return;
            // After a correct answer, taps are ignored until setQuestion resets the flag.
            if (answered) return;

            Word word = (Word) adapter.getData().get(position);

            // Options are matched by meaning, so any option whose meaning equals the word's counts
            // as correct. TextUtils.equals also treats two null meanings as equal.
            if (TextUtils.equals(word.getMean(), currentWord.getMean())) { //恭喜答对问题
                answered = true;
                YoYo.with(Techniques.RubberBand).duration(1000).playOn(view);

                // With the practice-sound setting on, the 1200 ms wait starts only after the
                // prompt tone finishes; otherwise it starts at once. In both cases code 4 then
                // clears the options and calls showNextWord.
                if (SpUtils.getPracticeSound()) {
                    PromptToneUtils.getInstance().play(Constant.AUDIO_TYPE_MASTER, new PromptToneUtils.Callback() {
                        @Override
                        public void playComplete() {
                            handler.sendEmptyMessageDelayed(4, 1200);
                        }
                    });
                } else {
                    handler.sendEmptyMessageDelayed(4, 1200);
                }
            } else {
                shakeOnWrong(activity, view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
