/*
 * Shows the learner's words in four pager tabs: studying, not yet learned, marked and mastered.
 * Each tab is a WordListFragment that runs an SQL string built here. initView only sets the title,
 * reads the saved show-meaning flag and themes the switch and tabs. The database work waits until
 * the window first gains focus; loadData then counts each category, builds the fragments and tabs,
 * and wires the meaning switch. Tab titles, SQL strings and fragments are parallel lists indexed
 * by tab position, and refreshCollectCount and the "collection" argument rely on index 2 being the
 * marked tab.
 */
package com.torlefen.recite.activity.homepage.word;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torlefen.recite.R;
import com.torlefen.recite.activity.BaseActivity;
import com.torlefen.recite.adapter.PagerFragmentAdapter;
import com.torlefen.recite.app.UserSession;
import com.torlefen.recite.fragment.WordListFragment;
import com.torlefen.recite.utils.AlertDialogUtils;
import com.torlefen.recite.utils.PopUtils;
import com.torlefen.recite.utils.SpUtils;
import com.torlefen.recite.utils.SqliteUtils;
import com.torlefen.recite.utils.ThemeUtils;
import com.torlefen.recite.view.LwSwitchButton;
import com.torlefen.recite.view.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class WordListActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.sb_mean)
    LwSwitchButton mSbMean;
    @BindView(R.id.tl_word)
    TabLayout mTabLayout;
    @BindView(R.id.vp_word)
    ViewPager mViewPager;

    /**
     * Show-meaning preference read in initView; when data loads it sets the switch's starting
     * state and is handed to every fragment.
     */
    private boolean mean;
    /**
     * Parallel to tabTitles and sqlList: entry i of each list belongs to tab i.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();
    private List<String> sqlList = new ArrayList<>();
    private PopUtils popUtils = new PopUtils();
    /**
     * Guards the one-time load, since the window can gain focus many times.
     */
    private boolean dataLoaded = false;

    /**
     * Tag column of the current word book, or empty; each fragment gets it as "key_word".
     */
    private String keyWord;

    @Override
    public int getLayoutId() {
        return R.layout.activity_word_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        try {
            mTvTitle.setText("单词列表");
            mean = SpUtils.getWordListMean();
            ThemeUtils.setSwitchBackgrand(mSbMean);
            ThemeUtils.setTabLayoutColor(mTabLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void loadData() {
        // All four count queries and the fragment and tab setup run synchronously on the UI thread
        // between opening and closing this loading dialog.
        AlertDialogUtils.loading(this, "正在加载数据");
        loadTabCounts();
        initViewPager(mean);
        initMeanSwitch(mean);
        AlertDialogUtils.loadingClose();

        // The word-library hint popup is shown after the data, only while
        // SpUtils.getWordLibraryHint returns true.
        if (SpUtils.getWordLibraryHint()) {
            popUtils.showPop(this, R.layout.pop_hint_lib);
        }
    }

    private void loadTabCounts() {
        try {
            sqlList.clear();
            String tagColumn = "";
            // A non-empty tag is appended to every select list, e.g. CET_4 gives "SELECT
            // wid,word,meaning,study_count,study_time,CET_4 FROM ...".
            keyWord = getWordBookTag();
            if (!TextUtils.isEmpty(keyWord)) {
                tagColumn = "," + keyWord;
            }
            // Tab 0, studying: familiarity levels 1 to 4. Each tab pairs a COUNT(*) query for its
            // title with a row query built on the same FROM/WHERE/ORDER clause, so the tab's
            // number counts the same rows its fragment loads.
            final String sqlWhere = " FROM words where fam_level> 0 and fam_level < 5 and wid < 800000 ORDER BY update_time DESC";
            final String countSql = "SELECT COUNT(*)" + sqlWhere;
            final String sql = "SELECT wid,word,meaning,study_count,study_time" + tagColumn + sqlWhere;
            int count = SqliteUtils.getQueryCount(countSql);
            sqlList.add(sql);
            // The title is the count, a newline, then the label, e.g. 12 words gives "12\n学习中".
            tabTitles.add(count + "\n学习中");

            // Tab 1, not learned: words flagged learn_word=1 whose familiarity level is still 0.
            final String sqlWhere2 = " FROM words where learn_word=1 and fam_level=0 and wid < 800000 ORDER BY update_time DESC";
            final String countSq2 = "SELECT COUNT(*)" + sqlWhere2;
            final String sql2 = "SELECT wid,word,meaning,study_count,study_time" + tagColumn + sqlWhere2;
            int count2 = SqliteUtils.getQueryCount(countSq2);
            sqlList.add(sql2);
            tabTitles.add(count2 + "\n未学习");


            // Tab 2, marked: collect=1 at any familiarity level; refreshCollectCount later
            // rewrites this tab's count.
            final String sqlWhere3 = " FROM words where collect=1 and wid < 800000 ORDER BY update_time DESC";
            final String countSql3 = "SELECT COUNT(*)" + sqlWhere3;
            final String sql3 = "SELECT wid,word,meaning,study_count,study_time" + tagColumn + sqlWhere3;
            int count3 = SqliteUtils.getQueryCount(countSql3);
            sqlList.add(sql3);
            tabTitles.add(count3 + "\n标记");

            // Tab 3, mastered: familiarity level 5.
            final String sqlWhere4 = " from words where fam_level=5 and wid < 800000 ORDER BY update_time DESC";
            final String countSq4 = "select COUNT(*)" + sqlWhere4;
            final String sql4 = "select wid,word,meaning,study_count,study_time" + tagColumn + sqlWhere4;
            int count4 = SqliteUtils.getQueryCount(countSq4);
            sqlList.add(sql4);
            tabTitles.add(count4 + "\n已掌握");


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 按词书 id 区间取对应的标签列名
    private String getWordBookTag() {
        // Ranges are tested from the top down, so each lower bound is exclusive: 55000 falls in
        // (50000, 60000] and gives CET_6, 60000 gives CET_6, and 20000 or below, or above 70000,
        // gives no tag.
        int wbId = UserSession.getInstance().getStudy().getWbId();
        if (wbId > 70000) {
            return "";
        } else if (wbId > 60000) {
            return "UNGEE";
        } else if (wbId > 50000) {
            return "CET_6";
        } else if (wbId > 40000) {
            return "CET_4";
        } else if (wbId > 30000) {
            return "HS";
        } else if (wbId > 20000) {
            return "MS";
        }
        return "";
    }

    private void initViewPager(boolean mean) {
        try {
            // One fragment per title, so the number of tabs follows tabTitles.
            int size = tabTitles.size();
            for (int i = 0; i < size; i++) {
                WordListFragment fragment = new WordListFragment();
                Bundle bundle = new Bundle();
                // Only the third tab, the marked list, is flagged as the collection.
                bundle.putBoolean("collection", i == 2);
                bundle.putString("sql", sqlList.get(i));
                bundle.putString("key_word", keyWord);
                fragment.setArguments(bundle);
                fragment.setAllShowMean(mean);
                fragments.add(fragment);
            }

            PagerFragmentAdapter pagerFragmentAdapter = new PagerFragmentAdapter(getSupportFragmentManager(), fragments);
            mViewPager.setAdapter(pagerFragmentAdapter);
            // This activity styles tabs on selection; the two TabLayout listeners make page swipes
            // move the tab indicator and tab taps move the pager, keeping both in step.
            mTabLayout.addOnTabSelectedListener(this);
            mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
            mTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerTabSelectedListener(mViewPager));

            for (int i = 0; i < size; i++) {
                // Each tab uses an inflated layout_tab view holding its title; the third argument
                // selects only the first tab.
                mTabLayout.addTab(mTabLayout.newTab().setCustomView(createTabView(i)), i, i == 0);
            }
            mTabLayout.setSelectedTabIndicatorWidth(50);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private View createTabView(final int position) {
        // If the text view lookup fails, the inflated view is still returned, just without its
        // title.
        View rootVeiw = LayoutInflater.from(this).inflate(R.layout.layout_tab, null);
        try {
            TextView mTextView = (TextView) rootVeiw.findViewById(R.id.tab_item_textview);
            mTextView.setText(tabTitles.get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootVeiw;
    }

    public void refreshCollectCount() {
        try {
            // Index 2 is the marked tab; before the tabs exist this returns without querying.
            TabLayout.Tab tab = mTabLayout.getTabAt(2);
            if (tab == null) {
                return;
            }
            // Same filter as tab 2's count query, minus ORDER BY, which does not change a count.
            int count = SqliteUtils.getQueryCount("SELECT COUNT(*) FROM words where collect=1 and wid < 800000");
            View root = tab.getCustomView();
            // The new count is written only when the tab's custom view is itself a TextView.
            if (root instanceof TextView) {
                ((TextView) root).setText(count + "\n标记");
            }
            WordListFragment fragment = (WordListFragment) fragments.get(2);
            if (fragment != null) {
                // Asks the marked fragment to reload so its rows match the new count.
                fragment.tryLazyLoad();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        try {
            // Selected tabs use color_22 in bold, the counterpart of onTabUnselected's color_66 in
            // normal weight; both apply only to a TextView custom view.
            View root = tab.getCustomView();
            if (root instanceof TextView) {
                ((TextView) root).setTextColor(android.support.v4.content.ContextCompat.getColor(this, R.color.color_22));
                ((TextView) root).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        try {
            View root = tab.getCustomView();
            if (root instanceof TextView) {
                ((TextView) root).setTextColor(android.support.v4.content.ContextCompat.getColor(this, R.color.color_66));
                ((TextView) root).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    private void initMeanSwitch(boolean mean) {
        // The switch starts at the saved flag; each change is saved and pushed to every fragment,
        // all of which initViewPager built as WordListFragment.
        mSbMean.setChecked(mean);
        mSbMean.setOnCheckedChangeListener(new LwSwitchButton.OnCheckedChangeListener() {  //设置监听事件
            @Override
            public void onCheckedChanged(LwSwitchButton view, boolean isChecked) {
                SpUtils.saveWordListMean(isChecked);
                for (Fragment fragment : fragments) {
                    ((WordListFragment) fragment).setAllShowMean(isChecked);
                }
            }
        });
    }

    @OnClick(value = {
            R.id.sb_mean,
            R.id.iv_back
    })
    public void click(View view) {
        // sb_mean is routed here but falls to default; its toggling is handled by the listener set
        // in initMeanSwitch.
        switch (view.getId()) {
            case R.id.iv_back:
                // Returns RESULT_OK with the launching intent, as onBackPressed also does.
                setResult(RESULT_OK, getIntent());
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 122:
                // A result for request code 122 refreshes the marked count and list; other codes
                // are ignored.
                refreshCollectCount();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK, getIntent());
        finish();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Log.d(TAG, "onWindowFocusChanged: " + hasFocus);
        // The flag is set before loadData, so later focus changes do not load again.
        if (hasFocus && !dataLoaded) {
            dataLoaded = true;
            loadData();
        }
    }
}
