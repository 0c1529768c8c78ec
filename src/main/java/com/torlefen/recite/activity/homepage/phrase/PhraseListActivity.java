/*
 * Shows the user's phrases from the words table in four tabs: learning, not yet learned, marked
 * and mastered. Each tab is a PhraseListFragment that is given its own SQL query. initViews only
 * sets the title and styles. The real setup waits until the window first gains focus. Then
 * initData counts each category, fills the query list, wires the meaning switch and builds the
 * pager. The switch state is saved through SpUtils and pushed to every fragment. When request code
 * 122 returns, the marked tab's count and list are refreshed.
 */
package com.torlefen.recite.activity.homepage.phrase;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torlefen.recite.R;
import com.torlefen.recite.activity.BaseActivity;
import com.torlefen.recite.adapter.PagerFragmentAdapter;
import com.torlefen.recite.fragment.PhraseListFragment;
import com.torlefen.recite.utils.AlertDialogUtils;
import com.torlefen.recite.utils.PopUtils;
import com.torlefen.recite.utils.SpUtils;
import com.torlefen.recite.utils.SqliteUtils;
import com.torlefen.recite.utils.ThemeUtils;
import com.torlefen.recite.view.LwSwitchButton;
import com.torlefen.recite.view.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class PhraseListActivity extends BaseActivity implements  TabLayout.OnTabSelectedListener {

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.sb_mean)
    LwSwitchButton mSbMean;

    @BindView(R.id.tl_word)
    TabLayout mTabLayout;               // 滑动列表

    @BindView(R.id.vp_word)
    ViewPager mViewPager;               // 分页显示

    /**
     * Pager fragments in tab order. Index 2 is the marked tab, which setupViewPager and
     * onActivityResult both address by that position.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Tab labels, each made of a count, a newline and a category name, so 12 learning phrases give
     * "12\n学习中". These match querySqls by index.
     */
    private List<String> tabTitles = new ArrayList<>();

    private PopUtils popUtils = new PopUtils();

    /**
     * Row query for each tab, in the same order as tabTitles. The fragment at index i receives
     * entry i.
     */
    private List<String> querySqls = new ArrayList<>();

    /**
     * Starting state for both the meaning switch and the fragments. It is read from SpUtils in
     * initViews.
     */
    boolean mean;

    /**
     * Ensures initData runs on the first focus gain only, and not each time the window regains
     * focus.
     */
    private boolean hasLoaded = false;

    @Override
    public void initViews(Bundle savedInstanceState) {
        mTvTitle.setText("词组列表");
        mean = SpUtils.getWordListMean();

        ThemeUtils.setSwitchBackgrand(mSbMean);
        ThemeUtils.setTabLayoutColor(mTabLayout);
    }


    private void initData(){
        // The loading dialog covers the count queries and the pager setup, which all run
        // synchronously. It is closed at the end of this method.
        AlertDialogUtils.loading(this, "正在加载数据");
        // Must run before setupViewPager, which reads tabTitles and querySqls by index.
        loadTabData();
        bindMeanSwitch(mean);
        setupViewPager(mean);
        // 初始加载提示
        if(SpUtils.getWordLibraryHint()){
            popUtils.showPop(this, R.layout.pop_hint_lib);
        }
        AlertDialogUtils.loadingClose();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_word_list;
    }

    /**
     * 创建订制化的tablayout样式
     * @param index
     * @return
     */
    private View createTabView(int index){
        // Inflated without a parent view. The result becomes the tab's custom view, and its
        // TextView shows the title at the same index.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_tab, null);
        ((TextView) view.findViewById(R.id.tab_item_textview)).setText(tabTitles.get(index));
        return view;

    }

    /**
     * 绑定开关控件
     * @param initRecall
     */
    private void bindMeanSwitch(boolean initRecall){
        // The state is set before the listener is attached, so the initial value does not trigger
        // this listener's save or the fragment update.
        mSbMean.setChecked(initRecall);
        mSbMean.setOnCheckedChangeListener(new LwSwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(LwSwitchButton button, boolean isChecked) {
                SpUtils.saveWordListMean(isChecked);
                // The cast holds because setupViewPager only adds PhraseListFragment instances.
                for(Fragment fragment : fragments){
                    ((PhraseListFragment) fragment).setAllShowMean(isChecked);
                }
            }
        });
    }

    /**
     * setup viewpager
     */
    private void setupViewPager(boolean showMean){
        try{
            // The loop is bounded by tabTitles. If querySqls is shorter, get throws, and the catch
            // below skips the rest of the pager setup.
            int size = tabTitles.size();
            for(int i=0; i<size;i++){
                PhraseListFragment fragment = new PhraseListFragment();
                Bundle bundle = new Bundle();
                // Only the third tab (index 2, marked) receives collection=true.
                bundle.putBoolean("collection", i == 2);
                bundle.putString("sql", querySqls.get(i));
                fragment.setArguments(bundle);
                // The meaning flag is set on the fragment before the pager attaches it.
                fragment.setAllShowMean(showMean);
                fragments.add(fragment);
            }

            PagerFragmentAdapter adapter = new PagerFragmentAdapter(getSupportFragmentManager(), fragments);
            mViewPager.setAdapter(adapter);

            // These three listeners link the two views: the activity restyles tab text, page
            // swipes move the tab selection, and tab taps move the pager.
            mTabLayout.addOnTabSelectedListener(this);
            mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
            mTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerTabSelectedListener(mViewPager));

            for(int j=0;j<size;j++){
                // Only tab 0 is added in the selected state.
                mTabLayout.addTab(mTabLayout.newTab().setCustomView(createTabView(j)), j, j==0);
            }
            mTabLayout.setSelectedTabIndicatorWidth(50);

        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * 初始数据加载
     */
    private void loadTabData(){
        try{
            querySqls.clear();
            // Each category pairs a COUNT query for its label with a row query that uses the same
            // WHERE clause, so the label matches the rows listed.
            String sql = "SELECT COUNT(*) FROM words where fam_level> 0 and fam_level < 5 and wid > 800000 ORDER BY update_time DESC";
            int learnValue = SqliteUtils.getQueryCount(sql);
            tabTitles.add(learnValue+"\n学习中");
            // Learning means fam_level from 1 to 4.
            querySqls.add("SELECT wid,word,meaning,study_count,study_time FROM words where fam_level> 0 and fam_level < 5 and wid > 800000 ORDER BY update_time DESC");

            // Not learned means learn_word=1 with fam_level still 0.
            String sql1 = "SELECT COUNT(*) FROM words where learn_word=1 and fam_level=0 and wid > 800000 ORDER BY update_time DESC";
            int unLearnValue = SqliteUtils.getQueryCount(sql1);
            tabTitles.add(unLearnValue+"\n未学习");
            querySqls.add("SELECT wid,word,meaning,study_count,study_time FROM words where learn_word=1 and fam_level=0 and wid > 800000 ORDER BY update_time DESC");


            // Marked means collect=1, whatever the fam_level.
            String sql2 = "SELECT COUNT(*) FROM words where collect=1 and wid > 800000 ORDER BY update_time DESC";
            int collectValue = SqliteUtils.getQueryCount(sql2);
            tabTitles.add(collectValue+"\n标记");
            querySqls.add("SELECT wid,word,meaning,study_count,study_time FROM words where collect=1 and wid > 800000 ORDER BY update_time DESC");


            // Mastered means fam_level exactly 5.
            String sql3 = "SELECT COUNT(*) FROM words where fam_level=5 and wid > 800000 ORDER BY update_time DESC";
            int familiarValue = SqliteUtils.getQueryCount(sql3);
            tabTitles.add(familiarValue+"\n已掌握");
            querySqls.add("SELECT wid,word,meaning,study_count,study_time FROM words where fam_level=5 and wid > 800000 ORDER BY update_time DESC");

        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * tablayout切换事件处理
     * @param tab
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        // The text is restyled only when the custom view itself is a TextView. Any other view is
        // left unchanged.
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            tv.setTextColor(getResColor(R.color.color_22));
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        // Restores the unselected look: lighter colour and normal weight.
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            tv.setTextColor(getResColor(R.color.color_66));
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    /**
     * Reselecting a tab does nothing.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @OnClick({R.id.iv_back})
    public void click(View view){
        switch (view.getId()){
            case R.id.iv_back:
                // Both the back icon and the system back key return RESULT_OK with the launching
                // intent.
                setResult(Activity.RESULT_OK, getIntent());
                finish();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 详情页可能标记或取消标记了词组：刷新标记数和标记列表
        if (requestCode == 122) {
            // Only the marked count is recomputed. The other tab labels keep the counts from the
            // first load.
            int count = SqliteUtils.getQueryCount("SELECT COUNT(*) FROM words where collect=1 and wid > 800000");
            ((TextView) mTabLayout.getTabAt(2).getCustomView()).setText(count + "\n标记");
            ((PhraseListFragment) fragments.get(2)).reload();
        }
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_OK, getIntent());
        finish();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Log.d(TAG, "onWindowFocusChanged: " + hasFocus);
        // The flag is set before initData runs, so a nested focus change cannot start a second
        // load.
        if (hasFocus && !hasLoaded) {
            hasLoaded = true;
            initData();
        }
    }

}
