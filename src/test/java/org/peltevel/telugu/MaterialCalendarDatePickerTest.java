/*
 * Checks that the calendar screen limits the calendar to the stored date range and falls back to
 * 2017-01-01 as the minimum when no rows are stored. It also checks that weeks start on Sunday and
 * that a tap opens DetailsActivity with the tapped day as yyyy-MM-dd. dayView walks the view tree
 * to find the day cell to click.
 */
package org.peltevel.telugu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MaterialCalendarDatePickerTest {

    @Test
    public void rangeIsTheStoredDatesAndATapOpensThatDay() {
        TestRows.day("2021-03-09", null);
        TestRows.day("2020-01-14", null);

        MaterialCalendarDatePicker activity = Robolectric.buildActivity(MaterialCalendarDatePicker.class).setup().get();
        MaterialCalendarView calendar = activity.findViewById(R.id.mcv_calendar);
        // CalendarDay.from takes a zero-based month, which is why the Calendar month constants are
        // used here.
        assertEquals(CalendarDay.from(2020, Calendar.JANUARY, 14), calendar.getMinimumDate());
        assertEquals(CalendarDay.from(2021, Calendar.MARCH, 9), calendar.getMaximumDate());
        assertEquals(Calendar.SUNDAY, calendar.getFirstDayOfWeek());

        // The calendar is expected to open on the month of the maximum date, March 2021, so day 5
        // means 2021-03-05.
        dayView(calendar, "5").performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("2021-03-05", details.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void opensWithNoStoredDates() {
        MaterialCalendarView calendar = Robolectric.buildActivity(MaterialCalendarDatePicker.class).setup().get()
                .findViewById(R.id.mcv_calendar);
        assertEquals(CalendarDay.from(2017, Calendar.JANUARY, 1), calendar.getMinimumDate());
    }

    /** The shown month's enabled day cell with that number. */
    private static View dayView(View view, String day) {
        // The day cell is matched by its simple class name. Only shown and enabled cells count, so
        // a 5 on a hidden page or outside the allowed range is skipped.
        if (view.getClass().getSimpleName().equals("DayView") && view.isShown() && view.isEnabled()
                && ((TextView) view).getText().toString().equals(day)) {
            return view;
        }
        // Searches depth-first and returns the first match in child order, or null when the
        // subtree has none.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = dayView(((ViewGroup) view).getChildAt(i), day);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
