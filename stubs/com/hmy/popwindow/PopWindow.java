// Stand-in for PopWindow (not served here): an action sheet that pops up from the bottom of the
// screen in a Dialog, with its title, then its entries and content views in the order added, and
// its Cancel entries below them.
package com.hmy.popwindow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's PopWindow, the builder here has no message line. The sheet always opens as
 * a Dialog docked at the bottom, whatever style is passed.
 */
public class PopWindow {

    public enum PopWindowStyle {
        PopUp
    }

    private final Dialog dialog;

    private PopWindow(Builder builder) {
        Activity activity = builder.activity;
        float density = activity.getResources().getDisplayMetrics().density;
        int margin = (int) (10 * density);

        LinearLayout sheet = new LinearLayout(activity);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setPadding(margin, margin, margin, margin);
        LinearLayout group = newGroup(activity, density);
        LinearLayout cancelGroup = newGroup(activity, density);

        if (builder.title != null) {
            TextView title = new TextView(activity);
            title.setText(builder.title);
            title.setTextColor(0xFF888888);
            title.setTextSize(13);
            title.setGravity(Gravity.CENTER);
            title.setPadding(margin, margin, margin, margin);
            addEntry(group, title, density);
        }
        for (Object entry : builder.entries) {
            if (entry instanceof View) {
                View view = (View) entry;
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                addEntry(group, view, density);
            } else {
                PopItemAction action = (PopItemAction) entry;
                boolean cancel = action.style == PopItemAction.PopItemStyle.Cancel;
                addEntry(cancel ? cancelGroup : group, newItem(activity, action, cancel, density), density);
            }
        }
        if (group.getChildCount() > 0) {
            sheet.addView(group);
        }
        if (cancelGroup.getChildCount() > 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = margin;
            sheet.addView(cancelGroup, params);
        }

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(sheet);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static LinearLayout newGroup(Context context, float density) {
        LinearLayout group = new LinearLayout(context);
        group.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(12 * density);
        group.setBackground(background);
        return group;
    }

    private static void addEntry(LinearLayout group, View entry, float density) {
        if (group.getChildCount() > 0) {
            View divider = new View(group.getContext());
            divider.setBackgroundColor(0xFFDDDDDD);
            group.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, (int) (0.5f * density))));
        }
        group.addView(entry, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private TextView newItem(Context context, final PopItemAction action, boolean cancel, float density) {
        TextView item = new TextView(context);
        item.setText(action.text);
        item.setTextSize(17);
        item.setTextColor(0xFF007AFF);
        item.setTypeface(cancel ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        item.setGravity(Gravity.CENTER);
        item.setMinHeight((int) (50 * density));
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (action.listener != null) {
                    action.listener.onClick();
                }
            }
        });
        return item;
    }

    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static class Builder {

        private final Activity activity;
        private CharSequence title;
        private final List<Object> entries = new ArrayList<>();

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /** PopUp is the only style: the sheet rises from the bottom. */
        public Builder setStyle(PopWindowStyle style) {
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder addItemAction(PopItemAction action) {
            entries.add(action);
            return this;
        }

        public Builder addContentView(View view) {
            entries.add(view);
            return this;
        }

        public PopWindow create() {
            return new PopWindow(this);
        }
    }
}
