package com.torlefen.recite.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base page that calls lazyLoad only once both the view exists and setUserVisibleHint(true) has been received, in
 * whichever order they arrive.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * 布局的root view
     */
    protected View rootView;
    /**
     * 视图控件是否已经创建完成.
     */
    private boolean viewCreated = false;
    /**
     * 页面对用户是否可见的标志
     */
    public boolean userVisible = false;
    /**
     * TAG name.
     */
    protected final String tag = getClass().getSimpleName();


    /**
     * 懒加载
     */
    private void tryLazyLoad() {
        if (viewCreated && userVisible) {
            lazyLoad();

            // Both flags are reset, so lazyLoad runs again only after a new onCreateView and a
            // later setUserVisibleHint(true).
            viewCreated = false;
            userVisible = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, rootView);
        initView();
        // Set after initView so lazyLoad sees bound views; the check here covers a page that was
        // already visible before its view existed.
        viewCreated = true;
        tryLazyLoad();
        return rootView;
    }

    /**
     * 获取布局id
     *
     * @return 布局id
     */
    protected abstract int getLayoutId();

    /**
     * 获取Activity中的颜色
     *
     * @param colorId 颜色id
     * @return 颜色值, Activity不存在时返回黑色
     */
    protected int getColor(int colorId) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return Color.BLACK;
        }
        return ContextCompat.getColor(activity, colorId);
    }

    /**
     * 初始化view
     */
    protected abstract void initView();

    /**
     * 懒加载
     */
    protected abstract void lazyLoad();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            userVisible = true;
            tryLazyLoad();
        } else {
            // A view created while hidden waits for the next setUserVisibleHint(true).
            userVisible = false;
        }
    }

    /**
     * 启动一个新的页面
     *
     * @param activity Activity
     */
    protected void openActivity(Class activity) {
        FragmentActivity fragmentActivity = getActivity();
        // Does nothing when getActivity() gives null.
        if (fragmentActivity == null) {
            return;
        }
        Intent intent = new Intent(fragmentActivity, activity);
        startActivity(intent);
    }
}
