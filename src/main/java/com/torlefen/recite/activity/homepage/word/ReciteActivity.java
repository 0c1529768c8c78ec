/*
 * Runs one word-study session: initData reads the intent extras to choose between showing one
 * word's details, normal plan study, an extra group or a full review, then loads word ids from the
 * SQLite words table into learnWords. New words come from two id pools and are shuffled; in normal
 * and review modes, review words are then mixed in. Each word's full row is read only when
 * moveToNextWord advances wordIndex, and the recall and detail fragments take turns inside
 * fl_recite. When the list runs out, or nothing is found, a popup or ClockActivity ends the
 * session, and confirming a popup returns to MainActivity.
 */
package com.torlefen.recite.activity.homepage.word;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.torlefen.recite.R;
import com.torlefen.recite.activity.BaseActivity;
import com.torlefen.recite.activity.homepage.MainActivity;
import com.torlefen.recite.app.UserSession;
import com.torlefen.recite.domain.LearnWord;
import com.torlefen.recite.domain.WordInfo;
import com.torlefen.recite.fragment.ReciteDetailFragment;
import com.torlefen.recite.fragment.ReciteRecallFragment;
import com.torlefen.recite.utils.AlertDialogUtils;
import com.torlefen.recite.utils.DaoUtils;
import com.torlefen.recite.utils.PopUtils;
import com.torlefen.recite.utils.SqliteUtils;
import com.torlefen.recite.utils.TimeUtils;
import com.torlefen.recite.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class ReciteActivity extends BaseActivity {


    @BindView(R.id.cl_empty)
    ConstraintLayout mClEmpty;
    @BindView(R.id.fl_recite)
    FrameLayout mFlRecite;
    /**
     * Set from the add_study extra; when true, loadStudyWords returns before loading review words
     * or showing the toast.
     */
    private boolean addStudy = false;//true表示加一组学习
    private boolean review = false;//true表示全复习
    /**
     * Set from the wid extra; any non-zero value makes initData skip loading, and a positive value
     * makes onBackPressed close at once.
     */
    private int wordId = 0;//>0表示直接查看该单词详情
    /**
     * Set from the add_amount extra; loadMixedWords refuses to run unless it is positive.
     */
    private int addAmount = 0;//临时增加单词数量

    /**
     * Both are refreshed on every show call, because a committed transaction cannot be reused, so
     * a new one is begun each time.
     */
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    /**
     * Created lazily on first show; after recreation, initData looks them up again by the tags
     * "recall" and "detail".
     */
    private ReciteRecallFragment recallFragment;
    private ReciteDetailFragment detailFragment;
    /**
     * After moveToNextWord, this points one past currentWord, so it doubles as the 1-based
     * position of the shown word.
     */
    private int wordIndex = 0;//当前学习单词索引
    /**
     * Session order of words; review words are appended or inserted into it after the shuffle.
     */
    private List<LearnWord> learnWords = new ArrayList<>();//学习的单词
    private List<LearnWord> reviewWords = new ArrayList<>();//复习的单词
    private WordInfo currentWord;
    /**
     * Used only by onBackPressed; the other popups build their own PopUtils instance.
     */
    private PopUtils popUtils = new PopUtils();

    /**
     * 加载正常所有学习的单词，包括新词和复习词
     */
    private void loadStudyWords(int wordLimit, int phraseLimit) {
        // wordLimit and phraseLimit are row limits for the low-id and high-id pools. A value of 0
        // skips that pool.
        try {
            // The low-id pool is loaded first, so wordCount is the list size right after it, and
            // the high-id count is whatever the second load added.
            loadLowIdWords(wordLimit);
            int wordCount = learnWords.size();
            loadHighIdWords(phraseLimit);
            int wrCount = learnWords.size() - wordCount;

            // Shuffling mixes the two pools, so words from both appear in random order.
            if (!learnWords.isEmpty()) {
                Collections.shuffle(learnWords);
            }
            // An extra group ends here, so it gets no review words and no toast.
            if (addStudy) return;

            //找到需要复习的单词混合顺序
            Random random = new Random();
            int amount = 0;
            if (review) {
                amount = loadRandomReviewWords();
                learnWords.addAll(reviewWords);
            } else {
                amount = loadDueReviewWords();
                for (int i = 0; i < amount; i++) {
                    // With 0 or 1 entries, nextInt(size - 1) would get a bound of 0 and throw
                    // IllegalArgumentException, so the word goes to the front instead.
                    if (learnWords.size() <= 1) {
                        learnWords.add(0, reviewWords.get(i));
                    } else {
                        // nextInt(size - 1) yields 0 to size-2, so a review word is never placed
                        // last; with 5 entries the index is 0 to 3, and the bound grows as each
                        // insert enlarges the list.
                        int index = random.nextInt(learnWords.size() - 1);
                        learnWords.add(index, reviewWords.get(i));
                    }
                }
            }

            //显示
            if (wordLimit != 0 || phraseLimit != 0) {
                String showStr = null;
                if (wordLimit > 0 && phraseLimit > 0) {
                    showStr = "单词" + wordCount + "个/词组" + wrCount + "个";
                } else if (wordLimit > 0) {
                    showStr = "单词" + wordCount + "个";
                } else if (phraseLimit > 0) {
                    showStr = "词组" + wrCount + "个";
                }

                // Example: limits 10 and 5 with 10 and 5 rows found plus 4 due reviews give a
                // toast listing 10 words, 5 phrases and 4 reviews.
                if (amount > 0) {
                    showStr = showStr + "/复习" + amount + "个";
                }
                ToastUtils.showToast(showStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The other fragment may not exist yet, for example the detail fragment before the first
     * reveal, so a null fragment is skipped.
     */
    private void hideFragment(FragmentTransaction fragmentTransaction, Fragment localFragment) {
        if (localFragment != null) {
            fragmentTransaction.hide(localFragment);
        }
    }

    /**
     * Appends up to amount random ids with fam_level 0, flagged learn_word or collect, and wid
     * below 800000, then returns how many were added. An amount of 0 or less returns 0 without a
     * query, and an exception keeps any rows already appended.
     */
    private int loadLowIdWords(int amount) {
        int wordCount = 0;
        if (amount > 0) {
            try {
                String sql = "select wid from words where fam_level=0 and (learn_word=1 or collect=1) and wid<800000 order by RANDOM() " +
                        "limit " + amount;
                Cursor cursor = SqliteUtils.getInstance().rawQuery(sql, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        int wid = cursor.getInt(cursor.getColumnIndex("wid"));
                        learnWords.add(new LearnWord(wid));
                        wordCount++;
                    }
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return wordCount;
    }

    /**
     * Same as loadLowIdWords, but for ids above 800000.
     */
    private int loadHighIdWords(int amount) {
        int wordCount = 0;
        if (amount > 0) {
            try {
                String sql = "select wid from words where fam_level=0 and (learn_word=1 or collect=1) and wid>800000 order by RANDOM() " +
                        "limit " + amount;
                Cursor cursor = SqliteUtils.getInstance().rawQuery(sql, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        int wid = cursor.getInt(cursor.getColumnIndex("wid"));
                        learnWords.add(new LearnWord(wid));
                        wordCount++;
                    }
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return wordCount;
    }

    /**
     * Returns true only after opening ClockActivity and finishing, when both of today's new-word
     * and new-phrase counts have reached their plans and today is not yet punched; initData then
     * stops. Any exception yields false and study continues.
     */
    private boolean checkPunchDone() {
        try {
            int wbTodayAmount = SqliteUtils.getTodayNewWordAmount();
            int wrTodayAmount = SqliteUtils.getTodayNewPhraseAmount();
            int wbPlanAmount = UserSession.getInstance().getStudy().getWbPlan();
            int wrPlanAmount = UserSession.getInstance().getStudy().getWrPlan();
            //判断计划学习是否完成
            if (wbTodayAmount >= wbPlanAmount && wrTodayAmount >= wrPlanAmount && !DaoUtils.todayIsPunch()) {
                openActivity(ClockActivity.class);
                finish();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //检测完成了多少计划，当学习完计划时，弹窗提示
    private void showPlanRemainingPop() {
        // Called by nextWordInfo when wordIndex passes the end of the list.
        try {
            // Extra-group and full-review sessions do not count toward the plan, so they only
            // praise and return to main.
            if (addStudy || review) {
                //全复习和加一组，直接显示
                PopUtils popUtils = new PopUtils();
                popUtils.showCommonPop(this, "给优秀的你点个赞", "您又完成了本轮背单词\n太棒啦～", new PopUtils.PopComfirm() {
                    @Override
                    public void onComfirm() {
                        backToMain();
                    }
                });
                return;
            }
            int wbPlanAmount = UserSession.getInstance().getStudy().getWbPlan();
            int wrPlanAmount = UserSession.getInstance().getStudy().getWrPlan();
            int wbTodayAmount = SqliteUtils.getTodayNewWordAmount();
            int wrTodayAmount = SqliteUtils.getTodayNewPhraseAmount();

            // Unlike checkPunchDone, this does not check todayIsPunch before opening
            // ClockActivity.
            if (wbTodayAmount >= wbPlanAmount && wrTodayAmount >= wrPlanAmount) {
                //判断计划学习是否完成，如果完成，那么就关闭，并跳转打卡
                openActivity(ClockActivity.class);
                finish();
                return;
            }
            // At least one remainder is positive here, because the case where both plans are met
            // has already returned.
            int remainingWordAmount = wbPlanAmount - wbTodayAmount;
            int remainingPhraseAmount = wrPlanAmount - wrTodayAmount;
            String showStr = "";
            if (remainingWordAmount > 0 && remainingPhraseAmount > 0) {
                showStr = "您已经完成本次背单词\n" +
                        "您还需要学" + remainingWordAmount + "个单词和" + remainingPhraseAmount + "个词组\n" +
                        "才能完成学习计划打卡哦\n";
            } else if (remainingWordAmount > 0) {
                showStr = "您已经完成本次背单词\n" +
                        "您还需要学习" + remainingWordAmount + "个单词\n" +
                        "才能完成学习计划打卡哦\n";
            } else {
                // Reached only when the word remainder is 0 or less, so the phrase remainder here
                // must be positive.
                showStr = "您已经完成本次背单词\n" +
                        "您还需要学习" + remainingPhraseAmount + "个词组\n" +
                        "才能完成学习计划打卡哦\n";
            }
            showStr = showStr + "再接再厉吧\n";

            PopUtils popUtils = new PopUtils();
            popUtils.showCommonPop(this, "给优秀的你点个赞", showStr, new PopUtils.PopComfirm() {
                @Override
                public void onComfirm() {
                    backToMain();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shown by initData when no words were loaded. It follows the same branches as
     * showPlanRemainingPop, but tells the user that the current book is used up.
     */
    private void showNoWordPop() {
        if (addStudy || review) {
            //全复习和加一组，直接提示没有找到单词
            PopUtils popUtils = new PopUtils();
            popUtils.showCommonPop(this, "啥也没找到", "没有找到可以学习的单词哦", new PopUtils.PopComfirm() {
                @Override
                public void onComfirm() {
                    backToMain();
                }
            });
            return;
        }

        int wbPlanAmount = UserSession.getInstance().getStudy().getWbPlan();
        int wrPlanAmount = UserSession.getInstance().getStudy().getWrPlan();
        int wbTodayAmount = SqliteUtils.getTodayNewWordAmount();
        int wrTodayAmount = SqliteUtils.getTodayNewPhraseAmount();

        if (wbTodayAmount >= wbPlanAmount && wrTodayAmount >= wrPlanAmount) {
            //判断计划学习是否完成，如果完成，那么就关闭，并跳转打卡
            openActivity(ClockActivity.class);
            finish();
            return;
        }
        int remainingWordAmount = wbPlanAmount - wbTodayAmount;
        int remainingPhraseAmount = wrPlanAmount - wrTodayAmount;
        String showStr = "";
        if (remainingWordAmount > 0 && remainingPhraseAmount > 0) {
            showStr = "您已经完成本次背单词\n" +
                    "您若想要完学习计划并打卡\n" +
                    "还需学" + remainingWordAmount + "个单词和" + remainingPhraseAmount + "个词组\n" +
                    "但当前的词本已经学完啦\n" +
                    "您可以更换单词书和词组书\n" +
                    "继续学习哦";
        } else if (remainingWordAmount > 0) {
            showStr = "您已经完成本次背单词\n" +
                    "您若想要完学习计划并打卡\n" +
                    "还需学" + remainingWordAmount + "个单词\n" +
                    "但当前的单词书已经学完啦\n" +
                    "您可以更换单词书\n" +
                    "继续学习哦";
        } else {
            // As in showPlanRemainingPop, the phrase remainder here must be positive.
            showStr = "您已经完成本次背单词\n" +
                    "您若想要完学习计划并打卡\n" +
                    "还需学" + remainingPhraseAmount + "个词组\n" +
                    "但当前的词组书已经学完啦\n" +
                    "您可以更换词组书\n" +
                    "继续学习哦";
        }
        PopUtils popUtils = new PopUtils();
        popUtils.showCommonPop(this, "给优秀的你点个赞", showStr, new PopUtils.PopComfirm() {
            @Override
            public void onComfirm() {
                backToMain();
            }
        });
    }

    /**
     * Returns null for an empty list with no popup, because initData handles that case, and
     * returns null at the end of the list after showing the plan popup. Otherwise it reads the row
     * for the current id; if no row matches, an empty WordInfo is returned, and an exception
     * leaves it partly filled.
     */
    private WordInfo nextWordInfo() {
        if (learnWords.isEmpty()) return null;
        if (wordIndex >= learnWords.size()) {
            showPlanRemainingPop();
            return null;
        }
        WordInfo wordInfo = new WordInfo();
        try {
            final LearnWord learnWord = learnWords.get(wordIndex);
            String sql = "select * from words where wid = " + learnWord.getWid();
            Cursor cursor = SqliteUtils.getInstance().rawQuery(sql, null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    wordInfo.setWid(cursor.getInt(cursor.getColumnIndex("wid")));
                    wordInfo.setWord(cursor.getString(cursor.getColumnIndex("word")));
                    wordInfo.setPu(cursor.getString(cursor.getColumnIndex("pu")));
                    wordInfo.setPe(cursor.getString(cursor.getColumnIndex("pe")));
                    wordInfo.setUsage(cursor.getString(cursor.getColumnIndex("usage")));
                    wordInfo.setStudyCount(cursor.getInt(cursor.getColumnIndex("study_count")));
                    wordInfo.setStudyTime(cursor.getInt(cursor.getColumnIndex("study_time")));
                    wordInfo.setFamTime(cursor.getString(cursor.getColumnIndex("fam_time")));
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wordInfo;
    }

    /**
     * Always returns true. Review is checked first, so it wins if both the review and add_study
     * extras are set.
     */
    private boolean startStudy() {
        try {
            if (review) {
                loadStudyWords(0, 0);//只加载复习词
                return true;
            }

            if (addStudy) {
                //加一组
                loadMixedWords();
                return true;
            }
            //正常学习
            loadPlanWords();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Splits addAmount between the two pools and loads them. A non-positive amount shows the bug
     * dialog and loads nothing.
     */
    private boolean loadMixedWords() {
        try {
            if (addAmount <= 0) {
                AlertDialogUtils.showBug(this, "LE002004");
                return false;
            }
            //如果选词本
            int wbCount = 0;
            int wrCount = 0;
            // The split applies only when getWrId() is positive; otherwise the whole amount goes
            // to the low-id pool and wrCount stays 0, which skips the high-id query.
            boolean chooseBook = UserSession.getInstance().getStudy().getWrId() > 0;
            if (chooseBook) {
                wbCount = SqliteUtils.getWordNewAmount();
                wrCount = SqliteUtils.getPhraseNewAmount();
                // Default split is 60/40 with integer division; for example, addAmount 10 gives
                // setWb 6 and setWr 4.
                int setWb = addAmount * 6 / 10;
                int setWr = addAmount - setWb;
                // With addAmount 10 and only 2 new phrases, words get 10-2=8. With only 3 new
                // words, phrases get 10-3=7. The counts are row limits, so asking for more than
                // exists only returns fewer rows.
                if (wbCount > setWb && wrCount < setWr) {
                    wbCount = addAmount - wrCount;
                } else if (wbCount < setWb && wrCount > setWr) {
                    wrCount = addAmount - wbCount;
                } else {
                    wbCount = setWb;
                    wrCount = setWr;
                }
            } else {
                wbCount = addAmount;
            }
            loadStudyWords(wbCount, wrCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Requests only the part of today's plan not yet studied.
     */
    private boolean loadPlanWords() {
        try {
            int wbPlanAmount = UserSession.getInstance().getStudy().getWbPlan();
            int wrPlanAmount = UserSession.getInstance().getStudy().getWrPlan();
            int wbTodayAmount = SqliteUtils.getTodayNewWordAmount();
            int wrTodayAmount = SqliteUtils.getTodayNewPhraseAmount();
            // The limit popup needs both of today's counts to be strictly above their plans, and
            // its confirm only finishes the activity rather than calling backToMain.
            if (wbPlanAmount < wbTodayAmount && wrPlanAmount < wrTodayAmount) {
                PopUtils popUtils = new PopUtils();
                popUtils.showCommonPop(this, "任务已完成", "今天学习单词数量已经达到上限咯", new PopUtils.PopComfirm() {
                    @Override
                    public void onComfirm() {
                        finish();
                    }
                });
                return false;
            }

            // Remainders are clamped at 0; for example, plan 20 with 15 done today asks for 5, and
            // 25 done asks for 0, which skips that pool.
            loadStudyWords(wbTodayAmount < wbPlanAmount ? wbPlanAmount - wbTodayAmount : 0,
                    wrTodayAmount < wrPlanAmount ? wrPlanAmount - wrTodayAmount : 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Collects every id with fam_level 1 to 4 in random order, with no limit; used only for full
     * review.
     */
    private int loadRandomReviewWords() {
        int amount = 0;
        try {
            String sql = "select wid from words where fam_level > 0 and fam_level < 5 ORDER BY RANDOM()";
            Cursor cursor = SqliteUtils.getInstance().rawQuery(sql, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int wid = cursor.getInt(cursor.getColumnIndex("wid"));
                    reviewWords.add(new LearnWord(wid));
                    amount++;
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return amount;
    }

    private int loadDueReviewWords() {
        int amount = 0;
        try {
            // Like loadRandomReviewWords, but keeps only rows whose fam_time is below the quoted
            // getZeroTimes() value, compared by SQLite as text.
            String sql = "select wid from words where fam_level > 0 and fam_level < 5 and fam_time < " + "\"" + TimeUtils.getZeroTimes() + "\"" + " ORDER BY RANDOM()";
            Cursor cursor = SqliteUtils.getInstance().rawQuery(sql, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int wid = cursor.getInt(cursor.getColumnIndex("wid"));
                    reviewWords.add(new LearnWord(wid));
                    amount++;
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return amount;
    }

    public void showEmptyView() {
        mClEmpty.setVisibility(View.VISIBLE);
        mFlRecite.setVisibility(View.GONE);
    }

    /**
     * Adds the detail fragment on first use, or shows it, feeds it a word, then hides recall in
     * the same transaction. initData passes -1 as startTime for the direct-detail case.
     */
    public void showDetailFragment(long startTime) {
        try {
            fragmentManager = getSupportFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            if (detailFragment == null) {
                // 如果不存在则创建并添加到Activity
                detailFragment = new ReciteDetailFragment();
                fragmentTransaction.add(R.id.fl_recite, detailFragment, "detail");
            } else {
                // 如果存在则直接显示
                fragmentTransaction.show(detailFragment);
            }

            // A positive wordId shows that word with a false flag; otherwise the current session
            // word is shown with true.
            if (wordId > 0) {
                detailFragment.setWordData(wordId, false, startTime);
            } else {
                detailFragment.setWordData(currentWord.getWid(), true, startTime);
            }

            hideFragment(fragmentTransaction, recallFragment);
            fragmentTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        try {
            // After recreation, the fragment manager already holds the fragments, so they are
            // found by tag to avoid adding duplicates.
            if (savedInstanceState != null) {
                fragmentManager = getSupportFragmentManager();
                recallFragment = (ReciteRecallFragment) fragmentManager.findFragmentByTag("recall");
                detailFragment = (ReciteDetailFragment) fragmentManager.findFragmentByTag("detail");
            }
            review = getIntent().getBooleanExtra("review", false);
            addStudy = getIntent().getBooleanExtra("add_study", false);
            addAmount = getIntent().getIntExtra("add_amount", 0);
            wordId = getIntent().getIntExtra("wid", 0);

            // Direct detail mode skips the punch check and all loading, which leaves learnWords
            // empty.
            if (wordId != 0) {
                showDetailFragment(-1);
                return;
            }
            //计划已完成但今天还没打卡时，直接去打卡
            if (checkPunchDone()) {
                return;
            }

            startStudy();
            // Every mode can end up empty, for example when all words are learned or none are due.
            if (learnWords.isEmpty()) {
                showEmptyView();
                showNoWordPop();
                return;
            }
            showRecallFragment();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recite;
    }

    @OnClick({
            R.id.iv_back
    })
    public void click(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }


    /**
     * Advances first; if no next word exists, no transaction is started and the current fragment
     * stays, while nextWordInfo has already shown the end popup.
     */
    public void showRecallFragment() {
        try {
            if (!moveToNextWord()) return;
            fragmentManager = getSupportFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            if (recallFragment == null) {
                // 如果不存在则创建并添加到Activity
                recallFragment = new ReciteRecallFragment();
                fragmentTransaction.add(R.id.fl_recite, recallFragment, "recall");
            } else {
                // 如果存在则直接显示
                fragmentTransaction.show(recallFragment);
            }

            recallFragment.tryLazyLoad();
            // wordIndex has already been advanced, so the first word is passed as position 1 of
            // learnWords.size().
            recallFragment.setWord(currentWord, wordIndex, learnWords.size());
            hideFragment(fragmentTransaction, detailFragment);
            fragmentTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false at an empty list or the end of the list without touching wordIndex; otherwise
     * it stores the word and advances the index.
     */
    public boolean moveToNextWord() {
        currentWord = nextWordInfo();
        if (currentWord == null) return false;
        wordIndex = wordIndex + 1;
        return true;
    }

    public void backToMain() {
        try {
            Intent toHomePage = new Intent(this, MainActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity and removes the activities
            // above it, instead of stacking a new home page.
            toHomePage.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            toHomePage.putExtra("page", 124);
            startActivity(toHomePage);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == 125) {
            detailFragment.reloadDetail();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            //没有单词或直接查看单词详情时，直接关闭
            if (learnWords.isEmpty() || wordId > 0) {
                finish();
            } else {
                if (recallFragment != null) {
                    recallFragment.tryLazyLoad();
                }

                // Confirming does nothing and keeps the session open; cancelling returns to
                // MainActivity.
                popUtils.showPop(this, R.layout.pop_recite_exit, null, null, new PopUtils.PopComfirm() {
                    @Override
                    public void onComfirm() {

                    }
                }, new PopUtils.PopCancle() {
                    @Override
                    public void onCancle() {
                        backToMain();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
