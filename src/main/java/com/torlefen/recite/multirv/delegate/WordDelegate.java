/*
 * Binds the main word card of a multi-type list from a WordInfo: the auto-scrolling word, the
 * phonetic row, a low/middle/high frequency tag, the joined word forms and a non-scrolling meaning
 * list. The delegate is also the click listener for the card's views and the MediaPlayerUtils
 * callback. Taps on the word, horn or phonetic play the pronunciation, and the player's onPrepared
 * and onCompletion become handler messages that switch the horn icon between animated and static.
 * setWordInfo must be called before binding and before any click.
 */
package com.torlefen.recite.multirv.delegate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlefen.recite.R;
import com.torlefen.recite.activity.homepage.synthesize.ErrorFeedbackActivity;
import com.torlefen.recite.adapter.MeanAdapter;
import com.torlefen.recite.domain.Meaning;
import com.torlefen.recite.multirv.ViewHolderType;
import com.torlefen.recite.multirv.model.WordForm;
import com.torlefen.recite.multirv.model.WordInfo;
import com.torlefen.recite.utils.MediaPlayerUtils;
import com.torlefen.recite.utils.ThemeUtils;
import com.torlefen.recite.utils.WordShowUtils;
import com.torlefen.recite.view.AutoScrollTextView;

import java.util.List;

/**
 * 单词的代理实现
 */

public class WordDelegate extends ItemDelegate
        implements View.OnClickListener, MediaPlayerUtils.Callback {

    private Context context;
    private LayoutInflater inflater;
    private WordInfo wordInfo;
    private MediaPlayerUtils player;
    private ImageView voiceIcon;
    /**
     * Set by release. Once true, onPrepared and onCompletion post nothing, so a released card's
     * icon is left alone.
     */
    private boolean stopped = false;

    /**
     * Indexed by the frequency bucket computed in bindViewHolder, in step with frequencyLabels.
     */
    private int[] frequencyBackgrounds = {
            R.drawable.shape_frequency_low,
            R.drawable.shape_frequency_middle,
            R.drawable.shape_frequency_high,
    };

    private String[] frequencyLabels = {"低", "中", "高"};
    private boolean frequencyHidden;

    /**
     * Built with the looper of the thread that constructs the delegate, so icon changes asked for
     * by player callbacks run on that thread. A what of 0 selects the animated icon, 1 the static
     * one, and other values are ignored.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    //当音频开始播放时，设置图标为动态图标
                    ImageView imageView = (ImageView) msg.obj;
                    ThemeUtils.setIconDynamicVoice(context, imageView);
                    break;
                }
                case 1: {
                    //当播放结束时，设置图标为静态图标
                    ImageView imageView = (ImageView) msg.obj;
                    ThemeUtils.setIconVoice(context, imageView);
                    break;
                }
                default:
                    break;
            }
            return false;
        }
    });

    public WordDelegate(Context context) {
        this.context = context;
        this.position = -1;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 播放单词发音
     */
    private void playVoice(int wid) {
        // The player is created on the first tap and then reused. voiceIcon is the horn icon from
        // the most recent bind.
        if (player == null) {
            player = new MediaPlayerUtils(this);
        }
        player.play(wid, 1, voiceIcon);
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
        return new WordHolder(inflater.inflate(R.layout.item_word_delegate,
                                                viewGroup, false));
    }

    @Override
    public ViewHolderType getHolderType() {
        return ViewHolderType.Word;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder) {
        // Skipping when needsLoad is false keeps repeated binds from restarting the scroll timers
        // and rebuilding the meaning adapter.
        if (!needsLoad){
            return;
        }
        needsLoad = false;
        try {
            WordHolder wordHolder = (WordHolder) viewHolder;

            //设置单词
            wordHolder.wordText.setText(WordShowUtils.formatWord(wordInfo.getWord()));

            // The context must be an Activity to supply its WindowManager. Otherwise the cast
            // throws, the catch below logs it, and the rest of the card stays unbound.
            wordHolder.wordText.init(((Activity) context).getWindowManager());
            // The first scroll starts one second after binding.
            wordHolder.wordText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    wordHolder.wordText.startScroll();
                }
            }, 1000);
            // 每轮滚完停在开头，一秒后再滚
            wordHolder.wordText.setOnMoveStatusListener(new AutoScrollTextView.OnMoveStatusListener() {
                @Override
                public void onScrollRestart() {
                    wordHolder.wordText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            wordHolder.wordText.startScroll();
                        }
                    }, 1000);
                }
            });

            //设置音频图标和单词音标
            boolean markValid = WordShowUtils.showPhonetic(context, wordHolder.markText,
                    wordHolder.pronounceIcon, wordInfo.getPe(), wordInfo.getPu());
            // When showPhonetic reports no usable phonetic, the whole mark row is hidden rather
            // than left empty.
            if(!markValid){
                wordHolder.markLayout.setVisibility(View.GONE);
            } else {
                wordHolder.markLayout.setVisibility(View.VISIBLE);
            }

            //设置频率标签
            int frequency = wordInfo.getFrequency();
            int index;
            // Buckets the count: below 5 is low, 5 to 9 is middle, and 10 or more is high. For
            // example, a frequency of 7 picks index 1, the middle background and its label.
            if(frequency<5){
                index = 0;
            } else if(frequency<10){
                index = 1;
            } else{
                index = 2;
            }
            wordHolder.frequencyText.setBackgroundResource(frequencyBackgrounds[index]);
            wordHolder.frequencyText.setText(frequencyLabels[index]);
            wordHolder.frequencyText.setVisibility(frequencyHidden ? View.GONE : View.VISIBLE);

            //设置单词的词形变化
            List<WordForm> forms = wordInfo.getFormList();
            // Each form adds its tip, its form and four spaces, so tip "A" form "b" then tip "C"
            // form "d" gives "Ab    Cd    ". An empty list leaves formText null and hides the form
            // field.
            String formText = null;
            for (WordForm wordForm : forms) {
                if (formText == null) {
                    formText = wordForm.getTip() + wordForm.getForm() + "    ";
                } else {
                    formText += wordForm.getTip() + wordForm.getForm() + "    ";
                }
            }
            if (!TextUtils.isEmpty(formText)) {
                wordHolder.wordFormEdit.setText(formText);
                wordHolder.wordFormEdit.setVisibility(View.VISIBLE);
            } else {
                wordHolder.wordFormEdit.setVisibility(View.GONE);
            }

            // The horn from this bind becomes the icon that playVoice hands to the player, and it
            // starts from the static voice icon.
            voiceIcon = wordHolder.hornIcon;
            wordHolder.hornIcon.setOnClickListener(this);
            ThemeUtils.setIconVoice(context, wordHolder.hornIcon);

            wordHolder.wordText.setOnClickListener(this);
            wordHolder.markText.setOnClickListener(this);
            wordHolder.reportErrorText.setOnClickListener(this);
            wordHolder.hornIcon.setOnClickListener(this);
            wordHolder.frequencyText.setOnClickListener(this);
            // The frequency views are registered too, but onClick has no case for their ids, so
            // tapping them does nothing here.
            wordHolder.frequencyLayout.setOnClickListener(this);

            //设置单词的释义
            List<Meaning> meanings = WordShowUtils.getMeaning(wordInfo.getMean(), wordInfo.getWid());
            MeanAdapter adapter = new MeanAdapter(R.layout.adapter_mean, meanings);
            wordHolder.meaningList.setAdapter(adapter);

            // Vertical scrolling is disabled so the meaning list does not scroll on its own inside
            // the card.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            wordHolder.meaningList.setLayoutManager(layoutManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setWordInfo(WordInfo wordInfo) {
        this.wordInfo = wordInfo;
    }

    public void setFrequencyHidden(boolean frequencyHidden) {
        this.frequencyHidden = frequencyHidden;
    }

    @Override
    public void release() {
        // Stops any playback and sets stopped, after which player callbacks no longer touch the
        // icon.
        if (player != null) {
            player.stop();
        }
        stopped = true;
    }

    @Override
    public void onClick(View v) {
        // The word, horn and phonetic all play the current word's pronunciation by wid. The error
        // report opens ErrorFeedbackActivity with the word text under the "word" extra.
        switch (v.getId()) {
            case R.id.tv_word:
            case R.id.iv_horn:
            case R.id.tv_mark:
                playVoice(wordInfo.getWid());
                break;
            case R.id.tv_report_error: {
                Intent intent = new Intent(context, ErrorFeedbackActivity.class);
                intent.putExtra("word", wordInfo.getWord());
                context.startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onCompletion(Object data) {
        // Checked first so a released delegate posts nothing. Otherwise the icon change goes
        // through the handler instead of touching the view directly, which keeps it on the
        // handler's thread whichever thread the player calls from.
        if (stopped) {
            return;
        }
        //当播放结束时，设置图标为静态图标
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = data;
        handler.sendMessage(msg);
    }

    @Override
    public void onPrepared(Object data) {
        // Same guard as onCompletion, so a stopped delegate never switches the icon to animated.
        if (stopped) {
            return;
        }
        //当音频开始播放时，设置图标为动态图标
        Message msg = Message.obtain();
        msg.what = 0;
        msg.obj = data;
        handler.sendMessage(msg);
    }

    /**
     * Finds the card's views once per inflated layout. meaningList is the nested list for
     * meanings, and wordFormEdit shows the joined forms.
     */
    private static class WordHolder extends RecyclerView.ViewHolder {

        AutoScrollTextView wordText;
        TextView markText;

        LinearLayout markLayout;
        ImageView hornIcon;
        TextView reportErrorText;
        TextView frequencyText;
        RecyclerView meaningList;
        ConstraintLayout frequencyLayout;
        ImageView pronounceIcon;
        EditText wordFormEdit;


        WordHolder(View itemView) {
            super(itemView);

            wordText = itemView.findViewById(R.id.tv_word);
            markText = itemView.findViewById(R.id.tv_mark);
            markLayout = itemView.findViewById(R.id.ll_mark);
            hornIcon = itemView.findViewById(R.id.iv_horn);
            reportErrorText = itemView.findViewById(R.id.tv_report_error);
            frequencyText = itemView.findViewById(R.id.tv_frequency);
            meaningList = itemView.findViewById(R.id.cv_mean);
            frequencyLayout = itemView.findViewById(R.id.cl_frequency);
            pronounceIcon = itemView.findViewById(R.id.iv_pronounce);
            wordFormEdit = itemView.findViewById(R.id.st_word_form);
        }

    }
}
