// Stand-in for CustomActionWebView (not served here): a plain WebView. It has no custom
// text-selection actions, so linkJSInterface has nothing to link.
package com.shuyu.action.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class CustomActionWebView extends WebView {

    public CustomActionWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void linkJSInterface() {
    }
}
