/*
 * Lists common usages with their translations. Tapping a word in the usage text queries it in a
 * bottom popup, hosted by the Activity given at construction. The coordinates and action of each
 * touch are printed to standard output.
 */
package com.torlefen.recite.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlefen.recite.R;
import com.torlefen.recite.domain.CommonUse;
import com.torlefen.recite.utils.PopUtils;
import com.torlefen.recite.utils.TextViewUtils;

import java.util.List;

public class CommonUseAdapter extends BaseQuickAdapter<CommonUse, BaseViewHolder> {
    public CommonUseAdapter(Activity activity, int layoutResId, List<CommonUse> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    private Activity activity;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void convert(BaseViewHolder helper, CommonUse item) {
        try {
            helper.setText(R.id.tv_translate, item.getTranslate());
            helper.setText(R.id.tv_usage, item.getUsage());

            ((TextView) helper.getView(R.id.tv_usage)).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    System.out.println("x:" + event.getX() + "  y:" + (int) event.getY() + "  event:" + event.getAction());
                    // The lookup happens on finger lift only. All events are consumed, so the
                    // TextView's own touch handling does not run.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        int x = (int) event.getX();
                        int y = (int) event.getY();

                        showQueryDialog(v, x, y);
                    }
                    return true;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showQueryDialog(View v, int x, int y) {
        // The lookup has its own catch, so a failure while finding the word or showing the popup
        // is printed inside the touch handler instead of leaving it.
        try {
            TextView textView = (TextView) v;
            // The word under the touch point is trimmed, so a blank result returns before any
            // popup opens.
            String query = TextViewUtils.getTextViewWordByTouch(textView, x, y).trim();
            if (TextUtils.isEmpty(query)) {
                return;
            }
            PopUtils.showBottomPop(activity, v, query, R.layout.item_word_query);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
