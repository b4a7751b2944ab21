/*
 * Shows one month at a time, listing each stored festival as date, two spaces and name, one per
 * line, and steps a month back or forward from the buttons. selectedMonth holds the shown month as
 * yyyy-MM, and previousMonth and nextMonth derive the neighbouring month from it. For that reason
 * showFestivals must have run once, in onCreate, before either button is used.
 */
package org.peltevel.telugu;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.peltevel.telugu.DatabaseContract.PeltevelTelugu;
import org.peltevel.telugu.utils.DateUtils;

/**
 * The festivals of one month (yyyy-MM), starting at the current month; two buttons step to the
 * previous and the next month.
 */
public class FestivalsActivity extends MenuActivity {

    private DatabaseUtils databaseUtils;
    String selectedMonth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_festivals);

        databaseUtils = new DatabaseUtils(new DatabaseHelper(this));
        showFestivals(DateUtils.getToDayAsString().substring(0, 7));
    }

    public void previousMonth(View view) {
        // Steps back one day from the month's first day: for 2021-01 that is 2020-12-31, whose
        // first seven characters give 2020-12.
        showFestivals(DateUtils.getPreviousDayAsString(DateUtils.getFirstDayOfTheMonth(selectedMonth)).substring(0, 7));
    }

    public void nextMonth(View view) {
        // Steps forward one day from the month's last day: 2021-02 gives 2021-02-28, then
        // 2021-03-01, so the result is 2021-03.
        showFestivals(DateUtils.getNextDayAsString(DateUtils.getLastDayOfTheMonth(selectedMonth)).substring(0, 7));
    }

    private void showFestivals(String month) {
        selectedMonth = month;
        Cursor festivals = databaseUtils.getFestivalsByMonth(month);
        StringBuilder text = new StringBuilder();
        // moveToPosition returns false past the last row, which ends the loop; an empty cursor
        // adds nothing, and the message below is used instead.
        for (int i = 0; festivals.moveToPosition(i); i++) {
            text.append(festivals.getString(festivals.getColumnIndex(PeltevelTelugu.COLUMN_DATE)))
                    .append("  ")
                    .append(festivals.getString(festivals.getColumnIndex(PeltevelTelugu.COLUMN_FESTIVAL)))
                    .append('\n');
        }
        if (festivals.getCount() == 0) {
            text.append("No festivals in this month");
        }
        festivals.close();

        ((TextView) findViewById(R.id.tv_month)).setText(month);
        ((TextView) findViewById(R.id.tv_festivals)).setText(text);
    }
}
