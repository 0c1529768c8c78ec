/*
 * Shows the full entry for one word or phrase during recitation and records the learner's answer
 * to it. The entry is read from the local words table into a shared WordDetail, which then feeds a
 * RecyclerView built from item delegates ordered by the positions saved in word settings; sections
 * with no content are collected in hiddenPositions and removed in one pass. The answer buttons
 * compute a new familiarity level from the current one and the elapsed time, save it with the
 * accumulated study time, and post message 0 to the handler so the host ReciteActivity switches
 * back to its recall fragment. Study time is tracked in seconds through updateStudyTime, which is
 * ticked on each user action.
 */
package com.torlefen.recite.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torlefen.recite.R;
import com.torlefen.recite.listener.OnExampleClickListener;
import com.torlefen.recite.listener.OnIllustrationClickListener;
import com.torlefen.recite.listener.OnSynonymClickListener;
import com.torlefen.recite.listener.IllustrationListener;
import com.torlefen.recite.activity.homepage.word.ReciteActivity;
import com.torlefen.recite.activity.homepage.word.WordDetailSetActivity;
import com.torlefen.recite.activity.mine.DepositDetailActivity;
import com.torlefen.recite.activity.mine.IllustrationDetailActivity;
import com.torlefen.recite.activity.mine.VipDetailActivity;
import com.torlefen.recite.app.UserSession;
import com.torlefen.recite.domain.Illustration;
import com.torlefen.recite.domain.WordDetail;
import com.torlefen.recite.domain.WordSet;
import com.torlefen.recite.multirv.SyncVersionManager;
import com.torlefen.recite.multirv.ViewHolderType;
import com.torlefen.recite.multirv.adapter.DelegateAdapter;
import com.torlefen.recite.multirv.delegate.CommonUseDelegate;
import com.torlefen.recite.multirv.delegate.EtymaAffixDelegate;
import com.torlefen.recite.multirv.delegate.ExampleDelegate;
import com.torlefen.recite.multirv.delegate.IllustrationDelegate;
import com.torlefen.recite.multirv.delegate.ItemDelegate;
import com.torlefen.recite.multirv.delegate.SynonymDelegate;
import com.torlefen.recite.multirv.delegate.WordDelegate;
import com.torlefen.recite.multirv.model.WordForm;
import com.torlefen.recite.multirv.model.WordInfo;
import com.torlefen.recite.utils.Constant;
import com.torlefen.recite.utils.PopUtils;
import com.torlefen.recite.utils.PromptToneUtils;
import com.torlefen.recite.utils.SpUtils;
import com.torlefen.recite.utils.SqliteUtils;
import com.torlefen.recite.utils.ThemeUtils;
import com.torlefen.recite.utils.TimeUtils;
import com.torlefen.recite.utils.ToastUtils;
import com.like.LikeButton;
import com.like.OnLikeListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ReciteDetailFragment extends BaseFragment implements OnIllustrationClickListener, IllustrationListener, OnSynonymClickListener,
        OnExampleClickListener {

    @BindView(R.id.view)
    ConstraintLayout view;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_store)
    LikeButton mIvStore;
    @BindView(R.id.iv_set)
    ImageView mIvSet;
    @BindView(R.id.cl_view)
    ConstraintLayout mClView;
    @BindView(R.id.rv_detail)
    RecyclerView mRvDetail;

    /**
     * Word id shown by this fragment; set through setWordData before initView reads it from the
     * database.
     */
    private int wordId;
    /**
     * True when wordId is above Constant.LEMON_PHARSE_ID_START; phrases get only the word and
     * example sections and hide word frequency.
     */
    private boolean isPhrase;
    private String synonymText;
    private Activity activity;
    private Context context;
    /**
     * Delegates backing the adapter in display order; rebuilt by setupAdapter, and the index
     * lookups by holder type all search this list.
     */
    private List<ItemDelegate> items = new ArrayList<>();
    /**
     * Indices in items to remove after a refresh, filled by the section refreshers and sorted in
     * descending order by refreshExamples before removal.
     */
    private List<Integer> hiddenPositions = new ArrayList<>();
    private WordDetail wordDetail = new WordDetail();
    private DelegateAdapter adapter;
    private boolean viewVisible = true;
    public PopUtils exampleHintPop = new PopUtils();
    public PopUtils raHintPop = new PopUtils();
    private PopUtils masterHintPop = new PopUtils();
    private ExampleDelegate exampleItem;
    /**
     * Epoch seconds of the last study-time tick, the base for the next accumulated interval.
     */
    private long lastTickTime = 0;
    /**
     * Seconds spent on this word in the current session, added to the stored study_time when an
     * answer is saved.
     */
    private long studyTime = 0;
    private long totalStudyTime = 0;


    /**
     * Message 0 means an answer has been saved and the screen should move on; it is sent straight
     * away or after the prompt tone finishes, and any other value is ignored.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 0) {
                refreshAllItems();
            }
            return false;
        }
    });

    /**
     * Maps the stored familiarity level and an answer code (10 unknown, 20 known) to the new
     * level. Levels 0 and 1 share the first-stage rules, 5 stays 5, and any value outside 0–5
     * gives 0. Example: famLevel 2 with answer 10 goes through levelForStageTwo and returns 2.
     */
    private int computeLevel(int famLevel, int answerType) {
        int level = 0;
        //初次学或一阶段
        if (famLevel == 0 || famLevel == 1) {
            level = levelForStageOne(answerType);
        } else if (famLevel == 2) {
            level = levelForStageTwo(answerType);
        } else if (famLevel == 3) {
            level = levelForInterval(answerType);
        } else if (famLevel == 4) {
            level = levelForLongInterval(answerType);
        } else if (famLevel == 5) {
            level = 5;
        }
        return level;
    }

    /**
     * 添加插画
     */
    private int addIllustration(Illustration ill) {
        //插图
        int index = indexOfType(ViewHolderType.Illustration);
        // A negative index means the illustration section is turned off in settings and is not in
        // items, so nothing is filled.
        if (index < 0) {
            return index;
        }
        try {
            // The cast holds because indexOfType matched the holder type; a failure is only
            // printed and the index is still returned.
            IllustrationDelegate delegate = (IllustrationDelegate) items.get(index);
            delegate.setIllustration(ill);
            delegate.setListener(this);
            adapter.refreshItem(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return index;
    }

    /**
     * 查找指定类型在adapter中的位置，没有找到则返回-1
     *
     * @return 位置
     */
    private int indexOfType(ViewHolderType type) {
        // Returns the first match, so each holder type is expected at most once in items, as
        // setupAdapter builds it.
        try {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getHolderType() == type) {
                    return i;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 传入-1则累加时长（单次最多8秒） 否则传学习时间实际值
     */
    private void updateStudyTime(long time) {
        // Any value other than -1 replaces the session total and restarts the tick clock. With -1,
        // the seconds since the last tick are added, capped at 8, so a long idle stretch counts as
        // at most 8 seconds. Example: last tick at 100, now 130, interval 30 is capped to 8 and
        // studyTime grows by 8.
        try {
            if (time != -1) {
                studyTime = time;
                lastTickTime = System.currentTimeMillis() / 1000;
            } else {
                long now = System.currentTimeMillis() / 1000;
                long interval = now - lastTickTime;
                if (interval > 8) {
                    interval = 8;
                }
                lastTickTime = now;
                studyTime += interval;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 把要显示的item添加到列表
     */
    private void addItemIfOn(ItemDelegate item, WordSet wordSet, List<ItemDelegate> list) {
        // Sections switched off are never added, so indexOfType returns -1 for them and their
        // refreshers do nothing.
        if (wordSet.isOn()) {
            item.position = wordSet.getPosition();
            list.add(item);
        }
    }

    /**
     * 刷新单词基本信息(音标、词频、变形)
     */
    private void refreshWordInfo(WordInfo wordInfo) {
        try {
            // The word delegate is always added by setupAdapter, so this lookup only fails if
            // items was not built.
            int index = indexOfType(ViewHolderType.Word);
            if (index < 0) {
                return;
            }
            WordDelegate wordDelegate = (WordDelegate) items.get(index);
            wordDelegate.setWordInfo(wordInfo);
            wordDelegate.setFrequencyHidden(isPhrase);
            adapter.refreshItem(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshCommonUse() {
        try {
            String usage = wordDetail.getUsage();
            // Empty usage queues the common-use section for removal; index 0 is never queued, so
            // the first row is kept.
            if (!TextUtils.isEmpty(usage)) {
                refreshUsage(usage);
            } else {
                int index = indexOfType(ViewHolderType.CommonUse);
                if (index > 0) {
                    hiddenPositions.add(0, index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 组装单词变形信息
     */
    private void refreshWordForms() {
        try {
            String deformed = wordDetail.getDeformed();
            String[] variants = new String[0];
            // Entries are separated by ";", and a single entry needs no ";". Example:
            // "past:went;pp:gone" gives ("past：", "went") and ("pp：", "gone"). Only the first ":"
            // of each entry splits label from content, and the label gets a full-width colon.
            if (!TextUtils.isEmpty(deformed)) {
                // String.split drops trailing empty strings, so "a:b;" gives one entry; entries
                // without ":" are skipped below.
                variants = deformed.split(";");
            }
            List<WordForm> wordForms = new ArrayList<>();
            int count = variants.length;

            for (int i = 0; i < count; ++i) {
                String part = variants[i];
                if (!TextUtils.isEmpty(part) && part.contains(":")) {
                    int pos;
                    pos = part.indexOf(":");
                    wordForms.add(new WordForm(part.substring(0, pos) + "：",
                            part.substring(pos + 1)));
                }
            }
            // Passes an empty form list when deformed is empty, so the word row still shows
            // spelling, phonetics, meaning and frequency.
            WordInfo info = new WordInfo(wordDetail.getWid(), wordDetail.getWord(), wordDetail.getPe(), wordDetail.getPu(),
                    wordDetail.getMeaning(), wordDetail.getTotalFreq(), wordForms);
            refreshWordInfo(info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 组装词根数据
     */
    private void refreshEtyma() {
        try {
            int index = indexOfType(ViewHolderType.EtymaAffix);
            if (index < 0) {
                return;
            }
            EtymaAffixDelegate delegate = (EtymaAffixDelegate) items.get(index);
            delegate.setWordDetail(wordDetail);
            delegate.setListener(this);
            adapter.refreshItem(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 组装例句数据
     */
    private int refreshExample() {
        // Also called from onExampleSwitchClick to refill the example section after the member
        // check passes.
        int index = indexOfType(ViewHolderType.Example);
        Log.w(tag, "refreshExampleInfo: " + index);
        if (index < 0) {
            return index;
        }
        try {
            ExampleDelegate delegate = (ExampleDelegate) items.get(index);
            delegate.setListener(this);
            // The phrase flag goes to the delegate along with the word detail, so the same section
            // serves both words and phrases.
            delegate.setWordDetail(isPhrase, wordDetail);
            adapter.refreshItem(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return index;
    }

    /**
     * 组装同近义词数据
     */
    private void refreshSynonym() {
        try {
            int index = indexOfType(ViewHolderType.Synonym);
            if (index < 0) {
                return;
            }
            SynonymDelegate delegate = (SynonymDelegate) items.get(index);
            delegate.setWordDetail(wordDetail);
            delegate.setListener(this);
            adapter.refreshItem(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The five positions written here (illustration 0, etyma 1, example 2, synonym 3, common use
     * 4) are distinct, so the setting passes areWordSetsDistinct afterwards.
     */
    private void resetWordSetFlags() {
        //恢复默认-开
        SpUtils.saveWordSetIllustration(0, true);
        SpUtils.saveWordSetEtymaAffixes(1, true);
        SpUtils.saveWordSetExample(2, true);
        SpUtils.saveWordSetSynonym(3, true);
        SpUtils.saveWordSetCommonUse(4, true);
    }

    /**
     * 检查单词设置是否位置失常
     *
     * @return true 已设好
     */
    private boolean areWordSetsDistinct() {
        // Adds each section's saved position to a list and fails as soon as a new position is
        // already in it. Example: example at 2 and illustration at 2 returns false, while 2, 0, 1,
        // 3, 4 returns true. An exception also ends in true.
        try {
            WordSet ws;
            List<Integer> positions = new ArrayList<Integer>();
            ws = SpUtils.getWordSetExample();
            positions.add(ws.getPosition());
            ws = SpUtils.getWordSetIllustration();
            for (Integer position : positions) {
                // position is an Integer and getPosition's value is compared after unboxing, so
                // this compares values.
                if (position == ws.getPosition()) return false;
            }
            positions.add(ws.getPosition());

            ws = SpUtils.getWordSetEtymaAffixes();
            for (Integer position : positions) {
                if (position == ws.getPosition()) return false;
            }
            positions.add(ws.getPosition());

            ws = SpUtils.getWordSetSynonym();
            for (Integer position : positions) {
                if (position == ws.getPosition()) return false;
            }
            positions.add(ws.getPosition());

            ws = SpUtils.getWordSetCommonUse();
            for (Integer position : positions) {
                if (position == ws.getPosition()) return false;
            }
            positions.add(ws.getPosition());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    private void setupAdapter() {
        try {
            // Replaces the whole delegate list and adapter; callers follow this with refreshDetail
            // to fill the new delegates with data.
            items.clear();
            items.add(new WordDelegate(context));
            WordSet ws = SpUtils.getWordSetExample();
            // Kept in a field even when the section is off, because the answer handlers call
            // stopPlayback on it directly.
            exampleItem = new ExampleDelegate(activity);
            addItemIfOn(exampleItem, ws, items);
            if (!isPhrase) { //词组不显示其他功能
                ws = SpUtils.getWordSetIllustration();
                addItemIfOn(new IllustrationDelegate(context), ws, items);
                ws = SpUtils.getWordSetEtymaAffixes();
                addItemIfOn(new EtymaAffixDelegate(context, activity, mTvTitle), ws, items);
                ws = SpUtils.getWordSetSynonym();
                addItemIfOn(new SynonymDelegate(context), ws, items);
                ws = SpUtils.getWordSetCommonUse();
                addItemIfOn(new CommonUseDelegate(activity), ws, items);
            }
            // 按设置指定的位置给item排序
            Collections.sort(items, new Comparator<ItemDelegate>() {
                @Override
                public int compare(ItemDelegate itemDelegate, ItemDelegate t1) {
                    return itemDelegate.position - t1.position;
                }
            });
            adapter = new DelegateAdapter(items);
            mRvDetail.setAdapter(adapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            mRvDetail.setLayoutManager(layoutManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 掌握
     */
    private void markMastered() {
        // Mastering skips the level rules and saves level 5. When the master hint flag is set, the
        // save does not move on; the hint pop's confirm button sends message 0 instead.
        try {
            exampleItem.stopPlayback();
            int level = 5;
            int famLevel = wordDetail.getFamLevel();
            // The session seconds are added to the study time read from the database, and this sum
            // is what gets stored.
            totalStudyTime = studyTime + wordDetail.getStudyTime();
            if (SpUtils.getMasterHint()) {
                updateWordLevel(level, false, totalStudyTime);
                showMasterHint();
            } else {
                updateWordLevel(level, true, totalStudyTime);
            }
            ToastUtils.showDebug("[测试] 时间 + " + studyTime + "/" + totalStudyTime + "秒，等级 " + famLevel + "/" + level);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 不认识
     */
    private void markUnknown() {
        try {
            int level;
            int famLevel = wordDetail.getFamLevel();
            // Answer code 10 selects the "unknown" branch of each level rule, for example famLevel
            // 3 gives 2.
            level = computeLevel(famLevel, 10);
            exampleItem.stopPlayback();
            totalStudyTime = studyTime + wordDetail.getStudyTime();
            updateWordLevel(level, true, totalStudyTime);
            ToastUtils.showDebug("[测试] 时间 + " + studyTime + "/" + totalStudyTime + "秒，等级 " + famLevel + "/" + level);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 认识
     */
    private void markKnown() {
        try {
            int level;
            int famLevel = wordDetail.getFamLevel();
            // Answer code 20 selects the "known" branch; the result for levels 3 and 4 depends on
            // the time since fam_time.
            level = computeLevel(famLevel, 20);
            exampleItem.stopPlayback();
            totalStudyTime = studyTime + wordDetail.getStudyTime();
            updateWordLevel(level, true, totalStudyTime);
            ToastUtils.showDebug("[测试] 时间 + " + studyTime + "/" + totalStudyTime + "秒，等级 " + famLevel + "/" + level);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases every delegate before handing control back; the cast requires the host activity to
     * be a ReciteActivity.
     */
    private void refreshAllItems() {
        for (ItemDelegate item : items) {
            item.release();
        }
        ((ReciteActivity) activity).showRecallFragment();
    }

    /**
     * 读本地数据库补充详情字段缺失
     */
    private void loadWordFromDb() {
        try {
            // Decided before the query, so the phrase flag is set even when no row is found.
            isPhrase = wordId > Constant.LEMON_PHARSE_ID_START;
            // Only the first matching row is read; with no row, wordDetail keeps whatever values
            // it already held.
            Cursor cur = SqliteUtils.getInstance().rawQuery("select * from words where wid = " + wordId, null);
            if (cur != null) {
                if (cur.moveToNext()) {
                    String word = cur.getString(cur.getColumnIndex("word"));
                    String meaning = cur.getString(cur.getColumnIndex("meaning"));
                    String pe = cur.getString(cur.getColumnIndex("pe"));
                    String pu = cur.getString(cur.getColumnIndex("pu"));
                    // 单词变形 分号连接多个项目（变形:内容）
                    String deformed = cur.getString(cur.getColumnIndex("deformed"));
                    // 常用用法
                    String usage = cur.getString(cur.getColumnIndex("usage"));
                    int totalFreq = cur.getInt(cur.getColumnIndex("total_freq"));
                    int collected = cur.getInt(cur.getColumnIndex("collect"));
                    int famLevel = cur.getInt(cur.getColumnIndex("fam_level"));
                    String famTime = cur.getString(cur.getColumnIndex("fam_time"));
                    // This local shadows the field: it is the stored total from the database,
                    // while the field holds the current session's seconds.
                    int studyTime = cur.getInt(cur.getColumnIndex("study_time"));
                    wordDetail.setWid(wordId)
                            .setWord(word)
                            .setMeaning(meaning)
                            .setPe(pe)
                            .setPu(pu)
                            .setDeformed(deformed)
                            .setUsage(usage)
                            .setTotalFreq(totalFreq)
                            .setCollect(collected)
                            .setFamLevel(famLevel)
                            .setFamTime(famTime)
                            .setStudyTime(studyTime);
                }
                // The cursor is closed only on the normal path; an exception thrown while reading
                // skips the close.
                cur.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters: the section refreshers queue hidden indices first, and refreshExamples runs
     * last because it also sorts the queue.
     */
    private void refreshDetail() {
        try {
            hiddenPositions.clear();
            refreshWordForms(); // 词组或单词都需要 -词组隐藏词频-
            if (!isPhrase) { // 单词在单词设置开启关闭都可以单独控制显示/隐藏
                refreshDetailSections();
            }
            refreshExamples(); // 例句(可以随着专属选项的开启关闭)
            // 去除不需要显示的内容
            for (int index : hiddenPositions) {
                // The loop variable is an int, so List.remove(int) removes by index. The
                // descending sort matters here: removing 4 before 2 keeps index 2 valid, whereas
                // removing 2 first would shift the old index 4 to 3.
                items.remove(index);
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 例句 可控
     */
    private void refreshExamples() {
        try {
            // The example section stays if any of the three sources (common examples, examples,
            // mottos) has at least one entry for this word.
            int cexCnt = SqliteUtils.getCommonExampleCount(isPhrase, wordDetail.getWord());
            int exCnt = SqliteUtils.getExampleAmount(wordDetail.getWord());
            int moCnt = SqliteUtils.getMottoAmount(wordDetail.getWord());
            if (cexCnt + exCnt + moCnt > 0) {
                refreshExample();
            } else {
                int index = indexOfType(ViewHolderType.Example);
                // 隐藏item
                if (index > 0) {
                    hiddenPositions.add(0, index);
                }
            }
            // 隐藏列表从大到小排序之后进行隐藏
            Collections.sort(hiddenPositions, new Comparator<Integer>() {
                @Override
                public int compare(Integer integer, Integer t1) {
                    return t1 - integer;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 详情几个部分：插画、词根、同近义词、常用用法
     */
    private void refreshDetailSections() {
        try {
            refreshIllustration();
            refreshEtymaSection();
            refreshSynonymSection();
            refreshCommonUse();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 插画
     */
    private void refreshIllustration() {
        try {
            Illustration ill = SqliteUtils.queryIllustration(wordDetail.getWid());
            // Hidden only when the picture feature is valid for the user and no illustration row
            // exists for this wid; in every other case the delegate is filled with whatever was
            // queried.
            if (UserSession.getInstance().isPicValid() && ill.getWid() == null) {
                int index = indexOfType(ViewHolderType.Illustration);
                if (index > 0) {
                    hiddenPositions.add(0, index);
                }
            } else {
                addIllustration(ill);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshEtymaSection() {
        try {
            // 词根更新
            //没有词根 直接隐藏
            if (TextUtils.isEmpty(SqliteUtils.queryRoot(wordDetail.getWord()).getRaa())) {
                int index = indexOfType(ViewHolderType.EtymaAffix);
                // 隐藏item
                Log.w(tag, "refreshWordInfo EtymaAffix: " + index);
                if (index > 0) {
                    hiddenPositions.add(0, index);
                }
            } else {
                refreshEtyma();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshSynonymSection() {
        try {
            // 同近义词
            synonymText = SqliteUtils.querySynonym(wordDetail.getWord());
            if (TextUtils.isEmpty(synonymText)) {
                int index = indexOfType(ViewHolderType.Synonym);
                // 隐藏item
                if (index > 0) {
                    hiddenPositions.add(0, index);
                }
            } else {
                refreshSynonym();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存记忆等级
     *
     * @param level 等级
     */
    private void updateWordLevel(int level, boolean needRefreshMain, long time) {
        try {
            // If the account check fails, nothing is saved and the screen does not move on.
            if (!SyncVersionManager.getInstance().checkAccountStatus(mTvTitle, activity)) {
                return;
            }
            SqliteUtils.getTodayNewWordAmount();
            SqliteUtils.updateWordFamLevel(wordDetail.getWid(), level, time);
            SqliteUtils.getTodayNewWordAmount();
            // Copies the priority setting for common examples into the word module setting on
            // every save.
            if (SpUtils.getPriorityCommonExampleStat()) {
                SpUtils.setWordCommonExampleModule(true);
            } else {
                SpUtils.setWordCommonExampleModule(false);
            }
            int type = Constant.AUDIO_TYPE_NEXT;
            // Level 5 plays the master tone, and every other level plays the next tone.
            if (level == 5) { // 掌握可音效类型
                type = Constant.AUDIO_TYPE_MASTER;
                ToastUtils.showDebug("已经掌握");
            }
            if (SpUtils.isOpenSound()) {
                // With sound on, moving on waits for the tone to finish; with sound off it happens
                // at once. In both cases it happens only when needRefreshMain is set.
                PromptToneUtils.getInstance().play(type, new PromptToneUtils.Callback() {
                    @Override
                    public void playComplete() {
                        if (needRefreshMain) {
                            handler.sendEmptyMessage(0);
                        }
                    }
                });
            } else if (needRefreshMain) {
                handler.sendEmptyMessage(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshUsage(String usage) {
        try {
            // Usage text stores apostrophes as "#", so "don#t" becomes "don't" before display.
            usage = usage.replace("#", "'");
            int index = indexOfType(ViewHolderType.CommonUse);
            if (index < 0) {
                return;
            }
            CommonUseDelegate delegate = (CommonUseDelegate) items.get(index);
            delegate.setContent(wordDetail.getWord(), usage);
            adapter.refreshItem(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int levelForStageOne(int answerType) {
        // Applies to famLevel 0 and 1: unknown gives 1, known gives 3, code 30 gives 5, and any
        // other code keeps the default 3.
        int level = 3;
        switch (answerType) {
            case 10: {
                level = 1;
                break;
            }
            case 20: {
                level = 3;
                break;
            }
            case 30: {
                level = 5;
                break;
            }
        }


        return level;
    }

    private int levelForStageTwo(int answerType) {
        // Same as the first stage except that unknown gives 2 instead of 1.
        int level = 3;
        switch (answerType) {
            case 10: {
                // 不认识
                level = 2;
                break;
            }
            case 20: {
                level = 3;
                break;
            }
            case 30: { //已掌握
                level = 5;
                break;
            }
        }
        return level;
    }

    // 无记忆时间时时间差按0算
    private int levelForInterval(int answerType) {
        // With no fam_time stored, diff stays 0, so a known answer here gives level 3.
        String dbTime = wordDetail.getFamTime();
        long diff = 0;
        if (!TextUtils.isEmpty(dbTime)) {
            String currentTime = TimeUtils.getCurrentTime();
            diff = TimeUtils.getTimeInterval(dbTime, currentTime);
        }
        int level = 4;
        switch (answerType) {
            case 10: {
                level = 2;
                break;
            }
            case 20: {
                // 超过12小时升到5级，2小时以内仍为3级
                if (diff > 43200L) {
                    level = 5;
                } else if (diff <= 7200L) {
                    level = 3;
                } else {
                    level = 4;
                }
                break;
            }
            case 30: { //已掌握
                level = 5;
                break;
            }
        }
        return level;
    }

    private int levelForLongInterval(int answerType) {
        // Used for famLevel 4; any code other than 10, 20 or 30 returns the default 5.
        int level = 5;
        String dbTime = wordDetail.getFamTime();
        long diff = 0;
        if (!TextUtils.isEmpty(dbTime)) {
            String currentTime = TimeUtils.getCurrentTime();
            diff = TimeUtils.getTimeInterval(dbTime, currentTime);
        }

        if (answerType == 10) { // 不认识
            level = 2;
        } else if (answerType == 20) {
            // 4小时以内仍为4级
            if (diff <= 14400L) {
                level = 4;
            } else {
                level = 5;
            }
        } else if (answerType == 30) { //已掌握
            level = 5;
        }
        return level;
    }

    /**
     * 重新组装并刷新详情列表
     */
    public void reloadDetail() {
        // Rebuilds from the current wordDetail without re-reading the database, unlike
        // onHiddenChanged.
        try {
            setupAdapter();
            refreshDetail();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置要显示的单词、返回方式和已学习时长
     */
    public void setWordData(int wordId, boolean viewVisible, long time) {
        try {
            this.wordId = wordId;
            this.viewVisible = viewVisible;
            // Zero or negative times, including -1, are turned into 1, so this call always sets
            // the total and never takes the accumulating path.
            updateStudyTime(time <= 0 ? 1 : time);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_word_detail;
    }

    @Override
    protected void initView() {
        try {
            // Context and activity are captured first because loadWordFromDb, setupAdapter and the
            // listeners all use them.
            context = getContext();
            activity = getActivity();
            // Must run before the like button is set up, since the collected state comes from the
            // row loaded here.
            loadWordFromDb();
            mTvTitle.setText("单词详情");
            if (viewVisible) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
            // The handler acts only on message 0, so this delayed message 1 triggers nothing.
            handler.sendEmptyMessageDelayed(1, 300);
            boolean collected = wordDetail.getCollect() == 1;
            ThemeUtils.setLikeButton(mIvStore, collected);
            mIvStore.setOnLikeListener(new OnLikeListener() {
                @Override
                public void liked(LikeButton mIvStore) {
                    // Collect state is written only when the account check passes, even though the
                    // button has already toggled visually.
                    if (SyncVersionManager.getInstance().checkAccountStatus(mTvTitle, activity)) {
                        SqliteUtils.updateCollectState(true, wordId);
                    }
                }

                @Override
                public void unLiked(LikeButton mIvStore) {
                    if (SyncVersionManager.getInstance().checkAccountStatus(mTvTitle, activity)) {
                        SqliteUtils.updateCollectState(false, wordId);
                    }
                }
            });
            // 应对首次安装时单词设置位置异常
            if (!areWordSetsDistinct()) {
                resetWordSetFlags();
            }
            setupAdapter();
            refreshDetail();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void lazyLoad() {

    }

    /**
     * 显示时重新加载单词详情
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, the row is re-read and the list is rebuilt from
        // scratch for the current wordId.
        if (hidden == false) {
            loadWordFromDb();
            setupAdapter();
            refreshDetail();
        }
    }


    @OnClick({R.id.iv_back, R.id.iv_set, R.id.tv_easy, R.id.tv_know, R.id.tv_unknown})
    public void click(View view) {
        // Ticked before any branch, so the time up to this click is counted in the study time the
        // answer saves.
        updateStudyTime(-1);
        switch (view.getId()) {
            case R.id.iv_back:
                // viewVisible was set by setWordData; when the top view is shown, back goes
                // through normal back handling, otherwise the activity is closed.
                if (viewVisible) {
                    activity.onBackPressed();
                } else {
                    activity.finish();
                }
                break;
            case R.id.iv_set:
                Intent wordSetIntent = new Intent(context, WordDetailSetActivity.class);
                // Launched from the activity with request code 125, so the result arrives at the
                // activity and not in this fragment.
                activity.startActivityForResult(wordSetIntent, 125);
                break;
            case R.id.tv_easy: //易
                markMastered();
                break;
            case R.id.tv_know: //认识
                markKnown();
                break;
            case R.id.tv_unknown: //不认识
                markUnknown();
                break;
        }
    }

    /**
     * 掌握提示弹框
     */
    public void showMasterHint() {
        // The hint shows only while the saved flag is on; confirming clears the flag, so later
        // masters move on directly in updateWordLevel.
        if (SpUtils.getMasterHint()) {
            masterHintPop.showPop(activity, R.layout.pop_hint_recite, new PopUtils.PopComfirm() {
                @Override
                public void onComfirm() {
                    // Clears the flag and sends message 0, which completes the move-on that
                    // markMastered held back.
                    SpUtils.saveMasterHint(false);
                    handler.sendEmptyMessage(0);
                }
            });
        }
    }

    @Override
    public boolean onIllustrationClick() {
        openActivity(IllustrationDetailActivity.class);
        return false;
    }

    @Override
    public void onEtymaSwitchClick() {
        try {
            // Without root/affix access, a pop offers the deposit page; with access, the section
            // is re-queried and the study time is ticked.
            if (!UserSession.getInstance().isRaValid()) { // 词根（未开通Ra）
                raHintPop.showPop(activity, R.layout.pop_hint_ra, new PopUtils.PopComfirm() {
                    @Override
                    public void onComfirm() {
                        openActivity(DepositDetailActivity.class);
                    }
                });
            } else { // 词根（已开通Ra）
                updateStudyTime(-1);
                refreshEtymaSection();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 会员弹框
     *
     * @return 还是否在vip有效期
     */
    @Override
    public boolean onExampleSwitchClick() {
        // Returns false only when the member check fails and the pop is shown; in every other
        // case, including an exception, it returns true.
        try {
            Intent intent = new Intent();
            intent.putExtra("word", wordDetail.getWord());
            if (!UserSession.getInstance().isVipValid()) { // 例句（会员未开通）
                exampleHintPop.showPop(activity, R.layout.pop_hint_recite_example, new PopUtils.PopComfirm() {
                    @Override
                    public void onComfirm() {
                        openActivity(VipDetailActivity.class);
                    }
                });
                return false;
            } else { // 例句（会员已开通）
                refreshExample();
                updateStudyTime(-1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onSynonymSwitch() {
        try {
            Intent intent = new Intent();
            intent.putExtra("synonym", synonymText);
            // Re-queries the synonym text; if it is now empty, the index is queued in
            // hiddenPositions, but nothing removes it until the next refreshDetail.
            refreshSynonymSection();
            updateStudyTime(-1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
