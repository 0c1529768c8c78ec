/*
 * Base activity for the app's pages. onCreate inflates the layout named by the subclass's
 * getLayoutId, binds its ButterKnife fields, then calls five empty hooks in a fixed order: init,
 * initView, initViews, initData, initPage. A subclass overrides only the hooks it needs, and every
 * hook runs after its views are bound. The class also offers helpers for resolving colors, opening
 * an activity by class, and switching the status bar icon shade.
 */
package com.torlefen.recite.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

/**
 * 所有页面的基类：设置布局、绑定控件，再调用子类的初始化方法
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * TAG name.
     */
    protected final String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks views up in the
        // current content; reversed, required views are not found and the generated binding
        // throws.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        // Each page overrides one of these hooks; they run in this order, after the views are bound.
        init(savedInstanceState);
        initView(savedInstanceState);
        initViews(savedInstanceState);
        initData(savedInstanceState);
        initPage(savedInstanceState);
    }

    /**
     * 获取布局id
     */
    public abstract int getLayoutId();

    public void init(Bundle savedInstanceState) {
    }

    public void initView(Bundle savedInstanceState) {
    }

    public void initViews(Bundle savedInstanceState) {
    }

    public void initData(Bundle savedInstanceState) {
    }

    public void initPage(Bundle savedInstanceState) {
    }

    /**
     * 获取颜色值
     */
    protected int getResColor(int colorId) {
        // ContextCompat picks the theme-aware color lookup on newer APIs and the older lookup
        // otherwise, so callers need no version check.
        return ContextCompat.getColor(this, colorId);
    }

    /**
     * 启动一个新的页面
     */
    protected void openActivity(Class<?> activity) {
        // The explicit Intent carries no extras or flags; callers that need extras build their own
        // Intent, as InputPasswordActivity does.
        startActivity(new Intent(this, activity));
    }

    /**
     * Delegates to openActivity and behaves identically.
     */
    protected void startTargetActivity(Class<?> activity) {
        openActivity(activity);
    }

    /**
     * Delegates to openActivity and behaves identically.
     */
    protected void gotoActivity(Class<?> activity) {
        openActivity(activity);
    }

    /**
     * 状态栏图标：dark 为 true 时深色图标（浅色背景的页面），false 时浅色图标
     */
    protected void setStatusBarDark(boolean dark) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23 (M), so on older devices this
        // returns without changing anything.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = getWindow().getDecorView();
        // Only the light-status-bar bit is changed, so other flags already on the decor view
        // survive; for example, 0x0400 with dark true becomes 0x2400, and 0x2400 with dark false
        // goes back to 0x0400.
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /**
     * Delegates to setStatusBarDark.
     */
    protected void setStatusBarDarkMode(boolean dark) {
        setStatusBarDark(dark);
    }

    /**
     * Delegates to setStatusBarDark.
     */
    protected void setStatusBarMode(boolean dark) {
        setStatusBarDark(dark);
    }

    /**
     * 项目中没有事件总线，页面也不注册，所以这里什么都不做
     */
    protected void setUseEventBus(boolean useEventBus) {
    }
}
