// Stand-in for PopWindow (not served here): one entry of the action sheet; Cancel entries stand
// apart at the bottom. A click closes the sheet, then runs the entry's listener.
package com.hmy.popwindow;

public class PopItemAction {

    public enum PopItemStyle {
        Normal, Cancel
    }

    public interface OnClickListener {
        void onClick();
    }

    final String text;
    final PopItemStyle style;
    final OnClickListener listener;

    public PopItemAction(String text, PopItemStyle style) {
        this(text, style, null);
    }

    public PopItemAction(String text, PopItemStyle style, OnClickListener listener) {
        this.text = text;
        this.style = style;
        this.listener = listener;
    }
}
