/*
 * Builds FestivalsActivity on the current month, so the rows are made from YearMonth.now() to
 * match the month the activity opens on. It checks the shown month and the festival list before
 * and after the month buttons are used.
 */
package org.peltevel.telugu;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import java.time.YearMonth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FestivalsActivityTest {

    @Test
    public void showsTheMonthsFestivalsAndStepsBetweenMonths() {
        YearMonth month = YearMonth.now();
        TestRows.day(month.atDay(5).toString(), "Fifth");
        TestRows.day(month.atDay(2).toString(), "Second");
        // Days 3 and 4 carry an empty and a null festival, and neither may appear in the list.
        TestRows.day(month.atDay(3).toString(), "");
        TestRows.day(month.atDay(4).toString(), null);
        TestRows.day(month.plusMonths(1).atDay(1).toString(), "Next");

        Activity activity = Robolectric.buildActivity(FestivalsActivity.class).setup().get();
        assertShows(activity, month, month.atDay(2) + "  Second\n" + month.atDay(5) + "  Fifth\n");

        activity.findViewById(R.id.btn_next_month).performClick();
        assertShows(activity, month.plusMonths(1), month.plusMonths(1).atDay(1) + "  Next\n");

        // Two steps back from next month land on last month, which has no rows, so the empty
        // message is expected.
        activity.findViewById(R.id.btn_prev_month).performClick();
        activity.findViewById(R.id.btn_prev_month).performClick();
        assertShows(activity, month.minusMonths(1), "No festivals in this month");
    }

    private static void assertShows(Activity activity, YearMonth month, String festivals) {
        assertEquals(month.toString(), ((TextView) activity.findViewById(R.id.tv_month)).getText().toString());
        assertEquals(festivals, ((TextView) activity.findViewById(R.id.tv_festivals)).getText().toString());
    }
}
