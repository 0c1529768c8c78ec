/*
 * Callback fired when the word detail's etyma-and-affix section is toggled.
 */
package com.torlefen.recite.listener;

/**
 * 单词详情中词根词缀一栏的展开开关（EtymaAffixDelegate）
 */
public interface OnSynonymClickListener {
    void onEtymaSwitchClick();
}
