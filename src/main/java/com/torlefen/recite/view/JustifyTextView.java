/*
 * TextView that bypasses the framework's line layout and draws its text line by line through the
 * inner TextLayout, which wraps by summed character widths and ellipsizes the last shown line. The
 * layout is built lazily on the first getLineCount or onDraw call, and the measured width minus
 * padding is fixed at that moment. Text and max-line changes only set needsUpdate; the next onDraw
 * copies the current text and limit into the layout, and only a text change rewraps.
 */
package com.torlefen.recite.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;

import java.util.ArrayList;

public class JustifyTextView extends AppCompatTextView {

    /**
     * Created once, so later resizes of the view keep the width measured when it was built.
     */
    TextLayout textLayout;

    /**
     * onTextChanged can fire in the superclass constructor before this initializer runs and resets
     * the flag; the first layout reads getText() directly, so that text is still used.
     */
    boolean needsUpdate = false;

    public JustifyTextView(Context context) {
        super(context);
    }

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public JustifyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("NewApi")
    private TextLayout getAdaptableText() {
        if (textLayout == null) {
            TextPaint paint = getPaint();
            paint.setColor(getCurrentTextColor());
            paint.drawableState = getDrawableState();
            // This must first run after measurement, since the width read here is kept for the
            // layout's life.
            textLayout = new TextLayout(getText().toString(), paint, getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), getLineHeight());
            textLayout.setLineLimit(getMaxLines());
        }
        return textLayout;
    }

    @Override
    public int getLineCount() {
        return getAdaptableText().getLineCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextLayout text = getAdaptableText();
        if (needsUpdate) {
            needsUpdate = false;
            String s = getText().toString();
            int maxLines = getMaxLines();
            // A change event with identical content does not rewrap.
            if (!textLayout.getText().equals(s)) {
                textLayout.setText(s);
            }
            if (textLayout.getLineLimit() != maxLines) {
                textLayout.setLineLimit(maxLines);
            }
        }
        text.draw(canvas);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        needsUpdate = true;
    }

    @Override
    public void setMaxLines(int maxlines) {
        super.setMaxLines(maxlines);
        needsUpdate = true;
    }

    /**
     * Holds the wrapped lines for one width and paint; lineSpacing is the view's line height, used
     * as the step between baselines.
     */
    private class TextLayout {
        private TextPaint paint;
        private String text;
        ArrayList<String> lines = new ArrayList<String>();
        int layoutWidth;
        int lineSpacing;
        int lineLimit;

        public TextLayout(String text, TextPaint paint, int width, int lineHeight) {
            this.lineSpacing = lineHeight;
            layoutWidth = width;
            this.paint = paint;
            this.text = text;
            splitLines();
        }

        /**
         * Breaks on '\n' and wherever the summed, rounded-up glyph widths of two or more characters
         * exceed layoutWidth; a single wider character keeps a line to itself. The
         * overflowing character starts the next line because i-- makes the loop revisit it. A
         * trailing '\n' adds no empty last line.
         */
        private void splitLines() {
            lines.clear();
            int width = 0;
            int last = 0;
            int i = 0;
            for (; i < text.length(); i++) {

                char c = text.charAt(i);
                float[] widths = new float[1];
                String s = String.valueOf(c);
                paint.getTextWidths(s, widths);
                if (c == '\n') {
                    String substring = text.substring(last, i);
                    lines.add(substring);
                    last = i + 1;
                    width = 0;
                } else {
                    width += (int) Math.ceil(widths[0]);
                    if (width > layoutWidth && i > last) {
                        String substring = text.substring(last, i);
                        lines.add(substring);
                        width = 0;
                        last = i--;
                    } else if (i == text.length() - 1) {
                        String substring = text.substring(last, text.length());
                        lines.add(substring);
                    }

                }
            }

        }

        public String getText() {
            return text;
        }


        public void setLineLimit(int lineLimit) {
            this.lineLimit = lineLimit;
        }

        public void draw(Canvas canvas) {
            // A limit of zero or less, or one above the line count, shows every line.
            int shownLines = (lineLimit > 0 && lineLimit <= lines.size()) ? lineLimit : lines.size();
            for (int i = 0; i < shownLines; i++) {

                String line = lines.get(i);
                //显示省略号,避免文本显示不全
                if (i == shownLines - 1 && i < lines.size() - 1) {
                    line = line.substring(0, Math.max(0, line.length() - 2)) + "...";
                }

                // Baselines start one text size below the top padding and step down by
                // lineSpacing; every line starts at the left padding.
                canvas.drawText(line, getPaddingLeft(), getPaddingTop() + paint.getTextSize() + (lineSpacing * i), paint);
            }

        }

        /**
         * Rewraps with the width and paint given at construction.
         */
        public void setText(String s) {
            this.text = s;
            splitLines();
        }

        public int getLineLimit() {
            return lineLimit;
        }

        public int getLineCount() {
            return lines.size();
        }
    }
}
