/*
 * Reads the date from the launching intent, loads that day's row and the single headings row
 * through DatabaseUtils, and builds one text block of "label: value" lines for the details view.
 * Only the first row of the headings cursor is read, and both cursors are closed once the text is
 * built. selectedDate is set here so that the inherited next-day and previous-day menu items step
 * from the date on screen rather than from today.
 */
package org.peltevel.telugu;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.TextView;

import org.peltevel.telugu.DatabaseContract.PeltevelTelugu;

/**
 * The stored fields of one day, the date in Intent.EXTRA_TEXT as yyyy-MM-dd, each labelled with
 * the Telugu heading of the column of the same name, or with the column's name where there is none.
 */
public class DetailsActivity extends MenuActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);

        selectedDate = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        DatabaseUtils databaseUtils = new DatabaseUtils(new DatabaseHelper(this));
        Cursor record = databaseUtils.getPeltevelRecord(selectedDate);
        Cursor headings = databaseUtils.getHeadings();
        // When the headings table is empty, moveToFirst returns false and every label falls back
        // to the column name.
        boolean hasHeadings = headings.moveToFirst();

        StringBuilder details = new StringBuilder();
        if (record.moveToFirst()) {
            for (int i = 0; i < record.getColumnCount(); i++) {
                String column = record.getColumnName(i);
                // _id and null fields are skipped, so a day with no festival shows no Festival
                // line at all.
                if (PeltevelTelugu._ID.equals(column) || record.isNull(i)) {
                    continue;
                }
                int headingIndex = hasHeadings ? headings.getColumnIndex(column) : -1;
                String label = (headingIndex >= 0 && !headings.isNull(headingIndex))
                        ? headings.getString(headingIndex) : column;
                details.append(label).append(": ").append(record.getString(i)).append('\n');
            }
        } else {
            details.append("No data for ").append(selectedDate);
        }
        record.close();
        headings.close();

        ((TextView) findViewById(R.id.tv_details)).setText(details);
    }
}
