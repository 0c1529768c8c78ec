/*
 * Builds the guide pager by turning each entry of three parallel arrays into a GuideFragment whose
 * arguments carry "image", "title", "content" and a "last" flag. The fragments are then handed, in
 * array order, to a PagerFragmentAdapter set on the ViewPager. All of this happens in the initView
 * hook, after BaseActivity has bound mVpGuide.
 */
package com.torlefen.recite.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.torlefen.recite.R;
import com.torlefen.recite.adapter.PagerFragmentAdapter;
import com.torlefen.recite.fragment.GuideFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 首次启动的引导页，最后一页的按钮进入登录页
 */
public class GuideActivity extends BaseActivity {
    @BindView(R.id.vp_guide)
    ViewPager mVpGuide;

    /**
     * images, titles and contents are read at the same index i; the loop length comes from titles,
     * so the other two arrays must have at least as many entries or images[i] or contents[i]
     * throws.
     */
    private int[] images = {R.mipmap.icon_home_label_word_default, R.mipmap.icon_home_listen_default,
            R.mipmap.icon_home_practise_default};
    private String[] titles = {"科学背单词", "随时听单词", "练习巩固"};
    private String[] contents = {"按记忆规律安排每天的新词与复习", "单词发音与例句连续播放", "多种题型检验记忆，坚持每日打卡"};

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("image", images[i]);
            bundle.putString("title", titles[i]);
            bundle.putString("content", contents[i]);
            // Only the final index gets true; with three titles, i = 2 is marked last.
            bundle.putBoolean("last", i == titles.length - 1);
            GuideFragment fragment = new GuideFragment();
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        // The support FragmentManager is used because the pages are support-library Fragments.
        mVpGuide.setAdapter(new PagerFragmentAdapter(getSupportFragmentManager(), fragments));
    }
}
