/*
 * Drives the two custom switch views with simulated clicks and touches and records what their
 * listeners report. LwSwitchButton is toggled through both performClick and setChecked.
 * FragmentButton is toggled by tapping positions on a 200-pixel-wide layout.
 */
package com.torlefen.recite.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.torlefen.recite.view.Switch.FragmentButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SwitchesTest {

    /** A tap flips the switch and reports it; setChecked reports only a real change. */
    @Test
    public void switchReportsItsState() {
        // Built with null attributes, so it starts from the view's defaults; the first click
        // reporting true shows it starts unchecked.
        LwSwitchButton button = new LwSwitchButton(RuntimeEnvironment.getApplication(), null);
        final List<Boolean> reported = new ArrayList<>();
        button.setOnCheckedChangeListener(new LwSwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(LwSwitchButton view, boolean isChecked) {
                reported.add(isChecked);
            }
        });
        // a click listener set by the screen (as ButterKnife's @OnClick does) still lets it toggle
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Click turns it on (true); setChecked(true) changes nothing and reports nothing; click
        // turns it off (false); setChecked(true) turns it on again (true), giving three reports.
        button.performClick();
        button.setChecked(true);
        button.performClick();
        button.setChecked(true);

        assertEquals(3, reported.size());
        assertEquals(true, reported.get(0));
        assertEquals(false, reported.get(1));
        assertEquals(true, reported.get(2));
    }

    /** Tapping the other half toggles between learning (true) and mastered (false); the same half does nothing. */
    @Test
    public void fragmentButtonReportsTheTappedHalf() {
        FragmentButton button = new FragmentButton(RuntimeEnvironment.getApplication(), null);
        // Laid out 200 by 40, so taps at x 30 and 20 land in the left half and 150 and 170 in the
        // right.
        button.layout(0, 0, 200, 40);
        final List<Boolean> reported = new ArrayList<>();
        button.setOnToggleListener(new FragmentButton.ToggleListener() {
            @Override
            public void onToggle(boolean checked) {
                reported.add(checked);
            }
        });

        // The tap at 30 hits the already selected left half and reports nothing; 170 switches
        // right (false); 150 repeats the right half; 20 switches back left (true).
        tap(button, 30);
        tap(button, 170);
        tap(button, 150);
        tap(button, 20);

        assertEquals(2, reported.size());
        assertEquals(false, reported.get(0));
        assertEquals(true, reported.get(1));
    }

    /**
     * A down and an up at the same instant and spot make one tap; y 20 is the middle of the
     * 40-pixel height.
     */
    private static void tap(View view, float x) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 20, 0));
    }
}
