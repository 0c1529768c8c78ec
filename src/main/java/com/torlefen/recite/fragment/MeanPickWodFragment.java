/*
 * Runs a pick-the-word exercise: the current word's meanings are listed, and the learner taps the
 * matching word among shuffled candidates. setData resets the answered flag and schedules
 * tryLazyLoad through the Handler. tryLazyLoad retries every 100 ms until the views are bound,
 * then fills both lists. A correct tap locks further taps, plays success feedback, and after the
 * tone or a fixed delay clears the candidates and calls PractiseActivity.showNextWord. A wrong tap
 * only vibrates and shakes the tapped row.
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

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.torlefen.recite.R;
import com.torlefen.recite.activity.homepage.practice.PractiseActivity;
import com.torlefen.recite.adapter.PickWordAdapter;
import com.torlefen.recite.adapter.WordDetailMeanAdapter;
import com.torlefen.recite.domain.Meaning;
import com.torlefen.recite.domain.Word;
import com.torlefen.recite.utils.Constant;
import com.torlefen.recite.utils.PromptToneUtils;
import com.torlefen.recite.utils.SpUtils;
import com.torlefen.recite.utils.TipUtils;
import com.torlefen.recite.utils.WordShowUtils;
import com.torlefen.recite.view.MaxHeightRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MeanPickWodFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener{

    @BindView(R.id.rv_word)
    RecyclerView mRvWord;
    @BindView(R.id.rv_mean)
    MaxHeightRecyclerView mRvMean;
    @BindView(R.id.cl_layout)
    ConstraintLayout layout;

    private List<Word> wordList;
    private PickWordAdapter wordAdapter;
    private WordDetailMeanAdapter meanAdapter;
    private Word currentWord;
    /**
     * True from the correct tap until the next setData. It blocks every tap in that window, so one
     * word cannot advance twice.
     */
    private boolean answered = false;

    /**
     * Code 0 loads the meanings and candidates, retrying while the views are unbound. Code 1
     * clears the candidates and moves to the next word.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    tryLazyLoad();
                    break;
                case 1:
                    clearWords();
                    break;
            }
            return false;
        }
    });

    @Override
    protected void initView() {
        try {
            initWordAdapter();
            initMeanAdapter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mean_pick_word;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onHiddenChanged(boolean isVisible) {
        super.onHiddenChanged(isVisible);

    }

    /**
     * 单词点击事件
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Returns quietly when detached, because both kinds of feedback need the activity.
        try {
            PractiseActivity activity = (PractiseActivity) getActivity();
            if (activity == null) {
                return;
            }
            if (answered) {
                return;
            }
            // Reads from the adapter's current data, so position refers to the shuffled order on
            // screen.
            Word word = (Word) adapter.getData().get(position);
            // Compares names exactly, with case, so only a candidate equal to currentWord's name
            // counts as correct.
            if (TextUtils.equals(word.getName(), currentWord.getName())) {
                answered = true;
                YoYo.with(Techniques.RubberBand).duration(1000).playOn(view);
                // Advances 300 ms after the success tone, or after a fixed 1200 ms without sound;
                // the rubber-band animation lasts 1000 ms.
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
                showWrongFeedback(activity, view);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示错误的反馈
     */
    private void showWrongFeedback(PractiseActivity activity, View target) {
        try {
            // This repeats the caller's answered check, so feedback is never shown after the word
            // is solved.
            if (answered) {
                return;
            }
            TipUtils.Vibrate(activity, 500);
            YoYo.with(Techniques.Shake).duration(700).playOn(target);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除词单；展示下一个
     */
    private void clearWords() {
        try {
            // Emptying the candidates before showNextWord removes the old choices while the next
            // word loads.
            ArrayList<Word> list = new ArrayList<>();
            wordAdapter.setNewData(list);
            PractiseActivity activity = (PractiseActivity)getActivity();
            activity.showNextWord();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * r初始化词单RV
     */
    private void initWordAdapter() {
        // Starts with an empty list. tryLazyLoad fills it once setData has supplied the
        // candidates.
        try {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            ArrayList<Word> list = new ArrayList<>();
            wordAdapter = new PickWordAdapter(R.layout.adapter_pick_word, list);
            wordAdapter.setOnItemClickListener(this);
            mRvWord.setAdapter(wordAdapter);
            // Vertical scrolling is turned off, so rows past the list's visible height cannot be
            // reached by swiping.
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            mRvWord.setLayoutManager(layoutManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化释义RV
     */
    private void initMeanAdapter() {
        try {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            // Starts with no data; tryLazyLoad fills it.
            meanAdapter = new WordDetailMeanAdapter(R.layout.adapter_practice_mean);
            mRvMean.setAdapter(meanAdapter);
            mRvMean.setLayoutManager(new LinearLayoutManager(activity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Also runs from code 0. It needs currentWord and wordList from setData.
     */
    public void tryLazyLoad() {
        try {
            // mRvMean is null until the views are bound, so a setData that arrives early is
            // retried every 100 ms.
            if (mRvMean == null) {
                handler.sendEmptyMessageDelayed(0,100);
                return;
            }
            List<Meaning> list = WordShowUtils.getMeaning(currentWord.getMean(), currentWord.getWid());
            meanAdapter.setNewData(list);
            // Shuffles the list from setData in place and hands that same list to the adapter, so
            // the caller's list is reordered too.
            Collections.shuffle(wordList);
            wordAdapter.setNewData(wordList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a candidate whose name equals word's name can be answered correctly. The lists load 100
     * ms later, or once the views are bound.
     */
    public void setData(Word word,List<Word> list) {
        this.currentWord = word;
        this.wordList = list;
        answered = false;
        handler.sendEmptyMessageDelayed(0, 100);
    }
}
