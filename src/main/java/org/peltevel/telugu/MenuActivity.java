/*
 * Shared base of the app's screens: it inflates menu_main and turns each item into an intent. The
 * day items open DetailsActivity with a yyyy-MM-dd date in Intent.EXTRA_TEXT. The year items open
 * YearlyPeltevelActivity with the year as the int extra extraYear. The rest open their screens
 * with no extras.
 */
package org.peltevel.telugu;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import org.peltevel.telugu.utils.DateUtils;

/**
 * menu_main for HomeActivity, DetailsActivity and FestivalsActivity, handled as
 * MaterialCalendarDatePicker handles it: each item opens its screen, and next day and previous
 * day step from selectedDate, or from today when no date is shown.
 */
public class MenuActivity extends AppCompatActivity {

    /**
     * Package-private and null until a subclass sets it to the date it shows; DetailsActivity sets
     * it from its intent.
     */
    String selectedDate;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Next day from a shown 2021-01-14 gives 2021-01-15; with no date shown, the step starts
        // from today.
        String baseDate = (selectedDate == null) ? DateUtils.getToDayAsString() : selectedDate;
        Intent intent = new Intent(this, DetailsActivity.class);
        Intent intentYear = new Intent(this, YearlyPeltevelActivity.class);

        switch (item.getItemId()) {
            case R.id.menu_home:
                startActivity(new Intent(this, HomeActivity.class));
                break;
            case R.id.menu_calendar_tool:
                startActivity(new Intent(this, MaterialCalendarDatePicker.class));
                break;
            case R.id.menu_rashiphalalu:
                startActivity(new Intent(this, RashiphalaluActivity.class));
                break;
            case R.id.menu_festivals:
                startActivity(new Intent(this, FestivalsActivity.class));
                break;
            case R.id.menu_today:
                startActivity(intent.putExtra(Intent.EXTRA_TEXT, DateUtils.getToDayAsString()));
                break;
            case R.id.menu_next_day:
                startActivity(intent.putExtra(Intent.EXTRA_TEXT, DateUtils.getNextDayAsString(baseDate)));
                break;
            case R.id.menu_prev_day:
                startActivity(intent.putExtra(Intent.EXTRA_TEXT, DateUtils.getPreviousDayAsString(baseDate)));
                break;
            case R.id.menu_list_2020:
                startActivity(intentYear.putExtra("extraYear", 2020));
                break;
            case R.id.menu_list_2021:
                startActivity(intentYear.putExtra("extraYear", 2021));
                break;
        }
        // Every item, handled or not, also goes to the superclass, and its return value is what
        // this method reports.
        return super.onOptionsItemSelected(item);
    }
}
