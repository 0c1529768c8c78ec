/*
 * Shows example sentences with their translations and marks the looked-up word inside the sentence
 * with a coloured span. A speaker icon animates while the row's play flag is set. Tapping a
 * sentence picks out the word under the finger and opens a bottom popup to query it, using the
 * Activity passed in at construction. Binding errors are printed and stop the rest of that row's
 * binding.
 */
package com.torlefen.recite.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlefen.recite.R;
import com.torlefen.recite.domain.ExampleDetail;
import com.torlefen.recite.utils.PopUtils;
import com.torlefen.recite.utils.TextViewUtils;
import com.torlefen.recite.utils.ThemeUtils;
import com.torlefen.recite.utils.WordShowUtils;

import java.util.List;

public class CommonExampleAdapter extends BaseQuickAdapter<ExampleDetail, BaseViewHolder> {
    public CommonExampleAdapter(Activity activity, int layoutResId, List<ExampleDetail> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    /**
     * Hosts the query popup that opens from a tapped word.
     */
    private Activity activity;


    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void convert(BaseViewHolder helper, ExampleDetail item) {
        try {
            String mean = item.getWord();
            String sentence = item.getSentence();
            // Both the word and the sentence are needed to search for a highlight; if either is
            // empty, the sentence is shown as it is, without a highlight.
            if (!TextUtils.isEmpty(sentence) && !TextUtils.isEmpty(mean)) {
                // A negative index means the word was not found in the sentence, so the plain
                // sentence is shown.
                int index = WordShowUtils.getHighLightIndex(mean, sentence);
                if (index < 0) {
                    helper.setText(R.id.tv_sentence, item.getSentence());
                } else {
                    SpannableStringBuilder builder = new SpannableStringBuilder(sentence);
                    // The span starts at index and runs for the word's length; for example, "run"
                    // found at 4 covers offsets 4 up to 7. If that end runs past the sentence,
                    // setSpan throws and the catch ends the binding.
                    builder.setSpan(new ForegroundColorSpan(-65536), index, index + mean.length(), 17);
                    helper.setText(R.id.tv_sentence, builder);
                }
                helper.setText(R.id.tv_translate, item.getTranslate());

            } else {
                helper.setText(R.id.tv_sentence, sentence);
                helper.setText(R.id.tv_translate, item.getTranslate());
            }


            // The icon follows the item's play flag, so a rebind after the flag changes switches
            // between the animated and the static speaker.
            if (item.isPlay()) {
                ThemeUtils.setIconDynamicVoice(helper.itemView.getContext(), (ImageView) helper.getView(R.id.iv_horn));
            } else {
                ThemeUtils.setIconVoice(helper.itemView.getContext(), (ImageView) helper.getView(R.id.iv_horn));
            }
            ((TextView) helper.getView(R.id.tv_sentence)).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only the finger lift starts a lookup. Returning true for every event
                    // consumes the whole gesture, so the TextView's own touch handling does not
                    // run.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        int x = (int) event.getX();
                        int y = (int) event.getY();
                        showQueryDialog(v, x, y);
                    }
                    return true;
                }
            });

            helper.setText(R.id.tv_translate, item.getTranslate());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showQueryDialog(View v, int x, int y) {
        TextView textView = (TextView) v;
        // The touch point is turned into the word under it; a whitespace-only result trims to
        // empty and opens nothing.
        String query = TextViewUtils.getTextViewWordByTouch(textView, x, y).trim();
        if (TextUtils.isEmpty(query)) {
            return;
        }
        PopUtils.showBottomPop(activity, v, query, R.layout.item_word_query);
    }
}
