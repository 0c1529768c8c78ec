/*
 * Groups a word with one usage phrase and its translation, read and changed through plain
 * accessors.
 */
package com.torlefen.recite.domain;

public class CommonUse {
    /**
     * The fields are package-private, so other classes in this package can bypass the accessors.
     */
    String word;
    String usage;
    String translate;

    /**
     * Arguments come in the order word, usage, translate; the assignments run in a different order
     * but each one goes to its own field.
     */
    public CommonUse(String word, String usage, String translate) {
        this.word = word;
        this.translate = translate;
        this.usage = usage;
    }

    public String getTranslate() {
        return translate;
    }

    public String getUsage() {
        return usage;
    }

    public String getWord() {
        return word;
    }

    public void setTranslate(String translate) {
        this.translate = translate;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
