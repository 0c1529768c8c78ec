/*
 * Checks under Robolectric that a TabLayout and a ViewPager wired in both directions stay in step.
 * The test puts both views into a live activity and gives the pager three bare pages. It records
 * every selected, unselected and reselected callback as a sign plus the tab position, then links
 * the two views with TabLayoutOnPageChangeListener and ViewPagerTabSelectedListener. A click on
 * the third tab must turn the pager to page 2, and a page change made in code must move the tab
 * selection, so the recorded callbacks match one exact sequence.
 */
package com.torlefen.recite.view.tablayout;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TabLayoutTest {

    /** Wired as the word lists wire it: a tapped tab turns the page, a turned page selects its tab. */
    @Test
    public void tabsAndPagesFollowEachOther() {
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // views set below are attached to a window.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        final TabLayout tabLayout = new TabLayout(activity, null);
        ViewPager viewPager = new ViewPager(activity);
        viewPager.setId(View.generateViewId());
        root.addView(tabLayout);
        root.addView(viewPager);
        activity.setContentView(root);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself, so the page and its key object are
                // the same instance.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });

        final List<String> events = new ArrayList<>();
        // This recorder is registered before the pager link and logs one entry per callback: + for
        // selected, - for unselected, = for reselected, each followed by the tab position.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                events.add("+" + tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                events.add("-" + tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                events.add("=" + tab.getPosition());
            }
        });
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerTabSelectedListener(viewPager));
        for (int i = 0; i < 3; i++) {
            // The third argument selects only the first tab, which records the opening +0.
            tabLayout.addTab(tabLayout.newTab().setCustomView(new TextView(activity)), i, i == 0);
        }

        ((View) tabLayout.getTabAt(2).getCustomView().getParent()).performClick();
        assertEquals(2, viewPager.getCurrentItem());

        viewPager.setCurrentItem(1);
        // The tab click gave -0 and +2, and the page change it caused brought no =2 reselection.
        // Moving the pager to 1 then gave -2 and +1.
        assertEquals("[+0, -0, +2, -2, +1]", events.toString());
    }
}
