/*
 * Runs one word-to-meaning question: the word is shown with a shuffled, non-scrolling list of
 * candidate meanings. The host PractiseActivity calls setWord, which stores the question and posts
 * message 0; the handler then fills the views, retrying every 100 ms until the views are bound. A
 * pick whose meaning text matches sets answered, plays an animation and, after a delay, posts
 * message 1, which clears the screen and calls showNextWord. A wrong pick vibrates and shakes the
 * row.
 */
package com.torlefen.recite.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.torlefen.recite.R;
import com.torlefen.recite.activity.homepage.practice.PractiseActivity;
import com.torlefen.recite.adapter.PickMeanAdapter;
import com.torlefen.recite.domain.Word;
import com.torlefen.recite.utils.Constant;
import com.torlefen.recite.utils.PromptToneUtils;
import com.torlefen.recite.utils.SpUtils;
import com.torlefen.recite.utils.TipUtils;
import com.torlefen.recite.utils.WordShowUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 英译汉单词选择释义
 */
public class WordPickMeanFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {


    @BindView(R.id.tv_word)
    TextView mTvWord;
    @BindView(R.id.rv_mean)
    RecyclerView mRvMean;
    @BindView(R.id.cl_layout)
    ConstraintLayout layout;

    private Word currentWord;
    private PickMeanAdapter meanAdapter;
    /**
     * True from a correct pick until the next setWord; it blocks further taps and the wrong-answer
     * shake.
     */
    private boolean answered = false;
    /**
     * Holds the caller's list itself, so the shuffle below reorders that same list.
     */
    private List<Word> meanChoices;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_word_pick_mean;
    }

    @Override
    protected void initView() {
        initMeanList();
    }

    @Override
    protected void lazyLoad() {
    }

    /**
     * Bound to the looper of the thread that creates the fragment.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                int what = msg.what;
                switch (what) {
                    case 0:
                        if (mTvWord == null) {
                            // setWord can run before the views are bound, so the message is
                            // reposted every 100 ms until mTvWord exists.
                            handler.sendEmptyMessageDelayed(0, 100);
                            return false;
                        }
                        mTvWord.setText(WordShowUtils.formatWord(currentWord.getName()));
                        // Shuffled on each display, so the same four choices can appear in a
                        // different order every time.
                        Collections.shuffle(meanChoices);    //打乱顺序
                        meanAdapter.setNewData(meanChoices);
                        break;
                    case 1:
                        tryLazyLoad();
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    });

    private void tryLazyLoad() {
        try {
            mTvWord.setText("");
            ArrayList<Word> list = new ArrayList<>();
            meanAdapter.setNewData(list);
            //刷新界面后再去加载下一个单词
            PractiseActivity activity = (PractiseActivity) getActivity();
            activity.showNextWord();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param activity
     * @param view
     * @Description: 答错时震动并抖动提示
     */
    private void shakeWrong(PractiseActivity activity, View view) {
        try {
            if (answered) { //防止重复操作
                return;
            }
            // A 500 ms vibration and a 700 ms shake on the tapped row.
            TipUtils.Vibrate(activity, 500);
            YoYo.with(Techniques.Shake).duration(700).playOn(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initMeanList() {
        try {
            final FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            ArrayList<Word> testList = new ArrayList<>();
            meanAdapter = new PickMeanAdapter(R.layout.adapter_pick_mean, testList);
            meanAdapter.setOnItemClickListener(this);
            mRvMean.setAdapter(meanAdapter);
            // Scrolling is disabled, so every choice has to fit in the visible area.
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            mRvMean.setLayoutManager(mLayoutManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setWord(Word word, List<Word> meanWordList) {
        currentWord = word;
        meanChoices = meanWordList;
        answered = false;
        // Resets answered before the delayed message, so taps on the new choices are accepted.
        handler.sendEmptyMessageDelayed(0, 100);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            if (answered) {
                return;
            }
            PractiseActivity activity = (PractiseActivity) getActivity();
            if (activity == null) {
                return;
            }
            Word checkWord = (Word) adapter.getData().get(position);
            //答对了的处理
            if (TextUtils.equals(checkWord.getMean(), currentWord.getMean())) {
                answered = true;
                YoYo.with(Techniques.RubberBand).duration(1200).playOn(view);
                //根据设置训练界面播放声音和时长 若需要播放声音则时长向后延迟些。。。
                if (SpUtils.getPracticeSound()) {
                    PromptToneUtils.getInstance().play(Constant.AUDIO_TYPE_MASTER, new PromptToneUtils.Callback() {
                        @Override
                        public void playComplete() {
                            handler.sendEmptyMessageDelayed(1, 300);
                        }
                    });

                } else {
                    handler.sendEmptyMessageDelayed(1, 1200);
                }

            } else {
                shakeWrong(activity, view);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

}
