/*
 * Shows one word card in a recall step: the word, its phonetics, a progress count and a summary of
 * earlier study, with playback of the word's audio. The host calls setWord with the word, its
 * position and the total; this records the start time and starts the audio. showWord renders the
 * card in initView and again each time the fragment is unhidden. Player callbacks post messages to
 * a handler that swaps the horn icon, and tapping the card body reports the capped viewing time to
 * ReciteActivity.
 */
package com.torlefen.recite.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torlefen.recite.R;
import com.torlefen.recite.activity.homepage.word.ReciteActivity;
import com.torlefen.recite.domain.WordInfo;
import com.torlefen.recite.utils.MediaPlayerUtils;
import com.torlefen.recite.utils.ThemeUtils;
import com.torlefen.recite.utils.TimeUtils;
import com.torlefen.recite.utils.WordShowUtils;

public class ReciteRecallFragment extends BaseFragment implements MediaPlayerUtils.Callback {

  @BindView(R.id.tv_title)
  TextView mTvTitle;
  @BindView(R.id.tv_word)
  TextView mTvWord;
  @BindView(R.id.tv_current)
  TextView mTvCurrent;
  @BindView(R.id.tv_total)
  TextView mTvTotal;
  @BindView(R.id.pb_recite)
  ProgressBar progressBar;
  @BindView(R.id.iv_horn)
  ImageView mIvHorn;

  private Activity activity;
  private Context context;
  private WordInfo wordInfo;
  private int position;
  private int total;
  @BindView(R.id.tv_mark)
  TextView mTvMark;
  @BindView(R.id.tv_slash)
  TextView mTvSlash;
  @BindView(R.id.iv_phonetic)
  ImageView mIvPhonetic;
  @BindView(R.id.tv_word_record)
  TextView mTvWordRecord;
  @BindView(R.id.v_separator)
  View mViewSeparator;
  private MediaPlayerUtils mediaPlayer;

  /**
   * 记录当前卡片显示时间
   */
  private long startTime = 0;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_recite_word;
  }

  @Override
  protected void lazyLoad() {
  }

  @Override
  protected void initView() {
    activity = getActivity();
    context = getContext();
    mTvTitle.setText("回忆单词");
    showWord();
    ThemeUtils.setProgressStyle(progressBar);
    ThemeUtils.setIconVoice(context, mIvHorn);
    ThemeUtils.setViewRoundBg(mViewSeparator);
  }


  @OnClick({R.id.iv_back, R.id.iv_horn, R.id.tv_word, R.id.tv_mark, R.id.cl_layout})
  public void click(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        // Playback is stopped before leaving so the audio does not continue after the screen
        // closes.
        tryLazyLoad();
        activity.onBackPressed();
        break;
      case R.id.iv_horn:
      case R.id.tv_mark:
      case R.id.tv_word:
        playVoice(wordInfo.getWid());
        break;
      case R.id.tv_detail:
      case R.id.cl_layout:
        recordStudyTime();
        break;
    }
  }

  /**
   * 记录学习时长（最多8秒）
   */
  private void recordStudyTime() {
    // Example: a card shown at second 1000 and tapped at 1013 gives 13, which is reported as 8; if
    // setWord never ran, startTime is 0 and the span is also capped to 8. The host must be a
    // ReciteActivity, or the cast throws.
    long endTime = System.currentTimeMillis() / 1000;
    long spanTime = endTime - startTime;
    if (spanTime > 8) {
      spanTime = 8;
    }
    ((ReciteActivity) activity).showDetailFragment(spanTime);
  }

  /**
   * 显示单词
   */
  private void showWord() {
    try {
      if (this.wordInfo == null) {
        return;
      }
      mTvWord.setText(WordShowUtils.formatWord(wordInfo.getWord()));
      // The horn is hidden when showPhonetic returns false, while the word and mark text stay
      // tappable for playback.
      if (!WordShowUtils.showPhonetic(context, mTvMark, mIvPhonetic, wordInfo.getPe(), wordInfo.getPu())) {
        mIvHorn.setVisibility(View.GONE);
      } else {
        mIvHorn.setVisibility(View.VISIBLE);
      }
      mTvCurrent.setText(String.valueOf(position));
      mTvTotal.setText(String.valueOf(total));
      // Integer percent, so position 3 of total 20 gives 300 / 20 = 15; a total of 0 throws here,
      // the catch prints it, and the study record below is left unchanged.
      progressBar.setProgress((position * 100) / total);
      String info = "";
      // The number shown is one past the stored study count, so a word studied twice reads as its
      // third time.
      info += ("第 " + (wordInfo.getStudyCount() + 1) + " 次记\n");
      // The literal strings null and NULL are treated like an empty value, so no last-time line is
      // added for them.
      if (!TextUtils.isEmpty(wordInfo.getFamTime()) && !wordInfo.getFamTime().equals("null") && !wordInfo.getFamTime().equals("NULL")) {
        String lastTime = TimeUtils.getTimeFormatText(wordInfo.getFamTime());
        if (!TextUtils.isEmpty(lastTime)) {
          info += ("上一次是在" + lastTime + "\n");
        }
      }
      if (wordInfo.getStudyCount() > 0) {
        info += "有效记忆时间为" + wordInfo.getStudyTime() + "秒";
      }
      mTvWordRecord.setText(info);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 播放语音
   */
  private void playVoice(int wid) {
    try {
      if (mediaPlayer == null) {
        mediaPlayer = new MediaPlayerUtils(this);
      }
      // Acts as a toggle: a tap during playback stops it and resets the icon at once, without
      // waiting for a completion callback.
      if (mediaPlayer.isPlay()) {
        mediaPlayer.stop();
        ThemeUtils.setIconVoice(context, mIvHorn);
        return;
      }
      mediaPlayer.play(wid, 1);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Created in a field initializer, so it runs on the looper of the thread that constructs the
   * fragment; what 0 comes from onPrepared and sets the animated icon, and what 1 comes from
   * onCompletion and restores the static one.
   */
  Handler handler = new Handler(new Handler.Callback() {
    @Override
    public boolean handleMessage(Message msg) {
      switch (msg.what) {
        case 0:
          ThemeUtils.setIconDynamicVoice(context, mIvHorn);
          break;
        case 1:
          ThemeUtils.setIconVoice(context, mIvHorn);
          break;
      }
      return false;
    }
  });

  /**
   * 停止播放语音
   */
  public void tryLazyLoad() {
    if (mediaPlayer != null) {
      mediaPlayer.stop();
    }
  }

  /**
   * 设置当前单词
   *
   * @param wordInfo 单词
   * @param position 位置
   * @param total    总数
   */
  public void setWord(WordInfo wordInfo, int position, int total) {
    this.wordInfo = wordInfo;
    this.position = position;
    this.total = total;
    // setWord may run before the view exists, so it only stores values and starts audio; showWord
    // draws the card later, in initView or when the fragment is unhidden.
    this.startTime = System.currentTimeMillis() / 1000;
    playVoice(wordInfo.getWid());
  }

  @Override
  public void onHiddenChanged(boolean value) {
    super.onHiddenChanged(value);
    // Runs only on becoming visible, so a word set while the fragment was hidden is drawn when it
    // is shown.
    if (!value) {
      showWord();
    }
  }

  @Override
  public void onCompletion(Object arg) {
    handler.sendEmptyMessage(1);
  }

  @Override
  public void onPrepared(Object arg) {
    handler.sendEmptyMessage(0);
  }
}
