/*
 * Shows and edits three listening preferences kept through SpUtils: how many times each word is
 * read, the pause in seconds between items, and whether the rotation covers words, phrases or
 * both. initData fills the three labels from the stored values, and click(View) opens a pop-up
 * menu for whichever row was tapped. Each menu choice goes to a small setter that updates the
 * label and saves the value at once, so nothing is held back until exit. Leaving by the back icon
 * or the system back key sets RESULT_OK with the incoming intent and finishes.
 */
package com.torlefen.recite.activity.homepage.listen;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hmy.popwindow.PopItemAction;
import com.hmy.popwindow.PopWindow;
import com.torlefen.recite.R;
import com.torlefen.recite.activity.BaseActivity;
import com.torlefen.recite.utils.SpUtils;
import com.torlefen.recite.view.IconFontView;

public class ListenSetActivity extends BaseActivity {
    /**
     * These fields are package-private, not private, because ListenSetActivity_ViewBinding in this
     * package assigns them directly.
     */
    @BindView(R.id.tv_times)
    IconFontView mTvTimes;
    @BindView(R.id.tv_interval)
    IconFontView mTvInterval;
    @BindView(R.id.tv_project)
    TextView mTvProject;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @Override
    public void initData(Bundle savedInstanceState) {
        mTvTitle.setText("听词设置");

        // Stored values are shown as they are with a unit suffix, for example a stored 2 reads
        // "2次" and an interval of 5 reads "5秒"; nothing here checks that they match one of the
        // menu options.
        int times = SpUtils.getWordReadTimes();
        mTvTimes.setText(times + "次");
        int interval = SpUtils.getIntervalTime();
        mTvInterval.setText(interval + "秒");
        int listenWordType = SpUtils.getListenWordType();
        // Type 1 maps to words and 2 to phrases, and any other value, including the 0 saved by the
        // both option, maps to words and phrases; this mapping has to stay in step with the one in
        // setListenWordType.
        String name = listenWordType == 1 ? "单词" : (listenWordType == 2 ? "词组" : "单词和词组");
        mTvProject.setText(name);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_listen_set;
    }

    /**
     * These four ids match the ones ListenSetActivity_ViewBinding wires to click(); an id outside
     * them falls through the switch with no action.
     */
    @OnClick({R.id.iv_back, R.id.tv_read_times, R.id.tv_pause_interval, R.id.tv_cyclic_project})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // The launching intent is returned unchanged as result data; the new settings are
                // already saved in SpUtils, so no extras are added.
                setResult(RESULT_OK, getIntent());
                finish();
                break;
            case R.id.tv_read_times:
                showReadTimesDialog();
                break;
            case R.id.tv_pause_interval:
                showIntervalDialog();
                break;
            case R.id.tv_cyclic_project:
                showCyclicProjectDialog();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling without calling super, so the result is set before
        // finish() and matches what the back icon returns.
        setResult(RESULT_OK, getIntent());
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    //阅读次数选择
    private void showReadTimesDialog() {
        try {
            // Each Normal item carries a listener that passes its count to setWordReadTimes; the
            // Cancel item has none, so dismissing leaves the stored value unchanged. Any exception
            // while building or showing the menu is printed and swallowed, so the tap simply does
            // nothing.
            new PopWindow.Builder(this)
                    .setStyle(PopWindow.PopWindowStyle.PopUp)
                    .setTitle("阅读次数")
                    .addItemAction(new PopItemAction("1次", PopItemAction.PopItemStyle.Normal, new PopItemAction.OnClickListener() {
                        @Override
                        public void onClick() {
                            setWordReadTimes(1);
                        }
                    }))
                    .addItemAction(new PopItemAction("2次", PopItemAction.PopItemStyle.Normal, new PopItemAction.OnClickListener() {
                        @Override
                        public void onClick() {
                            setWordReadTimes(2);
                        }
                    }))
                    .addItemAction(new PopItemAction("3次", PopItemAction.PopItemStyle.Normal, new PopItemAction.OnClickListener() {
                        @Override
                        public void onClick() {
                            setWordReadTimes(3);
                        }
                    }))
                    .addItemAction(new PopItemAction("取消", PopItemAction.PopItemStyle.Cancel))
                    .create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Label first, then storage, with the same number: picking 3 shows "3次" and stores 3.
     */
    private void setWordReadTimes(int i) {
        mTvTimes.setText(i + "次");
        SpUtils.saveWordReadTimes(i);
    }

    //间隔秒数
    private void showIntervalDialog() {
        try {
            // Offers 1, 2, 3, 5 and 8 seconds; any of these replaces the stored interval through
            // setIntervalTime, while Cancel keeps the old one.
            new PopWindow.Builder(this)
                    .setStyle(PopWindow.PopWindowStyle.PopUp)
                    .setTitle("间隔秒数")
                    .addItemAction(new PopItemAction("1秒", PopItemAction.PopItemStyle.Normal, new PopItemAction.OnClickListener() {
                        @Override
                        public void onClick() {
                            setIntervalTime(1);
                        }
                    }))
                    .addItemAction(new PopItemAction("2秒", PopItemAction.PopItemStyle.Normal, new PopItemAction.OnClickListener() {
                        @Override
                        public void onClick() {
                            setIntervalTime(2);
                        }
                    }))
                    .addItemAction(new PopItemAction("3秒", PopItemAction.PopItemStyle.Normal, new PopItemAction.OnClickListener() {
                        @Override
                        public void onClick() {
                            setIntervalTime(3);
                        }
                    }))
                    .addItemAction(new PopItemAction("5秒", PopItemAction.PopItemStyle.Normal, new PopItemAction.OnClickListener() {
                        @Override
                        public void onClick() {
                            setIntervalTime(5);
                        }
                    }))
                    .addItemAction(new PopItemAction("8秒", PopItemAction.PopItemStyle.Normal, new PopItemAction.OnClickListener() {
                        @Override
                        public void onClick() {
                            setIntervalTime(8);
                        }
                    }))
                    .addItemAction(new PopItemAction("取消", PopItemAction.PopItemStyle.Cancel))
                    .create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * As with the read count, the label and the stored value always get the same number, for
     * example 8 shows "8秒" and saves 8.
     */
    private void setIntervalTime(int i) {
        mTvInterval.setText(i + "秒");
        SpUtils.saveIntervalTime(i);
    }

    //轮播选择
    private void showCyclicProjectDialog() {
        try {
            // The both option passes 0 rather than a third code, relying on the catch-all branch
            // of the name mapping to label it.
            new PopWindow.Builder(this)
                    .setStyle(PopWindow.PopWindowStyle.PopUp)
                    .addItemAction(new PopItemAction("单词", PopItemAction.PopItemStyle.Normal, new PopItemAction.OnClickListener() {
                        @Override
                        public void onClick() {
                            setListenWordType(1);
                        }
                    }))
                    .addItemAction(new PopItemAction("词组", PopItemAction.PopItemStyle.Normal, new PopItemAction.OnClickListener() {
                        @Override
                        public void onClick() {
                            setListenWordType(2);
                        }
                    }))
                    .addItemAction(new PopItemAction("单词和词组", PopItemAction.PopItemStyle.Normal, new PopItemAction.OnClickListener() {
                        @Override
                        public void onClick() {
                            setListenWordType(0);
                        }
                    }))
                    .addItemAction(new PopItemAction("取消", PopItemAction.PopItemStyle.Cancel))
                    .create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setListenWordType(int i) {
        // Same mapping as initData: 1 gives words, 2 gives phrases, anything else gives words and
        // phrases, so the 0 from the menu shows "单词和词组".
        String name = i == 1 ? "单词" : (i == 2 ? "词组" : "单词和词组");

        SpUtils.saveListenWordType(i);
        mTvProject.setText(name);
    }

}
