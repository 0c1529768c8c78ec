/*
 * Shows a fixed explanation of word-frequency marks. initData sets the title, builds a
 * three-column grid and applies theme backgrounds to several views; the back icon finishes the
 * activity. The grid is filled from a list of twelve Frequency entries in row order, so each run
 * of three entries forms one row.
 */
package com.torlefen.recite.activity.homepage.word;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torlefen.recite.R;
import com.torlefen.recite.activity.BaseActivity;
import com.torlefen.recite.adapter.FrequencyAdapter;
import com.torlefen.recite.domain.Frequency;
import com.torlefen.recite.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

public class FrequencyExplainActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv_frequency)
    RecyclerView mRvFrequency;






    //设置出现次数说明的列表
    private void setupList() {
       try {
           List<Frequency> list = createFrequencyList();
           FrequencyAdapter frequencyAdapter = new FrequencyAdapter(list);
           mRvFrequency.setAdapter(frequencyAdapter);
           // canScrollVertically returns false, so the twelve entries stay a fixed four-row table
           // of three columns and the grid itself never scrolls.
           GridLayoutManager gridLayoutManager = new GridLayoutManager(FrequencyExplainActivity.this, 3) {
               @Override
               public boolean canScrollVertically() {       //禁止滚动
                   return false;
               }
           };
           mRvFrequency.setLayoutManager(gridLayoutManager);
       }catch (Exception e){
           e.printStackTrace();
       }
    }

    /**
     * Entries go row by row: the first three are column headers (order of appearance, frequency
     * level, mark), passing 0. Each later row pairs an occurrence range with a level, both passing
     * 1, and ends with the level's drawable shape plus 2. For example, "5-10次" then "中" then the
     * middle shape. Ranges run from more than 10 down to fewer than 5.
     */
    private List<Frequency> createFrequencyList() {
        List<Frequency> list = new ArrayList<>();
        try {
            list.add(new Frequency("出现次序", 0));
            list.add(new Frequency("词频等级", 0));
            list.add(new Frequency("标记", 0));
            list.add(new Frequency("大于10次", 1));
            list.add(new Frequency("高", 1));
            list.add(new Frequency("高", R.drawable.shape_frequency_high, 2));
            list.add(new Frequency("5-10次", 1));
            list.add(new Frequency("中", 1));
            list.add(new Frequency("中", R.drawable.shape_frequency_middle, 2));
            list.add(new Frequency("小于5次", 1));
            list.add(new Frequency("低", 1));
            list.add(new Frequency("低", R.drawable.shape_frequency_low, 2));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        try {
            mTvTitle.setText("词频说明");
            setupList();
            //按主题设置背景
            ThemeUtils.setButtonSquareBg((TextView) findViewById(R.id.tv_one));
            ThemeUtils.setButtonSquareBg((TextView) findViewById(R.id.tv_two));
            ThemeUtils.setViewBgColor(findViewById(R.id.view_explain));
            ThemeUtils.setViewBgColor(findViewById(R.id.view_about));
            ThemeUtils.setViewBgColor(findViewById(R.id.view_content));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_frequency_explain;
    }


    @OnClick(R.id.iv_back)
    public void click(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }
}
