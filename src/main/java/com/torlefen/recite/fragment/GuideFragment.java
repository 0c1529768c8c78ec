/*
 * Shows one page of an introductory guide. initView fills a title, body text and image from the
 * fragment's arguments, and shows the enter button only when the "last" flag is set. Tapping that
 * button moves on to LoginWayActivity and closes the host activity.
 */
package com.torlefen.recite.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torlefen.recite.R;
import com.torlefen.recite.activity.login.LoginWayActivity;
import com.torlefen.recite.utils.ImageUtils;

/**
 * 引导页
 */

public class GuideFragment extends BaseFragment {
    @BindView(R.id.iv_guide)
    ImageView mIvGuide;
    @BindView(R.id.tv_enter)
    TextView mTvEnter;
    @BindView(R.id.tv_title)
    TextView mTvTitle; //标题

    @BindView(R.id.tv_content)
    TextView mTvcontent;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guide;
    }

    @Override
    protected void initView() {
        try {
            Bundle bundle = getArguments();
            // Without arguments the layout keeps its defaults. Bundle getters return 0, false or
            // null for missing keys, so a page without "last" hides the enter button.
            if (bundle == null) return;

            int image = bundle.getInt("image");
            boolean showEnter = bundle.getBoolean("last");
            String title = bundle.getString("title");
            String content = bundle.getString("content");

            mTvTitle.setText(title);
            mTvcontent.setText(content);

            mTvEnter.setVisibility(showEnter ? View.VISIBLE : View.GONE);

            FragmentActivity activity = getActivity();
            if (activity == null) return;

            // Skipped when the fragment has no activity, since the activity is passed to the image
            // loader along with the int stored under "image".
            ImageUtils.load(activity, image, mIvGuide);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void lazyLoad() {

    }

    @OnClick(R.id.tv_enter)
    public void click(View view) {
        openActivity(LoginWayActivity.class);

        Activity activity = getActivity();
        if (activity != null) {
            // Finishing the host activity keeps back navigation from returning to the guide.
            activity.finish();
        }

    }
}
