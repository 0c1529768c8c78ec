/*
 * Lets the user pick a word book from five level labels. A ViewPager holds one SwitchWordFragment
 * per entry of grades, and a custom TabLayout mirrors that pager. initView reads the showBack
 * extra, which defaults to true, to show or hide the back arrow. The pages and tabs are built only
 * once, the first time the window gains focus, and are then themed. Selecting a tab restyles its
 * custom TextView, and the back arrow finishes the activity.
 */
package com.torlefen.recite.activity.homepage.word;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torlefen.recite.R;
import com.torlefen.recite.activity.BaseActivity;
import com.torlefen.recite.adapter.PagerFragmentAdapter;
import com.torlefen.recite.fragment.SwitchWordFragment;
import com.torlefen.recite.utils.ThemeUtils;
import com.torlefen.recite.view.tablayout.TabLayout;

import java.util.ArrayList;

public class SwitchWordActivity extends BaseActivity implements TabLayout.OnTabSelectedListener{
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tl_switch_word)
    TabLayout mTabLayout;
    @BindView(R.id.vp_switch_word)
    ViewPager mViewPager;
    @BindView(R.id.iv_back)
    ImageView mImageView;



    /**
     * Supplies both the tab texts and each fragment's grade argument. Tab i and page i share index
     * i, so adding or reordering entries changes both together.
     */
    private String[] grades = new String[]{"初中","高中","四级","六级","考研"};
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Guards initTabs so that later focus changes do not add a second set of pages and tabs.
     */
    private boolean tabsInitialized;
    private boolean showBack;

    @Override
    public int getLayoutId() {
        return R.layout.activity_seitch_word;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mTvTitle.setText("选择单词书");
        // Read here, before the tabs are built, because initTabs hands the same flag to every
        // fragment.
        showBack = getIntent().getBooleanExtra("showBack", true);
        mImageView.setVisibility(showBack ? View.VISIBLE : View.GONE);
        mImageView.setVisibility(showBack ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        try {
            View view = tab.getCustomView();
            // Only custom views that are TextViews are restyled; any other view type is left as it
            // is.
            if (view instanceof TextView) {
                ((TextView)view).setTextColor(ContextCompat.getColor(this, R.color.color_22));//选中后字体
                ((TextView) view).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        try {
            View view = tab.getCustomView();
            if (view instanceof TextView) {
                ((TextView)view).setTextColor(ContextCompat.getColor(this, R.color.color_66));//未选中字体
                ((TextView)view).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    private void initTabs() {
        try {
            //ViewPager加入适配器
            for (int i = 0, length = grades.length; i < length; ++i) {
                // Each fragment gets its own Bundle, whose grade value is the label at the same
                // index as its tab.
                SwitchWordFragment fragment = new SwitchWordFragment(this);
                fragment.setReturnResult(showBack);
                Bundle bundle = new Bundle();
                bundle.putString("grade", grades[i]);
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
            PagerFragmentAdapter adapter = new PagerFragmentAdapter(getSupportFragmentManager(), fragments);
            mViewPager.setAdapter(adapter);
            // This listener is registered before the tabs are added, so it is already listening
            // when addTab selects tab 0. The two bridge listeners below keep pager swipes and tab
            // taps in step.
            mTabLayout.addOnTabSelectedListener(this);
            mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
            mTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerTabSelectedListener(mViewPager));

            //TabLayout加入
            for (int i = 0, length = grades.length; i < length; ++i) {
                // The third argument is true only for i == 0, so a single tab starts selected.
                mTabLayout.addTab(mTabLayout.newTab().setCustomView(createTabView(i)), i, i == 0);
            }
            mTabLayout.setSelectedTabIndicatorWidth(50);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private View createTabView(int position) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_tab, null);
        // If filling in the text fails, the error is logged and the inflated view is still
        // returned.
        try {
            TextView textView = (TextView) view.findViewById(R.id.tab_item_textview);
            textView.setText(this.grades[position]);
            Log.d(TAG, "getTabView : " + grades[position]);
        }catch (Exception e){
            e.printStackTrace();
        }
        return view;
    }

    @OnClick({ R.id.iv_back })
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The flag makes this block run once per activity instance, however often focus returns.
        if (hasFocus && !tabsInitialized){
            tabsInitialized = true;
            initTabs();
            // Themed after initTabs so that the colours apply to tabs that now exist.
            ThemeUtils.setTabLayoutColor(mTabLayout);
        }
    }
}
