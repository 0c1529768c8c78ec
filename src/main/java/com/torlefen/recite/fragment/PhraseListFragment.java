/*
 * Shows a list of words read from the database with a SQL string taken from the fragment's
 * arguments, and lets the user toggle meanings, hear a word and open its recite screen. initView
 * reads the arguments, builds the list through loadWords and queryWords, then creates the media
 * player, whose callbacks swap the horn icon. After that, the host can use reload to re-query the
 * list and setAllShowMean to change every meaning at once. Tapping a row toggles its meaning; a
 * long press or the detail child opens ReciteActivity with request code 122, and the empty view's
 * add button opens SwitchPhraseActivity.
 */
package com.torlefen.recite.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torlefen.recite.R;
import com.torlefen.recite.activity.homepage.phrase.SwitchPhraseActivity;
import com.torlefen.recite.activity.homepage.word.ReciteActivity;
import com.torlefen.recite.adapter.WordListAdapter;
import com.torlefen.recite.domain.Word;
import com.torlefen.recite.utils.EmptyViewUtils;
import com.torlefen.recite.utils.MediaPlayerUtils;
import com.torlefen.recite.utils.SpUtils;
import com.torlefen.recite.utils.SqliteUtils;
import com.torlefen.recite.utils.ThemeUtils;
import com.torlefen.recite.utils.TipUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：单词列表
 */
public class PhraseListFragment extends BaseFragment implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener {

  @BindView(R.id.rv_word)
  RecyclerView mRvWord;
  private Context context;
  private MediaPlayerUtils mediaPlayer;

  private WordListAdapter adapter;

  /**
   * Both are read in initView from the argument keys sql and collection; reload reruns the stored
   * sql.
   */
  private String sql;
  private boolean collection;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_word_list;
  }

  /**
   * 初始化语音播放器
   */
  private void tryLazyLoad() {
    // The player hands back the view that was passed to play, so these casts expect the tapped
    // horn ImageView; on prepare it gets the animated icon and on completion the static one.
    mediaPlayer = new MediaPlayerUtils(new MediaPlayerUtils.Callback() {
      @Override
      public void onCompletion(Object arg) {
        ImageView mIvHorn = (ImageView) arg;
        ThemeUtils.setIconVoice(getContext(), mIvHorn);
      }

      @Override
      public void onPrepared(Object arg) {
        ImageView mIvHorn = (ImageView) arg;
        ThemeUtils.setIconDynamicVoice(getContext(), mIvHorn);
      }
    });
  }

  @Override
  protected void lazyLoad() {
  }

  /**
   * 初始化单词列表UI
   */
  private void loadWords(String sql, boolean collection) {
    try {
      FragmentActivity activity = getActivity();
      // With no activity or an empty query nothing is rebuilt, and any previous adapter stays on
      // screen.
      if (activity == null || TextUtils.isEmpty(sql)) {
        return;
      }
      List<Word> words = queryWords(sql);
      // A fresh adapter is built on every call, so a reload discards per-row meaning toggles and
      // reapplies the saved default from queryWords.
      adapter = new WordListAdapter(words, activity);
      adapter.setOnItemChildClickListener(this);
      adapter.setOnItemClickListener(this);
      adapter.setOnItemLongClickListener(this);
      mRvWord.setAdapter(adapter);
      LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
      mRvWord.setLayoutManager(linearLayoutManager);
      if (words.size() == 0) {
        // This fragment is passed as the empty view's click listener, which is how the tv_add_word
        // button reaches onClick.
        EmptyViewUtils.setEmptyView(activity, adapter, R.layout.empty_no_word, this);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 重新查询并展示列表
   */
  public void reload() {
    loadWords(sql, collection);
  }

  /**
   * 查询单词列表
   *
   * @param sql        查询sql
   * @return 单词列表
   */
  private List<Word> queryWords(String sql) {
    List<Word> wordList = new ArrayList<>();
    Cursor cursor = null;
    try {
      FragmentActivity activity = getActivity();
      if (activity == null) {
        return wordList;
      }
      // The saved list preference is read once and applied to every row as its initial meaning
      // visibility.
      boolean showMean = SpUtils.getWordListMean();
      cursor = SqliteUtils.getInstance().rawQuery(sql, null);
      if (cursor != null) {
        // The query must return the columns wid, word, meaning, study_count and study_time; if an
        // exception occurs mid-loop, the catch leaves wordList holding the rows already added, and
        // that partial list is returned.
        while (cursor.moveToNext()) {
          Word word = new Word(
                  cursor.getInt(cursor.getColumnIndex("wid")),
                  cursor.getString(cursor.getColumnIndex("word")),
                  cursor.getString(cursor.getColumnIndex("meaning")),
                  cursor.getInt(cursor.getColumnIndex("study_count")),
                  cursor.getInt(cursor.getColumnIndex("study_time")),
                  showMean);
          word.setShowFrequency(false);
          wordList.add(word);
        }
        cursor.close();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return wordList;
  }

  @Override
  public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    switch (view.getId()) {
      case R.id.iv_horn:
        Word word = (Word) adapter.getData().get(position);
        // A tap while audio is already playing is ignored rather than restarting it; the horn view
        // is passed to play so the player callbacks can change its icon.
        if (mediaPlayer != null && !mediaPlayer.isPlay()) {
          mediaPlayer.play(word.getWid(), 1, view);
        }
        break;
      case R.id.tv_detail:
        Activity activity = getActivity();
        if (activity == null) {
          return;
        }
        Intent intent = new Intent(context, ReciteActivity.class);
        intent.putExtra("wid", ((Word) adapter.getData().get(position)).getWid());
        // Started from the activity rather than this fragment, so the result for request 122 is
        // delivered to the activity's onActivityResult.
        activity.startActivityForResult(intent, 122);
        break;
    }
  }

  @Override
  protected void initView() {
    try {
      Bundle data = getArguments();
      if (data != null) {
        // Missing arguments leave sql null, and loadWords then returns without building a list.
        collection = data.getBoolean("collection");
        sql = data.getString("sql");
      }
      context = getContext();
      loadWords(sql, collection);
      tryLazyLoad();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
    try {
      Activity activity = getActivity();
      if (activity == null) {
        return false;
      }
      TipUtils.Vibrate(activity, 200L);
      int wid = ((Word) adapter.getData().get(position)).getWid();
      Intent intent = new Intent(getContext(), ReciteActivity.class);
      intent.putExtra("wid", wid);
      activity.startActivityForResult(intent, 122);
      // Returning true reports the long press as handled.
      return true;
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Returns false when the activity could not be started.
    return false;
  }

  /**
   * 显示或隐藏释义
   *
   * @param adapter  项目列表
   * @param view     视图
   * @param position 项目位置
   */
  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    try {
      Word word = (Word) adapter.getData().get(position);
      // Only this row is toggled and rebound; setAnimate(false) is set before notifyItemChanged so
      // that the rebind sees it.
      word.setShowMean(!word.isShowMean());
      word.setAnimate(false);
      adapter.notifyItemChanged(position);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 全部显示/隐藏释义
   */
  public void setAllShowMean(boolean showMean) {
    try {
      if (adapter == null) {
        return;
      }
      List<Word> wordList = adapter.getData();
      for (Word word : wordList) {
        // This overwrites every per-row toggle made in onItemClick; before the list is loaded, the
        // null adapter makes the call a no-op.
        word.setShowMean(showMean);
      }
      adapter.notifyDataSetChanged();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      // Reached from the empty view's button wired up in loadWords.
      case R.id.tv_add_word:
        openActivity(SwitchPhraseActivity.class);
        break;
    }
  }
}
