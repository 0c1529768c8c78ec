/*
 * Binds example entries to two row layouts chosen by item type: type 0 shows a quotation with its
 * figure, an optional collapsible biography and a blue tag, and type 1 shows a sentence with a red
 * tag. Every row restores apostrophes in the sentence, paints the headword red, sets the voice
 * icon from the play flag and puts a touch listener on the sentence. That listener opens a bottom
 * lookup popup for the word under the finger, anchored through the Activity kept by the
 * constructor. Expand arrows are registered as child click targets, so item child-click listeners
 * receive them.
 */
package com.torlefen.recite.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.torlefen.recite.R;
import com.torlefen.recite.domain.ExampleDetail;
import com.torlefen.recite.utils.ImageUtils;
import com.torlefen.recite.utils.PopUtils;
import com.torlefen.recite.utils.TextViewUtils;
import com.torlefen.recite.utils.ThemeUtils;
import com.torlefen.recite.utils.WordShowUtils;

import java.util.List;

/**
 * @Description: 多类型
 */
public class ExampleDetailAdapter extends com.chad.library.adapter.base.BaseMultiItemQuickAdapter<ExampleDetail, BaseViewHolder> {
    /**
     * Needed by showQueryDialog, which opens the bottom popup against this Activity.
     */
    private Activity activity;
    public ExampleDetailAdapter(List<ExampleDetail> data,Activity activity) {
        super(data);
        this.activity=activity;
        // Layouts are keyed by the type each ExampleDetail reports, so only items reporting 0 or 1
        // have a layout here.
        addItemType(0, R.layout.item_example_detail_wisdom);
        addItemType(1, R.layout.item_example_detail_sentence);
    }

    /**
     * x and y are relative to the touched TextView; the word found there is trimmed, and a blank
     * result (for example a touch on spaces) opens nothing.
     */
    private void showQueryDialog(View textView,int x,int y) {
        //获取光标所在字符串
        String speechWords = TextViewUtils.getTextViewWordByTouch((TextView) textView, x, y).trim();
        if (TextUtils.isEmpty(speechWords)) {
            return;
        }
        PopUtils.showBottomPop(activity, textView, speechWords, R.layout.item_word_query);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void convert(BaseViewHolder helper, ExampleDetail item) {
        try {
            String word = item.getWord();
            // Each '#' becomes an apostrophe before the search, so the highlight index counts
            // positions in the same string that is displayed.
            String text = item.getSentence().replaceAll("#", "'");
            int index = WordShowUtils.getHighLightIndex(word, text);
            // A negative index means the headword was not located, so the sentence is shown
            // without a span.
            if(index<0){
                helper.setText(R.id.tv_sentence,text);
            }else {
                SpannableStringBuilder style=new SpannableStringBuilder(text);
                // The span covers word.length() characters from index: for the word "run" found at
                // index 4, characters 4 to 6 turn red.
                style.setSpan(new ForegroundColorSpan(0xffff0000),index, index + word.length(),   Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.tv_sentence,style);
            }
            helper.setText(R.id.tv_translate,item.getTranslate());
            helper.setText(R.id.tv_tag,item.getTag());
            // Both branches set an icon, so a recycled row never keeps the icon of the item it
            // showed before.
            if (item.isPlay()){
                ThemeUtils.setIconDynamicVoice(helper.itemView.getContext(),((ImageView) helper.getView(R.id.iv_horn)));
            }else {
                ThemeUtils.setIconVoice(helper.itemView.getContext(),((ImageView) helper.getView(R.id.iv_horn)));
            }
            TextView textView = helper.getView(R.id.tv_sentence);
            // Returning true consumes every touch event, so tv_sentence gets no normal click or
            // long press; only ACTION_UP starts the lookup.
            textView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP){
                        showQueryDialog(v,(int)event.getX(),(int)event.getY());
                    }
                    return true;
                }
            });
            switch (helper.getItemViewType()) {
                case 0:
                    helper.setText(R.id.tv_name,"——" +item.getFigure());
                    helper.setText(R.id.tv_biography,item.getBiography());
                    helper.setTextColor(R.id.tv_tag,Color.parseColor("#5A86DB"));
                    helper.setBackgroundRes(R.id.tv_tag,R.drawable.shape_example_wisdom_tag);
                    // With no biography, both the text and its arrow are GONE, so the row cannot
                    // be expanded.
                    if(TextUtils.isEmpty(item.getBiography())){
                        helper.setGone(R.id.tv_biography,false);
                        helper.setGone(R.id.iv_expand,false);
                    }else {
                        // The arrow points up while expanded, and the biography is visible only in
                        // that state.
                        boolean isExpand = item.isExpand();
                        int iconId=isExpand?R.mipmap.icon_arrow_up:R.mipmap.icon_arrow_down;
                        helper.setGone(R.id.iv_expand,true);
                        ImageUtils.load(mContext,iconId,helper.getView(R.id.iv_expand));
                        helper.setGone(R.id.tv_biography,isExpand);
                    }
                    // Registered on every bind, even when the arrow is hidden.
                    helper.addOnClickListener(new int[]{R.id.iv_expand});
                    break;
                case 1:
                    helper.setTextColor(R.id.tv_tag,Color.parseColor("#FD6E6E"));
                    helper.setBackgroundRes(R.id.tv_tag,R.drawable.shape_example_tag);
                    break;
                default:

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
