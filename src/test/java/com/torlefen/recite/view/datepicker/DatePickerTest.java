/*
 * Opens the DatePicker dialog as the birthday field configures it and confirms through the latest
 * AlertDialog's positive button. Each selected timestamp is collected as a yyyy-MM-dd string. One
 * test shows dates inside, after and before the range. The other finds the NumberPicker wheels in
 * the dialog's view tree and turns the year wheel to check that month and day are pulled back to
 * the end date.
 */
package com.torlefen.recite.view.datepicker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatePickerTest {

    private final List<String> picked = new ArrayList<>();
    private DatePicker datePicker;

    /** As the birthday picker is set up: 1971-01-01 to 2020-06-15, no time. */
    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        datePicker = new DatePicker(activity, new DatePicker.OnTimeSelectListener() {
            @Override
            public void onTimeSelected(long timestamp) {
                picked.add(DatePickerUtils.millisToDate(timestamp, false));
            }
        }, DatePickerUtils.dateToMillis("1971-01-01", false), DatePickerUtils.dateStrToMillis("2020-06-15", false));
        datePicker.setShowTime(false, true);
        datePicker.setScrollLoop(false);
    }

    private void confirm() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs any work the click posted to the main looper, so the selection has reached the list
        // before the next show.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The given date comes back as yyyy-MM-dd; dates outside the range come back as its nearest end. */
    @Test
    public void picksWithinRangeAsDate() {
        datePicker.show("1998-02-03");
        confirm();
        datePicker.show("2030-01-01");
        confirm();
        datePicker.show("1960-05-05");
        confirm();

        assertEquals("1998-02-03", picked.get(0));
        assertEquals("2020-06-15", picked.get(1));
        assertEquals("1971-01-01", picked.get(2));
    }

    /** Turning the year wheel to the last year pulls a later month and day back to the end date. */
    @Test
    public void wheelsStayInRange() {
        datePicker.show("2019-12-31");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        findWheels(dialog.getWindow().getDecorView(), wheels);
        // findWheels walks the tree depth first in child order, so the wheels come out as year,
        // month, day.
        NumberPicker year = wheels.get(0);
        year.setValue(2020);
        // NumberPicker.setValue does not notify its listener, so the test calls onValueChange
        // itself with the old and new year.
        datePicker.onValueChange(year, 2019, 2020);

        // In 2020 the month wheel may only reach 6, so December drops to June, and day 31 drops to
        // the end date's 15.
        assertEquals(6, wheels.get(1).getMaxValue());
        assertEquals(6, wheels.get(1).getValue());
        assertEquals(15, wheels.get(2).getValue());
        confirm();
        assertEquals("2020-06-15", picked.get(0));
    }

    /**
     * Depth-first walk that collects NumberPickers in child order and ignores every other leaf
     * view.
     */
    private static void findWheels(View view, List<NumberPicker> wheels) {
        if (view instanceof NumberPicker) {
            wheels.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findWheels(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }
}
