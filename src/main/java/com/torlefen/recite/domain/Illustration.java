/*
 * Links pid and title to a wid and word. Each setter returns this, so an instance can be built in
 * one chained expression.
 */
package com.torlefen.recite.domain;

public class Illustration {
    /**
     * Package-private boxed fields start null, so getPid or getWid can return null if never set,
     * and unboxing that result into an int throws NullPointerException.
     */
    Integer pid;
    String title;
    Integer wid;
    String word;

    public Integer getPid() {
        return pid;
    }

    public String getTitle() {
        return title;
    }

    public Integer getWid() {
        return wid;
    }

    public String getWord() {
        return word;
    }

    public Illustration setPid(Integer pid) {
        this.pid = pid;
        return this;
    }

    public Illustration setTitle(String title) {
        this.title = title;
        return this;
    }

    public Illustration setWid(Integer wid) {
        this.wid = wid;
        return this;
    }

    public Illustration setWord(String word) {
        this.word = word;
        return this;
    }
}
