/*
 * Shows words read by a raw SQL string from the "sql" argument, with an optional frequency column
 * named by "key_word". initView reads the arguments, builds the adapter from the query rows and
 * creates a media player whose callbacks flip the play flag of the word at playingPosition.
 * Tapping a row toggles its meaning and tapping the horn plays its audio. Tapping detail or
 * long-pressing opens ReciteActivity with request code 122 on the host. tryLazyLoad reruns the
 * same query, and an empty result shows a view whose add button opens SwitchWordActivity.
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
import com.torlefen.recite.activity.homepage.word.ReciteActivity;
import com.torlefen.recite.activity.homepage.word.SwitchWordActivity;
import com.torlefen.recite.activity.homepage.word.WordListActivity;
import com.torlefen.recite.adapter.WordListAdapter;
import com.torlefen.recite.app.SysApplication;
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
 * 单词列表界面的共用 Fragment
 */
public class WordListFragment extends BaseFragment implements View.OnClickListener,
    BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener {


  @BindView(R.id.rv_word)
  RecyclerView mRvWord;

  private WordListAdapter wordAdapter;
  private boolean collectionMode;
  /**
   * When this is empty, setupList returns before creating wordAdapter, so tryLazyLoad and
   * setAllShowMean do nothing afterwards.
   */
  private String sqlQuery;
  /**
   * When set, every row must contain this column, and each word shows its value as the frequency.
   */
  private String frequencyColumn;
  private MediaPlayerUtils mediaPlayer;
  /**
   * Captured in initView and used as the context of the ReciteActivity intents.
   */
  private Context context;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_word_list;
  }

  @Override
  protected void initView() {
    try {
      final Bundle bundle = getArguments();
      if (bundle != null) {
        collectionMode = bundle.getBoolean("collection");
        sqlQuery = bundle.getString("sql");
        frequencyColumn = bundle.getString("key_word", null);
      }
      context = getContext();

      setupList(sqlQuery, collectionMode);
      initMediaPlayer();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void lazyLoad() {
  }


  private void setupList(String sqlQuery, boolean collection) {
    try {
      final FragmentActivity activity = getActivity();
      if (activity == null) {
        return;
      }
      if (TextUtils.isEmpty(sqlQuery)) {
        return;
      }
      List<Word> list = queryWords(sqlQuery);
      wordAdapter = new WordListAdapter(list, activity);
      wordAdapter.setOnItemChildClickListener(this);
      wordAdapter.setOnItemClickListener(this);
      wordAdapter.setOnItemLongClickListener(this);
      mRvWord.setAdapter(wordAdapter);
      LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
      mRvWord.setLayoutManager(mLayoutManager);

      // An empty result, including the empty list queryWords returns on error, shows empty_no_word
      // with this fragment as click listener, so its add button reaches onClick.
      if (list.size() == 0) {
        EmptyViewUtils.setEmptyView(activity, wordAdapter, R.layout.empty_no_word, this);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Set just before play starts; both player callbacks use it to find the word whose play flag
   * changes.
   */
  private int playingPosition = 0;

  private void initMediaPlayer() {
    try {
      mediaPlayer = new MediaPlayerUtils(new MediaPlayerUtils.Callback() {
        @Override
        public void onPrepared(Object tag) {
          // The tag is the horn view passed to play, so its icon switches to the animated one
          // while audio plays.
          Word word = wordAdapter.getData().get(playingPosition);
          word.setPlay(true);
          if (tag != null) {
            ImageView imageView = (ImageView) (tag);
            ThemeUtils.setIconDynamicVoice(SysApplication.getContext(), imageView);
          }
        }

        @Override
        public void onCompletion(Object tag) {
          Word word = wordAdapter.getData().get(playingPosition);
          word.setPlay(false);
          if (tag != null) {
            ImageView imageView = (ImageView) (tag);
            ThemeUtils.setIconVoice(SysApplication.getContext(), imageView);
          }
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  private List<Word> queryWords(String sqlQuery) {
    List<Word> list = new ArrayList<>();
    // Each row must have wid, word, meaning, study_count and study_time. The saved list-meaning
    // setting decides whether meanings start visible. Without a host or on an error, the list
    // returned is empty or partial.
    try {
      Activity activity = getActivity();
      if (activity == null) {
        return list;
      }
      boolean showMean = SpUtils.getWordListMean();
      Cursor cursor = SqliteUtils.getInstance().rawQuery(sqlQuery, null);


      if (cursor != null) {
        try {
        while (cursor.moveToNext()) {
          Word word = new Word(
              cursor.getInt(cursor.getColumnIndex("wid")),
              cursor.getString(cursor.getColumnIndex("word")),
              cursor.getString(cursor.getColumnIndex("meaning")),
              cursor.getInt(cursor.getColumnIndex("study_count")),
              cursor.getInt(cursor.getColumnIndex("study_time")),
              showMean);
          if (!TextUtils.isEmpty(frequencyColumn)) {
            word.setShowFrequency(true);
            word.setFrequency(cursor.getInt(cursor.getColumnIndex(frequencyColumn)));
          } else {
            word.setShowFrequency(false);
          }
          list.add(word);
        }
        } finally {
          // Closed in finally, so a row that fails to read still releases the cursor.
          cursor.close();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return list;
  }


  /**
   * Does nothing before setupList has built the adapter. The empty-view path casts the host to
   * WordListActivity.
   */
  public void tryLazyLoad() {
    try {
      if (wordAdapter == null) {
        return;
      }
      List<Word> list = queryWords(sqlQuery);
      wordAdapter.setNewData(list);
      if (list.size() == 0) {
        WordListActivity activity = (WordListActivity) getActivity();
        if (activity == null) {
          return;
        }
        EmptyViewUtils.setEmptyView(activity, wordAdapter, R.layout.empty_no_word, this);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    try {
      switch (view.getId()) {
        case R.id.iv_horn:
          Word word = (Word) adapter.getData().get(position);
          // Plays only while the player is idle, so a tap during playback is ignored and
          // playingPosition keeps pointing at the word being played.
          if (mediaPlayer != null && !mediaPlayer.isPlay()) {
            playingPosition = position;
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
          // Started from the host, so request code 122 returns to the activity's onActivityResult,
          // not to this fragment.
          activity.startActivityForResult(intent, 122);
          break;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    try {
      Word word = (Word) adapter.getData().get(position);
      // Toggles only this word's meaning, clears its animate flag and redraws that single row.
      word.setShowMean(!word.isShowMean());
      word.setAnimate(false);
      adapter.notifyItemChanged(position);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
    try {
      final Activity activity = getActivity();
      if (activity == null) {
        return false;
      }
      // Vibrates for 200 ms, then opens the same screen as tv_detail and turns off the saved
      // long-press hint. It returns true even after an exception, and false only without a host.
      TipUtils.Vibrate(activity, 200);
      Intent intent = new Intent(context, ReciteActivity.class);
      intent.putExtra("wid", ((Word) adapter.getData().get(position)).getWid());
      activity.startActivityForResult(intent, 122);
      // 取消长按提示
      SpUtils.saveWordLibraryHint(false);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return true;
  }


//    把所有单词显示模式变为 是否显示释义
  public void setAllShowMean(boolean showMean) {
    // Overwrites every word's flag and redraws the whole list; it does nothing before the adapter
    // exists.
    try {
      if (wordAdapter == null) {
        return;
      }
      for (Word word : wordAdapter.getData()) {
        word.setShowMean(showMean);
      }
      wordAdapter.notifyDataSetChanged();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onClick(View v) {
    // Only the add button of the empty view is handled.
    if (v.getId() == R.id.tv_add_word) {
      openActivity(SwitchWordActivity.class);
    }
  }
}
