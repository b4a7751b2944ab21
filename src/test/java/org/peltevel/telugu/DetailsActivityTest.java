/*
 * Opens DetailsActivity with a date in Intent.EXTRA_TEXT and checks its text against rows from
 * TestRows. It covers labels taken from the headings row, the column-name fallback, and the
 * leaving out of _id and of other days. It also checks that the next-day menu item steps from the
 * shown date and that a date with no row gets the no-data message.
 */
package org.peltevel.telugu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DetailsActivityTest {

    private static Activity open(String date) {
        return Robolectric.buildActivity(DetailsActivity.class,
                new Intent().putExtra(Intent.EXTRA_TEXT, date)).setup().get();
    }

    private static String details(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_details)).getText().toString();
    }

    @Test
    public void showsTheDaysFieldsUnderTheirHeadingsOrSaysThereIsNone() {
        TestRows.headings();
        TestRows.day("2021-01-14", "Sankranti");
        TestRows.day("2021-01-15", null);

        Activity activity = open("2021-01-14");
        String text = details(activity);
        assertTrue(text, text.contains("Date: 2021-01-14\n"));
        // Tithi and weekday have Telugu headings, while Date and Festival fall back to their
        // column names.
        assertTrue(text, text.contains("తిథి: tithi 2021-01-14\n"));
        assertTrue(text, text.contains("వారం: weekday 2021-01-14\n"));
        assertTrue(text, text.contains("Festival: Sankranti\n"));
        assertTrue(text, !text.contains("2021-01-15") && !text.contains("_id"));

        // The selectedDate set by DetailsActivity makes MenuActivity step from 2021-01-14 rather
        // than from today.
        shadowOf(activity).clickMenuItem(R.id.menu_next_day);
        assertEquals("2021-01-15", shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));

        assertEquals("No data for 2021-01-16", details(open("2021-01-16")));
    }
}
