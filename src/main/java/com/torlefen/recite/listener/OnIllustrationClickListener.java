package com.torlefen.recite.listener;

/**
 * 单词详情中例句一栏的展开开关（ExampleDelegate）
 */
public interface OnIllustrationClickListener {
    /**
     * @return true 时允许展开例句
     */
    boolean onExampleSwitchClick();
}
