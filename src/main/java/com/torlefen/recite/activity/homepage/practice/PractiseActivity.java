/*
 * Runs a practice session over a shuffled word list from the words table. On the first window
 * focus it loads the list for the stored range and type, collects the enabled modes into
 * wordTypes, sets currentIndex to -1 and posts a message that calls showNextWord. Each
 * showNextWord advances currentIndex, updates the progress bar and picks a random enabled mode.
 * showQuestion then fills and shows that mode's fragment inside one shared FragmentTransaction
 * while hiding the other three. Returning from PracticeSetActivity either rebuilds the list or
 * repeats the current word, and passing the last word shows the completion popup.
 */
package com.torlefen.recite.activity.homepage.practice;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torlefen.recite.R;
import com.torlefen.recite.activity.BaseActivity;
import com.torlefen.recite.domain.Word;
import com.torlefen.recite.fragment.ListenPickMeanFragment;
import com.torlefen.recite.fragment.MeanPickWodFragment;
import com.torlefen.recite.fragment.MeanSpellFragment;
import com.torlefen.recite.fragment.WordPickMeanFragment;
import com.torlefen.recite.utils.AlertDialogUtils;
import com.torlefen.recite.utils.PopUtils;
import com.torlefen.recite.utils.SpUtils;
import com.torlefen.recite.utils.SqliteUtils;
import com.torlefen.recite.utils.ThemeUtils;
import com.torlefen.recite.utils.WordShowUtils;
import com.torlefen.recite.view.IconFontView;
import com.torlefen.recite.view.progress.FloatTextProgressDownBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PractiseActivity extends BaseActivity {

    @BindView(R.id.iv_set)
    ImageView mIvSet;
    @BindView(R.id.fl_content)
    FrameLayout mFlContent;
    @BindView(R.id.ifv_progress)
    IconFontView mIfvProgress;
    @BindView(R.id.pdb_progress)
    FloatTextProgressDownBar mPdbProgress;

    @BindView(R.id.ctl_empay)
    ConstraintLayout mCLEmpay;
    @BindView(R.id.ifv_empty_word)
    IconFontView mIfvEmptyWord;
    @BindView(R.id.iv_empty_image)
    ImageView mIfvEmptyImage;

    /**
     * The four fragments share fl_content and are shown one at a time. They are created once in
     * initFragments, or found again by tag after recreation.
     */
    private WordPickMeanFragment wordPickMeanFragment;
    private MeanPickWodFragment meanPickWordFragment;
    private MeanSpellFragment meanSpellFragment;
    private ListenPickMeanFragment listenPickMeanFragment;

    /**
     * Reassigned by every method that opens a transaction. showQuestion relies on ft still being
     * its own transaction while the show*Practice helpers run.
     */
    private FragmentTransaction ft;
    private FragmentManager fm;

    /**
     * Position in words of the question on screen. It is -1 before the first showNextWord and
     * equals words.size() once the list is finished.
     */
    private int currentIndex;
    private PopUtils popUtils = new PopUtils();
    /**
     * Codes of the enabled modes: 0 word-pick-mean, 1 mean-pick-word, 2 mean-spell, 4
     * listen-pick-mean. showQuestion dispatches on the same codes.
     */
    private List<Integer> wordTypes = new ArrayList<>();
    private List<Word> words = new ArrayList<>();

    /**
     * The range and type the current words were loaded with; onActivityResult compares them to the
     * preferences to decide whether to reload.
     */
    private boolean practiceRange;
    private int practiceType;
    /**
     * Guards onWindowFocusChanged so the words are loaded once, not on every regained focus.
     */
    private boolean dataLoaded = false;

    @Override
    public void initView(Bundle savedInstanceState) {
        // Restoring must come first. initFragments returns early only when all four restored
        // fragments were found; otherwise it adds new ones.
        restoreFragments(savedInstanceState);
        initFragments();
        practiceRange = SpUtils.getPracticeRange();
        practiceType = SpUtils.getPracticeType();
        mIfvProgress.setText("练习");
        ThemeUtils.setFtDownProgressStyle(mPdbProgress);
        // Works together with onPause, which clears the flag, and onResume, which adds it again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void restoreFragments(Bundle savedInstanceState) {
        // Runs only on recreation. The FragmentManager has already re-added the fragments, and
        // looking them up by the tags used in initFragments keeps the fields pointing at those
        // live instances.
        if (savedInstanceState != null){
            try {
                fm = getSupportFragmentManager();
                wordPickMeanFragment = (WordPickMeanFragment) fm.findFragmentByTag("wordPickMeanFragment");
                meanPickWordFragment = (MeanPickWodFragment) fm.findFragmentByTag("meanPickWodFragment");
                meanSpellFragment = (MeanSpellFragment) fm.findFragmentByTag("meanSpellFragment");
                listenPickMeanFragment = (ListenPickMeanFragment) fm.findFragmentByTag("listenPickMeanFragment");
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_practise;
    }

    private void loadPracticeTypes() {
        // Rebuilt from the preferences each time so toggles made in PracticeSetActivity take
        // effect. The insertion order does not matter because showNextWord picks at random.
        wordTypes.clear();
        if (SpUtils.getPracticeWordPickMean()) {
            wordTypes.add(0);
        }
        if (SpUtils.getPracticeMeanPickWord()) {
            wordTypes.add(1);
        }
        if (SpUtils.getPracticeListenPickWord()) {
            wordTypes.add(4);
        }
        if (SpUtils.getPracticeMeanSpellWord()) {
            wordTypes.add(2);
        }
        // With no mode enabled, message 6 shows an error dialog.
        if (wordTypes.isEmpty()) {
            messageHandler.sendEmptyMessage(6);
        }
    }

    private void showCompletePop() {
        popUtils.showPop(this, R.layout.pop_hint_practise_complete, new PopUtils.PopComfirm() {
            @Override
            public void onComfirm() {
                finish();
            }
        });
    }

    private void hideFragment(FragmentTransaction transaction, Fragment fragment) {
        if (fragment != null) {
            transaction.hide(fragment);
        }
    }

    /**
     * Commits its own transaction that hides every non-null fragment; the empty-list path in
     * loadWords uses it to clear the screen.
     */
    private void hideAllFragments() {
        fm = getSupportFragmentManager();
        ft = fm.beginTransaction();
        hideFragment(ft, wordPickMeanFragment);
        hideFragment(ft, meanPickWordFragment);
        hideFragment(ft, meanSpellFragment);
        hideFragment(ft, listenPickMeanFragment);
        ft.commit();
    }

    private void initFragments() {
        try {
            // All four present means restoreFragments found them. A partial set falls through, and
            // all four are created again.
            if (wordPickMeanFragment != null && meanPickWordFragment != null
                    && meanSpellFragment != null && listenPickMeanFragment != null) {
                return;
            }
            fm = getSupportFragmentManager();
            ft = fm.beginTransaction();
            wordPickMeanFragment = new WordPickMeanFragment();
            // Each add is committed separately, and the tags must match the ones restoreFragments
            // looks up.
            ft.add(R.id.fl_content, wordPickMeanFragment, "wordPickMeanFragment");
            ft.commit();

            ft = fm.beginTransaction();
            meanPickWordFragment = new MeanPickWodFragment();
            ft.add(R.id.fl_content, meanPickWordFragment, "meanPickWodFragment");
            ft.commit();

            ft = fm.beginTransaction();
            meanSpellFragment = new MeanSpellFragment();
            ft.add(R.id.fl_content, meanSpellFragment, "meanSpellFragment");
            ft.commit();

            ft = fm.beginTransaction();
            listenPickMeanFragment = new ListenPickMeanFragment();
            ft.add(R.id.fl_content, listenPickMeanFragment, "listenPickMeanFragment");
            ft.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showNextWord() {
        try {
            // An empty list returns before currentIndex changes, so the empty layout from
            // loadWords stays on screen.
            if (words.isEmpty()) {
                return;
            }
            // With 10 words, the first call moves -1 to 0 and shows 1/10, and the tenth call shows
            // 10/10 at index 9. The next call reaches 10, which equals the size, so it shows the
            // completion popup instead.
            currentIndex++;
            if (currentIndex == words.size()) {
                showCompletePop();
                return;
            }
            mPdbProgress.setProgress(currentIndex + 1, words.size());
            Random random = new Random();
            // random.nextInt needs wordTypes to be non-empty. When it is empty the call throws,
            // the catch prints the exception, and no new question appears.
            int index = random.nextInt(wordTypes.size());
            int curIndex = wordTypes.get(index);
            Log.d(TAG, "initNextData : curIndex : " + curIndex + "  size : " + wordTypes.size());
            // The hide commit runs before showQuestion opens its own transaction.
            hideAllFragments();
            showQuestion(curIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * the show*Practice methods add to this same ft, so they may only run between here and ft.commit()
     * below
     */
    public void showQuestion(int curIndex) {
        fm = getSupportFragmentManager();
        ft = fm.beginTransaction();
        // The codes loadPracticeTypes adds (0, 1, 2, 4) each reach exactly one branch.
        Word word = words.get(currentIndex);
        //单选一个正确选项，并且考的是选项--word_pick_mean
        if (curIndex == 0) {
            showWordPickMeanPractice(word);
        }
        //单选一个正确选项，并且考的是单词--mean_pick_word
        else if (curIndex == 1) {
            showMeanPickWordPractice(word);
        }
        //给出释义，并且考的是拼单词--mean_spell_word
        else if (curIndex == 2) {
            showMeanSpellPractice(word);
        }
        //听音频，选择语义--listen_pick_mean
        else if (curIndex == 4) {
            showListenPickMeanPractice(word);
        }

        // Commits the show and hides queued by the chosen helper. When a helper returns early
        // nothing is shown, and every fragment stays hidden from hideAllFragments.
        ft.commit();
    }

    @OnClick({R.id.iv_back, R.id.iv_set})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_set:
                // Request code 130 is the one onActivityResult checks.
                startActivityForResult(new Intent(this, PracticeSetActivity.class), 130);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so the preferences are reread however the settings
        // screen closed.
        if (requestCode == 130) {
            int nowType = SpUtils.getPracticeType();
            boolean nowRange = SpUtils.getPracticeRange();
            // When the type or range changed, the list is reloaded and the index restarts at -1,
            // so the next call shows the first word of the new list.
            if (nowRange != practiceRange || nowType != practiceType) {
                practiceRange = nowRange;
                practiceType = nowType;
                loadWords();
                currentIndex = -1;
            } else {
                // same word list: step back so the current word is asked again
                currentIndex--;
            }
            // The modes are reread as well, since the settings screen may have toggled them.
            // showNextWord then advances by one: currentIndex 3 goes to 2 and back to 3, so the
            // same word is asked again, possibly in a different mode.
            loadPracticeTypes();
            showNextWord();
        }
    }

    /**
     * what 0 shows the next question and what 6 reports that no practice mode is enabled.
     * Returning false leaves the message to Handler's empty default.
     */
    Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    showNextWord();
                    break;
                case 6:
                    AlertDialogUtils.showBug(PractiseActivity.this, "错误编码：100008");
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Loading waits for the first focus instead of running in initView. The first question is
        // posted as message 0, so it runs after this callback and behind any message 6 already
        // sent by loadPracticeTypes.
        if (hasFocus && !dataLoaded) {
            try {
                dataLoaded = true;
                loadWords();
                currentIndex = -1;
                loadPracticeTypes();
                messageHandler.sendEmptyMessage(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showWordPickMeanPractice(Word word) {
        try {
            // Three options come from WordShowUtils for this word's wid. Any count other than
            // exactly three shows an error dialog and leaves the question unshown.
            List<Word> options = WordShowUtils.getRandomMixItemNoRepeat(word.getWid(),3);
            if (options.size() != 3){
                AlertDialogUtils.showBug(this,"LE003004");
                return;
            }
            // The correct word is appended last, giving four choices.
            options.add(word);
            ft.show(wordPickMeanFragment);
            wordPickMeanFragment.setWord(word, options);
            hideFragment(ft, meanPickWordFragment);
            hideFragment(ft, meanSpellFragment);
            hideFragment(ft, listenPickMeanFragment);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void showMeanSpellPractice(Word word) {
        try {
            ft.show(meanSpellFragment);
            // Spelling needs no options; the activity itself is passed along with the word.
            meanSpellFragment.setData(word, this);
            hideFragment(ft, wordPickMeanFragment);
            hideFragment(ft, meanPickWordFragment);
            hideFragment(ft, listenPickMeanFragment);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void showListenPickMeanPractice(Word word) {
        try {
            // Uses the same option rule as showWordPickMeanPractice: three options from
            // WordShowUtils plus the word itself.
            List<Word> options = WordShowUtils.getRandomMixItemNoRepeat(word.getWid(),3);
            if (options.size() != 3){
                AlertDialogUtils.showBug(this,"LE003004");
                return;
            }
            options.add(word);
            ft.show(listenPickMeanFragment);
            listenPickMeanFragment.setQuestion(word, options);
            hideFragment(ft, wordPickMeanFragment);
            hideFragment(ft, meanPickWordFragment);
            hideFragment(ft, meanSpellFragment);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void showMeanPickWordPractice(Word word) {
        try {
            List<Word> options = WordShowUtils.getRandomMixItemNoRepeat(word.getWid(),3);
            if (options.size() != 3){
                AlertDialogUtils.showBug(this,"LE003004");
                return;
            }
            options.add(word);
            ft.show(meanPickWordFragment);
            meanPickWordFragment.setData(word, options);
            hideFragment(ft, wordPickMeanFragment);
            hideFragment(ft, meanSpellFragment);
            hideFragment(ft, listenPickMeanFragment);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void loadWords() {
        try {
            String sql = buildWordQuery();
            // The query has no bound arguments; every part of it comes from the fixed strings in
            // buildWordQuery.
            Cursor cursor = SqliteUtils.getInstance().rawQuery(sql, null);
            // words is cleared only when a cursor comes back, so a null cursor leaves the previous
            // list in place.
            if (cursor != null) {
                words.clear();
                while (cursor.moveToNext()) {
                    // Each row becomes a Word built from its wid, word and meaning columns, in the
                    // random order the query returns.
                    int wid = cursor.getInt(cursor.getColumnIndex("wid"));
                    String word = cursor.getString(cursor.getColumnIndex("word"));
                    String mean = cursor.getString(cursor.getColumnIndex("meaning"));
                    Word w = new Word(wid, word, mean);
                    words.add(w);
                }
                cursor.close();
            }
            // On an empty result, the empty-state layout replaces the content and progress bar and
            // every fragment is hidden. Otherwise both are shown again, which undoes any earlier
            // empty state.
            if (words.isEmpty()) {
                mPdbProgress.setProgress(100,100);
                mCLEmpay.setVisibility(View.VISIBLE);
                mFlContent.setVisibility(View.GONE);
                mPdbProgress.setVisibility(View.GONE);
                hideAllFragments();
            }else {
                mCLEmpay.setVisibility(View.GONE);
                mFlContent.setVisibility(View.VISIBLE);
                mPdbProgress.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String buildWordQuery() {
        String typeSrt = null;
        // The type selects wid bands: 1 is below 80000, 2 is above 80000, and 3 is any positive
        // wid.
        switch (practiceType) {
            case 1:
                typeSrt = "wid<80000";
                break;
            case 2:
                typeSrt = "wid>80000";
                break;
            case 3:
                typeSrt = "wid>0";
                break;
        }
        String rangeStr;
        // Range true keeps fam_level 5 and false keeps levels 1 to 4, so rows at level 0 are never
        // selected.
        if (practiceRange) {
            rangeStr = "fam_level=5";
        } else {
            rangeStr = "fam_level<5 and fam_level>0";
        }
        // ORDER BY RANDOM() reshuffles the list on every load, so each reload changes the question
        // order.
        String sql = "select * from words where " + typeSrt + " and " + rangeStr + " ORDER BY RANDOM()";
        return sql;
    }
}
