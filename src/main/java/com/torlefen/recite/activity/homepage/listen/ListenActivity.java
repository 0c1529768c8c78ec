/*
 * Runs a hands-free listening session over studied words read from the local SQLite `words` table,
 * showing each word's phonetics, meanings and one example while its audio plays. Playback is a
 * step machine held in `playStep` and `readCount`: the word is read `wordReadTimes` times, then
 * the meaning, example and translation are each read if enabled, then the next word is shown. Each
 * step is triggered by a message 0 on `playHandler`, posted either directly or from the player's
 * completion callback, and message 1 advances to the next word. `wordList` is the current
 * playlist, copied from one of two cached lists (familiarity levels 1 to 4, or level 5) chosen by
 * the bottom toggle, and shuffled in random sort mode. Views are set up once, on the first window
 * focus after the download check passes, and `stopPlayback` runs before the index or list changes
 * so queued messages do not act on another word.
 */
package com.torlefen.recite.activity.homepage.listen;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.torlefen.recite.R;
import com.torlefen.recite.activity.BaseActivity;
import com.torlefen.recite.activity.mine.SettingActivity;
import com.torlefen.recite.adapter.MeanAdapter;
import com.torlefen.recite.app.UserSession;
import com.torlefen.recite.domain.ListenWord;
import com.torlefen.recite.domain.Meaning;
import com.torlefen.recite.multirv.SyncVersionManager;
import com.torlefen.recite.multirv.popup.ListenPopup;
import com.torlefen.recite.utils.CommonUtils;
import com.torlefen.recite.utils.Constant;
import com.torlefen.recite.utils.DaoUtils;
import com.torlefen.recite.utils.ImageUtils;
import com.torlefen.recite.utils.MediaPlayerUtils;
import com.torlefen.recite.utils.PopUtils;
import com.torlefen.recite.utils.SpUtils;
import com.torlefen.recite.utils.SqliteUtils;
import com.torlefen.recite.utils.ThemeUtils;
import com.torlefen.recite.utils.ToastUtils;
import com.torlefen.recite.utils.WordShowUtils;
import com.torlefen.recite.view.Switch.FragmentButton;
import com.torlefen.recite.view.progress.FloatTextProgressBar;
import com.lihang.ShadowLayout;
import com.like.LikeButton;
import com.like.OnLikeListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ListenActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.cl_empty)
    ConstraintLayout mClEmpty;
    @BindView(R.id.tv_mark)
    TextView mTvMark;
    @BindView(R.id.tv_word)
    TextView mTvWord;
    @BindView(R.id.iv_pronounce)
    ImageView mIvPhonetic;
    @BindView(R.id.cv_mean)
    RecyclerView mCvMean;
    @BindView(R.id.cl_example)
    LinearLayout mClExample;
    @BindView(R.id.tv_example)
    TextView mTvExample;
    @BindView(R.id.tv_ex_translate)
    TextView mTvTrans;
    @BindView(R.id.iv_statement)
    LikeButton mIvStore;
    @BindView(R.id.pb_listen)
    FloatTextProgressBar mPbListen;
    @BindView(R.id.sl_shadow)
    ShadowLayout mSlShadow;
    @BindView(R.id.cl_contral)
    ConstraintLayout mClContral;
    @BindView(R.id.cl_show)
    ConstraintLayout mClShow;
    @BindView(R.id.iv_play)
    ImageView mIvPlay;
    @BindView(R.id.iv_play_mode)
    ImageView mIvPlayMode;
    @BindView(R.id.iv_play_next)
    ImageView mIvNext;
    @BindView(R.id.fb_bottom)
    FragmentButton mFbBotton;
    @BindView(R.id.iv_statement_image)
    ImageView mIvStatImage;

    /**
     * Created on the first download prompt and reused for later prompts.
     */
    private PopUtils popUtils;

    /**
     * Created by the first `playAudio` call; its completion callback posts the messages that move
     * the step machine forward.
     */
    private MediaPlayerUtils mediaPlayer;
    private ListenPopup listenPopup;
    private MeanAdapter meanAdapter;

    /**
     * The read-aloud switches, repeat count and interval are filled by `loadSettings` and reloaded
     * when the settings screen returns.
     */
    private boolean listenReadExample;
    private boolean listenReadTranslate;
    /**
     * Interval in seconds; `playAudio` multiplies it by 1000 to get the pause after each reading
     * of the word.
     */
    private int intervalTime;
    /**
     * Position in `wordList`; `moveIndex` and `showCurrentWord` pull it back into 0..size-1.
     */
    private int index;
    private int wordReadTimes;
    /**
     * Word type used for the last query; `onActivityResult` compares it with the saved preference
     * to decide whether the lists must be rebuilt.
     */
    private int wordType;
    private boolean listenReadMean;

    /**
     * How many times the current word has been read; `resetPlayState` sets it back to 0 for each
     * new word.
     */
    private int readCount;
    /**
     * Step that `handleStep` runs next; each step method sets it to the following step before it
     * starts its audio.
     */
    private int playStep;
    /**
     * The sort mode values are also indexes into `mPlayModeResIds` and are the values saved
     * through `SpUtils`.
     */
    public final int modeOrder = 0;
    public final int modeRandom = 1;
    private final int modeDefault = modeOrder;
    /**
     * Playlist that is shown and played; it may be shuffled, unlike the two caches below.
     */
    private List<ListenWord> wordList = new ArrayList<>();
    /**
     * Cache of level 1 to 4 rows in query order; an empty list means the next refresh queries the
     * database again.
     */
    private List<ListenWord> normalWordList = new ArrayList<>();
    /**
     * Cache of level 5 rows, filled and used the same way as `normalWordList`.
     */
    private List<ListenWord> masterWordList = new ArrayList<>();
    private boolean isCollected = true;
    /**
     * Selects both the SQL filter and the cache that `refreshWordList` uses.
     */
    private boolean isMasterMode = false;
    private int mPlayModeResIds[] = {R.mipmap.icon_listen_order, R.mipmap.icon_listen_ran};

    private int sortMode = modeDefault;
    /**
     * 0 while playing, 1 while paused; `handleStep` does nothing while it is 1.
     */
    private int isPause = 0;

    /**
     * `stepWord` must stay 0, because `showCurrentWord` and the completion callback post it as the
     * message code that `playHandler` routes to `handleStep`.
     */
    private final int stepWord = 0;
    private final int stepMean = 1;
    private final int stepExample = 2;
    private final int stepTranslate = 3;
    private final int stepNext = 4;

    /**
     * Set on leaving or destroying the screen; the step methods return early once it is true, so
     * late messages start no new audio.
     */
    private boolean isExiting = false;

    /**
     * Guards `initViews` so repeated focus changes do not rebuild the adapter, popup and lists.
     */
    private boolean isInitialized = false;

    /**
     * All steps share one try, so if loading the icon throws, theme and settings loading are
     * skipped; the saved sort mode must be 0 or 1 to index `mPlayModeResIds`.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        try {
            sortMode = SpUtils.getSortMode();
            ImageUtils.load(this, mPlayModeResIds[sortMode], mIvPlayMode);
            initTheme();
            loadSettings();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds the meaning list, the playlist popup and the list toggle, then loads the playlist and
     * starts playing it.
     */
    private void initViews(){
        try {
            meanAdapter = new MeanAdapter(R.layout.adapter_listen_mean, null);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this) {

                @Override
                public boolean canScrollVertically() {
                    //是否可以垂直滑动，是否可以滚动
                    return true;
                }
            };
            mCvMean.setLayoutManager(layoutManager);
            mCvMean.setAdapter(meanAdapter);
            listenPopup = new ListenPopup(this, new ListenPopup.ListenPopupListener() {
                @Override
                public void onSortModeChanged(int mode) {
                    // `reloadWithSortMode` flips the current mode whatever value the popup passes.
                    reloadWithSortMode(mode);
                    if(listenPopup!=null){
                        listenPopup.refreshSortMode();
                    }
                }

                @Override
                public void onSeekTo(int targetIndex) {
                    // A target equal to the list size passes this check; `showCurrentWord` then
                    // wraps it to 0.
                    if (targetIndex < 0 || targetIndex > wordList.size()) {
                        return;
                    }
                    // Playback is stopped and the step state reset before the index moves, so no
                    // queued step runs on the new word with old counts.
                    stopPlayback();
                    resetPlayState();
                    index = targetIndex;
                    showCurrentWord(true);
                }
            });
            mFbBotton.setOnToggleListener(new FragmentButton.ToggleListener() {
                @Override
                public void onToggle(boolean checked) {
                    // Checked shows the level 1 to 4 words; unchecked shows the level 5 words.
                    if (checked) {
                        switchToNormalWords();
                    } else {
                        switchToMasterWords();
                    }
                }
            });
            refreshWordList();
            if (wordList.size() > 0) {
                // Shows position 1 of the list size; `showCurrentWord` sets the same progress
                // again once the word is displayed.
                mPbListen.setProgress(1, wordList.size());
            }
            showWordsOnUi();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    private void loadSettings(){
        try {
            listenReadMean = SpUtils.getListenReadMean();
            listenReadExample = SpUtils.getListenReadExample();
            listenReadTranslate = SpUtils.getListenReadaTranslate();
            wordReadTimes = SpUtils.getWordReadTimes();
            intervalTime = SpUtils.getIntervalTime();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    private void initTheme(){
        try {
            ThemeUtils.setFtProgressStyle(mPbListen);
            ThemeUtils.setFragmentBtn(mFbBotton);
            ImageUtils.load(this, R.mipmap.icon_listen_pause, mIvPlay);
            ThemeUtils.setLikeButton(mIvStore,false);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_listen;
    }

    /**
     * Runs the query from `buildQuerySql` into `wordList`, then stores a `deepCopy` in the cache
     * for the current mode so later refreshes in that mode skip the database.
     */
    private void loadWordsFromDb(){
        try {
            wordList.clear();
            String sql = buildQuerySql();
            Log.d(TAG,"getLearnedWordFromSql : " + sql);
            Cursor cursor = SqliteUtils.getInstance().rawQuery(sql,null);
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    int wid = cursor.getInt(cursor.getColumnIndex("wid"));
                    String word = cursor.getString(cursor.getColumnIndex("word"));
                    String pe = cursor.getString(cursor.getColumnIndex("pe"));
                    String pu = cursor.getString(cursor.getColumnIndex("pu"));
                    int collect = cursor.getInt(cursor.getColumnIndex("collect"));
                    String mean = cursor.getString(cursor.getColumnIndex("meaning"));
                    ListenWord listenWord = new ListenWord();
                    listenWord.setWid(wid).setWord(word).setPe(pe).setPu(pu).setCollect(collect).setMean(mean);
                    wordList.add(listenWord);
                }
                cursor.close();
            }
            // The cache is filled before any shuffle, so it keeps the `update_time` descending
            // order of the query.
            if (isMasterMode) {
                masterWordList = CommonUtils.deepCopy(wordList);
            } else {
                normalWordList = CommonUtils.deepCopy(wordList);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Takes the playlist from the current mode's cache, or from the database when that cache is
     * empty, then shuffles `wordList` in random mode. Since only the copy is shuffled, each
     * refresh in random mode gives a new order.
     */
    private void refreshWordList(){
        try {
            if (isMasterMode) {
                if (!masterWordList.isEmpty()) {
                    wordList = CommonUtils.deepCopy(masterWordList);
                } else {
                    loadWordsFromDb();
                }
            } else{
                if (!normalWordList.isEmpty()) {
                    wordList = CommonUtils.deepCopy(normalWordList);
                } else {
                    loadWordsFromDb();
                }
            }
            if (sortMode == modeRandom) {
                Collections.shuffle(wordList);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Previous and next slide the card and show the word without auto-start, play toggles pause,
     * and the mode button flips between ordered and random playback.
     */
    @OnClick({R.id.iv_back, R.id.iv_set, R.id.iv_play_pre, R.id.iv_play_next, R.id.iv_play, R.id.iv_play_list, R.id.iv_play_mode})
    public void click(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                stopPlayback();
                // Set before `finish` so any message or completion callback that still arrives
                // starts no new step.
                isExiting = true;
                finish();
                break;
            case R.id.iv_set:
                Intent intent = new Intent();
                intent.setClass(ListenActivity.this,ListenSetActivity.class);
                // Request code 120 is the one `onActivityResult` reacts to.
                startActivityForResult(intent,120);
                break;
            case R.id.iv_play_pre:
                YoYo.with(Techniques.Pulse).duration(200).playOn(findViewById(R.id.iv_play_pre));
                YoYo.with(Techniques.SlideInLeft).duration(400).playOn(mSlShadow);
                // With `false` the word is read once directly; its completion callback still posts
                // a step message, so the sequence carries on unless paused.
                showPrevWord(false);
                break;
            case R.id.iv_play_next:
                YoYo.with(Techniques.Pulse).duration(200).playOn(findViewById(R.id.iv_play_next));
                YoYo.with(Techniques.SlideInRight).duration(400).playOn(mSlShadow);
                showNextWord(false);
                break;
            case R.id.iv_play:
                YoYo.with(Techniques.Pulse).duration(200).playOn(findViewById(R.id.iv_play));
                togglePause();
                break;
            case R.id.iv_play_list:
                listenPopup.refreshSortMode();
                listenPopup.show(mTvExample);
                break;
            case R.id.iv_play_mode:
                YoYo.with(Techniques.Pulse).duration(200).playOn(findViewById(R.id.iv_play_mode));
                // Passes the mode in force before the click; `toggleSortMode` does the flip.
                reloadWithSortMode(sortMode);
                listenPopup.refreshSortMode();
                break;
        }
    }

    /**
     * Always reloads the read-aloud settings, but rebuilds the playlist only when the saved word
     * type differs from the one last queried. Both caches are cleared in that case so either mode
     * queries again. `showWordsOnUi` then restarts the current index from its first reading.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 120){
            stopPlayback();
            loadSettings();
            int word = SpUtils.getListenWordType();
            if(wordType != word){
                stopPlayback();
                resetPlayState();
                normalWordList.clear();
                masterWordList.clear();
                refreshWordList();
                // `buildQuerySql` already stores the type during the refresh; this keeps it set
                // even if the refresh failed before querying.
                wordType = word;
            }
            showWordsOnUi();
        }
    }

    /**
     * Forward wraps past the end to the first word; backward stops at the first word instead of
     * wrapping. Example with 5 words: index 4 forward gives 0, index 0 backward gives -1, then 0.
     */
    private void moveIndex(boolean forward){
        if (wordList.isEmpty()) return;
        index += forward ? 1 : -1;
        if (index >= wordList.size()) {
            index = 0;
        }
        if (index < 0) {
            index = 0;
        }
    }

    @Override
    public void onBackPressed() {
        // Routes the system back key through the back button's handler, so playback is stopped and
        // `isExiting` is set before finishing.
        mIvBack.performClick();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isExiting = true;
        // Passing null removes every pending step and next-word message.
        playHandler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlay()) {
                mediaPlayer.stop();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void switchToNormalWords(){
        try {
            // The index is reset to 0 because the other list has its own length and order.
            playHandler.removeMessages(0);
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlay()) {
                    mediaPlayer.stop();
                }
            }
            index = 0;
            isMasterMode = false;
            refreshWordList();
            showWordsOnUi();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    private void switchToMasterWords(){
        try {
            playHandler.removeMessages(0);
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlay()) {
                    mediaPlayer.stop();
                }
            }
            index = 0;
            isMasterMode = true;
            refreshWordList();
            showWordsOnUi();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reads the word type from preferences and stores it in `wordType` as a side effect. It toasts
     * the word and phrase counts for the current mode before building the query. Type 1 keeps
     * `wid` below 800000, type 2 keeps `wid` above it, and any other value applies no `wid`
     * filter. Rows come newest `update_time` first.
     */
    private String buildQuerySql(){
        String sql;
        wordType = SpUtils.getListenWordType();
        String sqlWhere;
        int wordAmount;
        int phraseAmount;
        if(isMasterMode) {
            sqlWhere = "fam_level = 5";
            wordAmount = SqliteUtils.getWordMasterAmount();
            phraseAmount = SqliteUtils.getPhraseMasterAmount();
        } else{
            sqlWhere = "fam_level > 0 and fam_level < 5";
            wordAmount=  SqliteUtils.getWordNoMasterAmount();
            phraseAmount = SqliteUtils.getPhraseNoMasterAmount();
        }
        ToastUtils.showToast("单词"+wordAmount+"个/词组"+phraseAmount+"个");
        if(wordType == 1){
            sql = "select * from words where wid < 800000 and "
                    +sqlWhere
                    + " order by update_time desc";

        } else if(wordType == 2){
            sql = "select * from words where wid > 800000 and "
                    +sqlWhere
                    + " order by update_time desc";

        } else{
            sql = "select * from words where "
                    +sqlWhere
                    + " order by update_time desc";
        }
        return sql;
    }

    // 重复朗读单词，次数用完后进入释义步骤
    private void repeatWord() {
        // Example with `wordReadTimes` 2: the calls with `readCount` 0 and 1 each read the word,
        // and the third call moves to the meaning step; a value of 0 skips straight to the
        // meaning.
        try {
            if (isExiting) return;
            if (readCount < wordReadTimes) {
                readCount++;
                playAudio(wordList.get(index).getWid(), 1);
            } else {
                playStep = stepMean;
                // Posted with no delay, so the meaning step follows the last reading at once; the
                // interval only comes from the completion callback.
                playHandler.sendEmptyMessage(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void playMean() {
        try {
            if (isExiting) return;
            // Set before the audio starts so the message from the completion callback, or the
            // direct message below, runs the example step.
            playStep = stepExample;
            if (listenReadMean) {
                playAudio(0, 2);
            } else {
                playHandler.sendEmptyMessage(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void playExample() {
        try {
            if (isExiting) return;
            // Set first, as in `playMean`, so the next message runs the translation step whether
            // or not the example is read.
            playStep = stepTranslate;
            if (listenReadExample) {
                playAudio(0, 3);
            } else {
                playHandler.sendEmptyMessage(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void playTranslate() {
        try {
            if (isExiting) return;
            // After this step, the next message reaches `stepNext`, which moves on to the
            // following word.
            playStep = stepNext;
            if (listenReadTranslate) {
                playAudio(0, 4);
            } else {
                playHandler.sendEmptyMessage(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the forward path checks the audio downloads; `showPrevWord` goes back without checking.
     */
    private void showNextWord(boolean autoPlay){
        try {
            if(isExiting) return;
            if (!checkWordsDownloaded()) {
                return;
            }
            stopPlayback();
            moveIndex(true);
            showCurrentWord(autoPlay);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    private void showPrevWord(boolean autoPlay){
        try {
            if(isExiting) return;
            stopPlayback();
            moveIndex(false);
            showCurrentWord(autoPlay);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    // 根据当前步骤推进播放流程
    private void handleStep() {
        // Returns while paused or exiting, so messages that are still pending do nothing.
        // `stepNext` posts message 1, which shows the next word with auto-start.
        try {
            if (isExiting) return;
            if (isPause == 1) return;
            switch (playStep) {
                case stepWord:
                    repeatWord();
                    break;
                case stepMean:
                    playMean();
                    break;
                case stepExample:
                    playExample();
                    break;
                case stepTranslate:
                    playTranslate();
                    break;
                case stepNext:
                    playHandler.sendEmptyMessage(1);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resetPlayState(){
        // Called before each word starts, so the word is read again from the first reading.
        readCount = 0;
        playStep = stepWord;
    }

    /**
     * Stops playback, flips and saves the sort mode, rebuilds the playlist and plays from index 0.
     */
    private void reloadWithSortMode(int mode){
        try {
            stopPlayback();
            index = 0;
            resetPlayState();
            toggleSortMode(mode);
            refreshWordList();
            // `mode` is the value before the flip. The order case goes through `showWordsOnUi`,
            // which also handles an empty list; the other case updates the popup and shows the
            // first word directly. Both start playback.
            if(mode == modeDefault){
                showWordsOnUi();
            } else{
                listenPopup.setWords(wordList);
                showCurrentWord(true);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Loads one example sentence and its translation for the current word and stores them on the
     * `ListenWord`.
     */
    private void loadExample(){
        try {
            ListenWord listenWord = wordList.get(index);
            String sql;
            // Ids above `Constant.LEMON_PHARSE_ID_START` take the lowest-`eid` example related to
            // the text; other words take an example whose relation `rid` is `'COMMON'`.
            boolean isPhrase = listenWord.getWid() > Constant.LEMON_PHARSE_ID_START;
            if(isPhrase) {
                sql = "select * from examples where eid IN (select eid from ex_relation where word = ?) ORDER BY eid limit 1";
            } else{
                sql = "select * from examples where eid IN (select eid from ex_relation where word = ? and rid = 'COMMON' limit 1)";
            }
            Cursor cursor = SqliteUtils.getInstance().rawQuery(sql,new String[]{listenWord.getWord()});
            if(null != cursor){
                if(cursor.moveToNext()){
                    String es = cursor.getString(cursor.getColumnIndex("es"));
                    if(null != es){
                        // Stored example text uses `#` where an apostrophe is shown.
                        es = es.replace("#", "'");
                    }
                    int eid = cursor.getInt(cursor.getColumnIndex("eid"));
                    String ces = cursor.getString(cursor.getColumnIndex("ces"));
                    // Kept on the word object, so `showCurrentWord` queries again only while the
                    // example is still empty.
                    listenWord.setExample(es).setTranslate(ces).setEid(eid);
                }
                cursor.close();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows the word at `index` in every view, syncs the progress bar and popup, then either
     * starts the full step sequence or reads the word once.
     */
    private void showCurrentWord(boolean play){
        try {
            if (wordList.isEmpty()) {
                return;
            }
            // Brings an out-of-range index back to 0 before it is used.
            if (index >= wordList.size()) {
                index = 0;
            }
            if (index < 0) {
                index = 0;
            }
            ListenWord listenWord = wordList.get(index);
            WordShowUtils.showPhonetic(this, mTvMark, mIvPhonetic, listenWord.getPe(), listenWord.getPu());
            List<Meaning> meanings = WordShowUtils.getMeaning(listenWord.getMean(), listenWord.getWid());
            meanAdapter.setNewData(meanings);
            String word = listenWord.getWord();
            String formatWord = WordShowUtils.formatWord(word);
            formatWord = WordShowUtils.formatWord(formatWord);
            mTvWord.setText(formatWord);
            // Examples are loaded lazily; a word with no example row hides the example block.
            if (TextUtils.isEmpty(listenWord.getExample())) {
                loadExample();
            }
            if (TextUtils.isEmpty(listenWord.getExample())) {
                mClExample.setVisibility(View.INVISIBLE);
            } else {
                mClExample.setVisibility(View.VISIBLE);
                showExample(listenWord.getWord(), listenWord.getExample());
                mTvTrans.setText(listenWord.getTranslate());
            }
            isCollected = listenWord.getCollect() == 1;
            ThemeUtils.setLikeButton(mIvStore,isCollected);
            // The listener is replaced for each word and captures that `listenWord`, so taps
            // update the `wid` on screen. The database changes only when `checkAccountStatus`
            // passes.
            mIvStore.setOnLikeListener(new OnLikeListener() {
                @Override
                public void liked(LikeButton likeButton) {
                    if(SyncVersionManager.getInstance().checkAccountStatus(mTvWord,ListenActivity.this)){
                        SqliteUtils.updateCollectState(true,listenWord.getWid());
                    }
                }

                @Override
                public void unLiked(LikeButton likeButton) {
                    if(SyncVersionManager.getInstance().checkAccountStatus(mTvWord,ListenActivity.this)){
                        SqliteUtils.updateCollectState(false,listenWord.getWid());
                    }
                }
            });

            // Progress is 1-based: index 0 of 20 words shows 1 of 20.
            mPbListen.setProgress(index + 1, wordList.size());
            resetPlayState();
            // With `play`, message 0 and `readCount` 0 start the full sequence. Otherwise the word
            // is read once, outside the count; because `playStep` is `stepWord`, its completion
            // posts message 0 after the interval and the sequence continues unless paused.
            if (play) {
                playHandler.sendEmptyMessage(stepWord);
            } else {
                playAudio(listenWord.getWid(), 1);
            }
            listenPopup.scrollToLine(index);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Checks both study ids from the session; an id of 0 or less is skipped. Any missing download
     * shows the prompt and returns false, and an exception counts as downloaded.
     */
    private boolean checkWordsDownloaded(){
        try {
            int wbId = UserSession.getInstance().getStudy().getWbId();
            int wrId = UserSession.getInstance().getStudy().getWrId();
            if(wbId > 0){
                if(!DaoUtils.checkWbIsDownload(wbId)){
                    showDownloadPrompt();
                    return false;
                }
            }
            if(wrId > 0){
                if(!DaoUtils.checkWbIsDownload(wrId)){
                    showDownloadPrompt();
                    return false;
                }
            }
            return true;
        }catch(Exception e){
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Switches to the empty layout, then offers to open the settings screen or to close this
     * screen.
     */
    private void showDownloadPrompt(){
        mClEmpty.setVisibility(View.VISIBLE);
        mClShow.setVisibility(View.GONE);
        mIvStore.setVisibility(View.GONE);
        mPbListen.setProgress(0,wordList.size());
        if(popUtils == null){
            popUtils = new PopUtils();
        }
        popUtils.showCommonPopTwo(this,"无法播放音频文件",
                "有单词音频包没有下载\n现在去下载吗？",
                new PopUtils.PopComfirm() {
                    @Override
                    public void onComfirm() {
                        openActivity(SettingActivity.class);
                    }
                },
                new PopUtils.PopCancle() {
                    @Override
                    public void onCancle() {
                        finish();
                    }
                });
    }

    /**
     * Removes both message codes, so no queued step or next-word message fires after the stop.
     */
    private void stopPlayback(){
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlay()) {
                mediaPlayer.stop();
            }
        }
        playHandler.removeMessages(0);
        playHandler.removeMessages(1);
    }

    private void showExample(final String word,final String example){
        try {
            if(TextUtils.isEmpty(example)){
                mTvExample.setText(example);
                return;
            }
            int index = WordShowUtils.getHighLightIndex(word, example);
            if (index >= 0) {
                int color = Color.RED;
                SpannableStringBuilder builder = new SpannableStringBuilder(example);
                builder.setSpan(new ForegroundColorSpan(color), index, index + word.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                mTvExample.setText(builder);
            } else {
                mTvExample.setText(example);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Posted to the UI thread. A non-empty list fills the popup, shows the controls and starts
     * playback at the current index; an empty list shows only the empty layout.
     */
    private void showWordsOnUi(){
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (wordList.size() > 0) {
                        listenPopup.setWords(wordList);
                        mClEmpty.setVisibility(View.GONE);
                        mClShow.setVisibility(View.VISIBLE);
                        mIvStore.setVisibility(View.VISIBLE);
                        mClContral.setVisibility(View.VISIBLE);
                        mPbListen.setVisibility(View.VISIBLE);
                        showCurrentWord(true);
                    } else {
                        mClEmpty.setVisibility(View.VISIBLE);
                        mClShow.setVisibility(View.GONE);
                        mIvStore.setVisibility(View.GONE);
                        mPbListen.setVisibility(View.GONE);
                        mClContral.setVisibility(View.GONE);
                    }
                }
            });
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Pausing shows the play icon and stops all audio and messages. Resuming shows the pause icon
     * and restarts the current word from its first reading, not from the step where it stopped.
     */
    private void togglePause(){
        try {
            if (isPause == 0) {
                isPause = 1;
                ThemeUtils.setIconPlay(this,mIvPlay);
            } else {
                isPause = 0;
                ImageUtils.load(this, R.mipmap.icon_listen_pause, mIvPlay);
            }
            if (isPause == 1) {
                stopPlayback();
            } else {
                showCurrentWord(true);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The new mode comes only from the current `sortMode`, not from the argument: order becomes
     * random, and random or any other value becomes order.
     */
    private void toggleSortMode(int mode){
        try {
            switch (sortMode) {
                case modeOrder:{
                    sortMode = modeRandom;
                    ToastUtils.showToast(this, "乱序播放");
                    break;
                }
                case modeRandom:{
                    sortMode = modeOrder;
                    ToastUtils.showToast(this, "顺序播放");
                    break;
                }
                default:{
                    sortMode = modeOrder;
                    ToastUtils.showToast(this, "顺序播放");
                    break;
                }
            }
            // Saved for the next launch, and used as the index of the mode icon.
            SpUtils.saveSortMode(sortMode);
            ImageUtils.load(this,mPlayModeResIds[sortMode],mIvPlayMode);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Creates the player once and starts audio for `wid` and `step`; the step codes 1 to 4 match
     * the word, meaning, example and translation callers.
     */
    private void playAudio(int wid, final int step){
        try {
            if(mediaPlayer == null) {
                mediaPlayer = new MediaPlayerUtils(new MediaPlayerUtils.Callback() {
                    /**
                     * 音频播放完成回调
                     */
                    @Override
                    public void onCompletion(Object obj) {
                        // Word readings leave `playStep` at `stepWord`, so they wait the user
                        // interval (3 gives 3000 ms); the other steps wait 1000 ms.
                        if (playStep == stepWord) {
                            playHandler.sendEmptyMessageDelayed(stepWord, intervalTime * 1000);
                        } else {
                            playHandler.sendEmptyMessageDelayed(stepWord, 1000);
                        }
                    }

                    /**
                     * 音频播放准备回调
                     */
                    @Override
                    public void onPrepared(Object obj) {

                    }
                });
            }
            // Meaning, example and translation pass `wid` 0; for these a step message is also
            // posted after 1000 ms, alongside the play call.
            if(wid == 0){
                playHandler.sendEmptyMessageDelayed(0,1000);
            }
            mediaPlayer.play(wid,step);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Built while the activity is constructed, so it runs on that thread's looper. Code 0 runs the
     * current step and code 1 shows the next word with auto-start.
     */
    Handler playHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    handleStep();
                    break;
                case 1:
                    showNextWord(true);
                    break;
            }
            return false;
        }
    });

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus gain, so returning from the settings screen checks the downloads
        // again. The views are built only once the check passes.
        if(hasFocus){
            if (!checkWordsDownloaded()) {
                return;
            }
            if(!isInitialized){
                initViews();
                isInitialized = true;
            }
        }
    }
}
