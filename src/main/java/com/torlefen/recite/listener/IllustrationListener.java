package com.torlefen.recite.listener;

/**
 * 单词详情中插图一栏的点击
 */
public interface IllustrationListener {
    /**
     * @return 是否已处理
     */
    boolean onIllustrationClick();
}
