/*
 * Holds two strings, a tip and a form; the constructor sets both, and the setters can replace
 * either later, with no checks or other behaviour.
 */
package com.torlefen.recite.multirv.model;

/******************************************
 * 类描述：
 *             单词其他形式
 ******************************************/
public class WordForm {
    private String tip;
    private String form;

    public WordForm(String tip, String form) {
        this.tip = tip;
        this.form = form;
    }

    public String getForm() {
        return form;
    }

    public String getTip() {
        return tip;
    }

    public void setForm(String form) {
        this.form = form;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
