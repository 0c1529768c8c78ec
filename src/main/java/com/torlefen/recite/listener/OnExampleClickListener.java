/*
 * Callback fired when the synonym section in word detail is toggled.
 */
package com.torlefen.recite.listener;

/**
 * 单词详情中同近义词一栏的展开开关（SynonymDelegate）
 */
public interface OnExampleClickListener {
    void onSynonymSwitch();
}
