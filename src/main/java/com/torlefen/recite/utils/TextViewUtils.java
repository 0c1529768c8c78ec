/*
 * Finds the character or the ASCII word under a touch point in a laid-out TextView. It walks every
 * character offset and compares the point with that character's box, which comes from the layout
 * and is shifted by the view's vertical scroll. getTextViewSelectionRect also stores the character
 * it measured in the shared static lastChar. getTextViewWordByTouch reads lastChar right after
 * each call, so the two must run in that order, one offset at a time.
 */
package com.torlefen.recite.utils;

import android.graphics.Rect;
import android.text.Layout;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * TextView 工具类
 */
public class TextViewUtils {

    /**
     * Holds the character at the last offset measured by getTextViewSelectionRect.
     */
    private static String lastChar;

    public static String getTextViewSelectionByTouch(TextView textview, int x, int y) {
        String selection = "";
        Rect rect;
        for (int i = 0; i < textview.getText().length(); i++) {
            // 获取字符边界
            rect = getTextViewSelectionRect(textview, i);
            // The comparisons are strict, so a point exactly on an edge misses. With no hit the
            // result is "".
            if (x < rect.right && x > rect.left && y < rect.bottom && y > rect.top) {
                selection = textview.getText().toString().substring(i, i + 1);
                break;
            }
        }
        return selection;
    }

    public static Rect getTextViewSelectionRect(TextView textView, int selectionStart) {
        Layout layout = textView.getLayout();
        int line = layout.getLineForOffset(selectionStart);
        Rect bounds = new Rect();
        layout.getLineBounds(line, bounds);
        int bottom = bounds.bottom;
        int top = bounds.top;
        int left = (int) layout.getPrimaryHorizontal(selectionStart);
        int right = (int) layout.getSecondaryHorizontal(selectionStart);
        lastChar = textView.getText().toString().substring(selectionStart, selectionStart + 1);
        // Primary and secondary positions match outside bidirectional text. The width is then
        // taken by measuring the character itself.
        if (left == right) {
            right += (int) textView.getPaint().measureText(lastChar);
        }
        // Subtracting the scroll puts the box in the view's visible coordinates.
        int scrolledY = textView.getScrollY();
        return new Rect(left, top - scrolledY, right, bottom - scrolledY);
    }

    public static String getTextViewWordByTouch(TextView textview, int x, int y) {
        String word = "";
        Rect rect;
        boolean isIn = false;
        // Collects letters into word, resets at each non-letter, and stops at the first non-letter
        // after the hit. In "hi there", a touch on 'e' returns "there". A touch on the space
        // returns "hi".
        for (int i = 0; i < textview.getText().length(); i++) {
            // 获取字符边界
            rect = getTextViewSelectionRect(textview, i);
            if (x < rect.right && x > rect.left && y < rect.bottom && y > rect.top) {
                isIn = true;
            }
            // 获取触摸点所在的词
            if (!isAlphabet(lastChar)) {
                if (isIn) {
                    break;
                }
                word = "";
            } else {
                word += lastChar;
            }
        }
        return word;
    }

    // 判断字符是否为字母
    public static boolean isAlphabet(String text) {
        if (TextUtils.isEmpty(text)) return false;
        char c = text.charAt(0);
        // Only the first character is checked, and only ASCII A to Z and a to z count as letters.
        return (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z');
    }
}
