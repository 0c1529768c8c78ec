/*
 * Horizontal bar of equal-width tabs. addTab wraps each Tab's custom view in a clickable frame and
 * inserts it at the same index as the Tab in the list, so a Tab's position is also its child
 * index. selectTab, reached from a click, from addTab or from the pager listener, updates
 * selectedTab, notifies listeners and invalidates; dispatchDraw then draws the indicator under the
 * selected child. The pager listener and the tab listener call each other, and two things stop
 * that from looping: the check in onPageSelected, and selectedTab being set before the callbacks
 * run.
 */
package com.torlefen.recite.view.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 等分宽度的标签栏：每个标签显示自己的 customView，选中的标签下方画一条指示线。
 * 与 ViewPager 的联动由 TabLayoutOnPageChangeListener 和 ViewPagerTabSelectedListener 完成
 */
public class TabLayout extends LinearLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public static class Tab {
        private View customView;
        /**
         * Stays -1 until the tab is added; addTab then keeps it equal to the tab's index.
         */
        private int position = -1;

        public Tab setCustomView(View view) {
            customView = view;
            return this;
        }

        public View getCustomView() {
            return customView;
        }

        public int getPosition() {
            return position;
        }
    }

    /**
     * 页面滑动后选中对应的标签
     */
    public static class TabLayoutOnPageChangeListener implements ViewPager.OnPageChangeListener {
        private final TabLayout tabLayout;

        public TabLayoutOnPageChangeListener(TabLayout tabLayout) {
            this.tabLayout = tabLayout;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            Tab tab = tabLayout.getTabAt(position);
            // When a tab click has already selected this tab and moved the pager, the pager's
            // callback stops here instead of firing onTabReselected.
            if (tab != null && tab != tabLayout.selectedTab) {
                tabLayout.selectTab(tab);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * 点击标签后切换到对应的页面
     */
    public static class ViewPagerTabSelectedListener implements OnTabSelectedListener {
        private final ViewPager viewPager;

        public ViewPagerTabSelectedListener(ViewPager viewPager) {
            this.viewPager = viewPager;
        }

        @Override
        public void onTabSelected(Tab tab) {
            viewPager.setCurrentItem(tab.getPosition());
        }

        @Override
        public void onTabUnselected(Tab tab) {
        }

        @Override
        public void onTabReselected(Tab tab) {
        }
    }

    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private Tab selectedTab;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF indicatorRect = new RectF();
    private int indicatorWidth;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        indicatorPaint.setColor(Color.parseColor("#222222"));
    }

    public Tab newTab() {
        return new Tab();
    }

    public void addTab(final Tab tab, int position, boolean setSelected) {
        tabs.add(position, tab);
        // Inserting shifts the later tabs, so every position is renumbered; ArrayList.add throws
        // for a position beyond the count.
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).position = i;
        }
        FrameLayout tabView = new FrameLayout(getContext());
        if (tab.customView != null) {
            tabView.addView(tab.customView, new FrameLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(tab);
            }
        });
        // Zero width with weight 1 splits the bar evenly between the tabs.
        addView(tabView, position, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        if (setSelected) {
            selectTab(tab);
        }
    }

    public Tab getTabAt(int index) {
        // Returns null instead of throwing for an out-of-range index.
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    /**
     * 指示线宽度（dp），0 表示与标签同宽
     */
    public void setSelectedTabIndicatorWidth(int width) {
        // Converts dp to pixels, truncating: 15 dp at density 2.625 is 39.375, kept as 39.
        indicatorWidth = (int) (width * getResources().getDisplayMetrics().density);
        invalidate();
    }

    public void setSelectedTabIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    void selectTab(Tab tab) {
        if (tab == selectedTab) {
            // Listeners are walked over a copy, so a callback may add a listener without breaking
            // the loop.
            for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
                listener.onTabReselected(tab);
            }
            return;
        }
        Tab old = selectedTab;
        // Set before any callback, so a listener that selects again, for example through the
        // pager, sees this tab as current.
        selectedTab = tab;
        if (old != null) {
            for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
                listener.onTabUnselected(old);
            }
        }
        for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
            listener.onTabSelected(tab);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children, so the indicator lies on top of them.
        super.dispatchDraw(canvas);
        if (selectedTab == null || selectedTab.position >= getChildCount()) {
            return;
        }
        View tabView = getChildAt(selectedTab.position);
        float height = 3 * getResources().getDisplayMetrics().density;
        // A set width is capped at the tab's width: a 60px width asked for on a 45px tab draws
        // 45px.
        float width = indicatorWidth > 0 ? Math.min(indicatorWidth, tabView.getWidth()) : tabView.getWidth();
        float center = (tabView.getLeft() + tabView.getRight()) / 2f;
        // The indicator is 3 dp high and centered under the tab at the bar's bottom edge, with
        // fully round ends.
        indicatorRect.set(center - width / 2, getHeight() - height, center + width / 2, getHeight());
        canvas.drawRoundRect(indicatorRect, height / 2, height / 2, indicatorPaint);
    }
}
