/*
 * Lists Words in two row styles chosen by the holder's view type. Type 0 is a vocabulary-book row
 * with an optional study record, and type 1 shows the meaning and a detail button. Both styles
 * show the formatted word name and a speaker icon whose image follows the item's play flag. Taps
 * on the detail button and the speaker are registered as child clicks for the caller's
 * adapter-level click handling.
 */
package com.torlefen.recite.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlefen.recite.R;
import com.torlefen.recite.domain.Word;
import com.torlefen.recite.utils.ThemeUtils;
import com.torlefen.recite.utils.WordShowUtils;

import java.util.List;

public class WordListAdapter extends BaseMultiItemQuickAdapter<Word, BaseViewHolder> {

    private Activity mActivity;

    public WordListAdapter(List<Word> data, Activity activity) {
        super(data);
        mActivity = activity;
        addItemType(0, R.layout.adapter_word_list);
        addItemType(1, R.layout.adapter_word_detail_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, Word item) {
        try {
            helper.setText(R.id.tv_word, WordShowUtils.formatWord(item.getName()));
            // This switches on the holder's view type; the layouts were registered by item type in
            // the constructor.
            switch (helper.getItemViewType()) {
                case 0: //生词本列表
                    TextView tvWordRecord = helper.getView(R.id.tv_word_record);
                    // The record is hidden only when both values are zero. For example, count 3
                    // and time 45 show "/学3次 共45s/".
                    if (item.getStudyTime() == 0 && item.getStudyCount() == 0) {
                        tvWordRecord.setVisibility(View.GONE);
                    } else {
                        tvWordRecord.setText("/学" + item.getStudyCount() + "次 共" + item.getStudyTime() + "s/");
                        tvWordRecord.setVisibility(View.VISIBLE);
                    }
                    break;
                case 1: //显示单词释义
                    // Only detail rows register the detail button for child clicks.
                    helper.addOnClickListener(new int[]{R.id.tv_detail});
                    WordShowUtils.showMean((TextView) helper.getView(R.id.tv_mean), item.getMean(), item.getWid());
                    break;
            }

            //播放点击事件
            helper.addOnClickListener(new int[]{R.id.iv_horn});

            // Both branches set the icon, so a rebound row reflects only the current item's play
            // flag.
            if (item.isPlay()) {
                ThemeUtils.setIconDynamicVoice(helper.itemView.getContext(), (ImageView) helper.getView(R.id.iv_horn));
            } else {
                ThemeUtils.setIconVoice(helper.itemView.getContext(), (ImageView) helper.getView(R.id.iv_horn));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
