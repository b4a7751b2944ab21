/*
 * Shows a month-by-month calendar limited to the earliest and latest dates held in the database,
 * with Sundays shaded, and opens DetailsActivity for whichever day the user taps. The tap listener
 * formats the chosen day as a zero-padded year-month-day string, stores it in selectedDate and
 * passes it as the intent's EXTRA_TEXT. The options menu reads the same field to compute the next
 * and previous day, falling back to today when nothing has been tapped yet. Its other items start
 * the app's other screens, and a footer banner ad is requested at the end of onCreate.
 */
package org.peltevel.telugu;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.util.Calendar;
import java.util.Date;

import org.peltevel.telugu.utils.DateUtils;

public class MaterialCalendarDatePicker extends AppCompatActivity {

    MaterialCalendarView calendarView;
    private DatabaseUtils databaseUtils;
    /**
     * Created at construction with this activity as context; onCreate wraps it in DatabaseUtils
     * before any query runs.
     */
    DatabaseHelper dbHelper = new DatabaseHelper(this);

    int month;
    /**
     * Built by the date listener; selectedDate stays null until the first tap and is then read by
     * onOptionsItemSelected.
     */
    String selectedDate, selectedMonth, selectedDay;
    private AdView mAdView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.material_calendar_view);

        databaseUtils = new DatabaseUtils(dbHelper);
        // The earliest and latest stored dates become the calendar's bounds below, so days outside
        // the database's range are not offered for selection.
        Date dbMinDate = databaseUtils.getMinDate();
        Date dbMaxDate = databaseUtils.getMaxDate();


        calendarView = findViewById(R.id.mcv_calendar);
        // The builder's settings take effect only on commit(); the view then pages by whole months
        // between the two bounds.
        calendarView.state().edit()
                        .setFirstDayOfWeek(Calendar.SUNDAY)
                        .setMinimumDate(CalendarDay.from(DateUtils.getYear(dbMinDate), DateUtils.getMonth(dbMinDate), DateUtils.getDayOfMonth(dbMinDate)))
                        .setMaximumDate(CalendarDay.from(DateUtils.getYear(dbMaxDate), DateUtils.getMonth(dbMaxDate), DateUtils.getDayOfMonth(dbMaxDate)))
                        .setCalendarDisplayMode(CalendarMode.MONTHS)
                        .commit();


        calendarView.setHeaderTextAppearance(R.style.TextAppearance_AppCompat_Large);
        calendarView.setDateTextAppearance(R.style.TextAppearance_AppCompat_Medium);
        calendarView.setWeekDayTextAppearance(R.style.McvWeekDayTextAppearance);
        calendarView.addDecorator(new DayViewDecorator() {
            @Override
            public boolean shouldDecorate(CalendarDay calendarDay) {
                int dayOfWeek = calendarDay.getCalendar().get(Calendar.DAY_OF_WEEK);
                // Decorates only Sundays; each such day gets the pale red background set in
                // decorate.
                if (dayOfWeek == Calendar.SUNDAY)
                    return true;
                else
                    return false;
            }

            @Override
            public void decorate(DayViewFacade dayViewFacade) {
                dayViewFacade.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFCCCC")));
            }
        });


        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {

                // The +1 treats CalendarDay's month as zero-based: getMonth() 2 gives month 3,
                // padded to "03", and with day 5 and year 2020 the string becomes "2020-03-05".
                month = date.getMonth()+1;
                selectedMonth = (month >=10)? String.valueOf(month):"0" + month;
                selectedDay = (date.getDay() >=10)? String.valueOf(date.getDay()):"0" + date.getDay();
                selectedDate = date.getYear() + "-" + selectedMonth + "-" + selectedDay;


                // Each tap launches a new DetailsActivity, with the date string carried as
                // EXTRA_TEXT.
                Intent intent =  new Intent(MaterialCalendarDatePicker.this, DetailsActivity.class);
                intent.putExtra(Intent.EXTRA_TEXT, selectedDate);
                startActivity(intent);

            }
        });

        loadBannerAds();
    }


    public void loadBannerAds() {

        mAdView = findViewById(R.id.ad_banner_footer);
        // Requests coming from the two listed test devices are served as test ads.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("650A8D75F5F5529A")
                .build();

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }


            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {

            }
        });

        mAdView.loadAd(adRequest);

    }




    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Before any tap, the next and previous day are computed from today's date.
        if(selectedDate == null){
            selectedDate = DateUtils.getToDayAsString();
        }
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.menu_home:
                startActivity(new Intent(this, HomeActivity.class));
                break;


            case R.id.menu_calendar_tool:
                // Starts another instance of this same calendar screen on top of the current one.
                startActivity(new Intent(this, MaterialCalendarDatePicker.class));
                break;


            case R.id.menu_rashiphalalu:
                startActivity(new Intent(this, RashiphalaluActivity.class));
                break;


            case R.id.menu_festivals:
                startActivity(new Intent(this, FestivalsActivity.class));
                break;


            // Handles the day-navigation and year-list items; an id that matches none of them
            // starts nothing.
            default:
                String todayDate = DateUtils.getToDayAsString();
                // Both neighbouring dates are computed on every pass through this branch, even
                // when the item is a year list.
                String strNextDayAsString = DateUtils.getNextDayAsString(selectedDate);
                String strPrevDayAsString = DateUtils.getPreviousDayAsString(selectedDate);

                Intent intent =  new Intent(this, DetailsActivity.class);

                Intent intentYear =  new Intent(this, YearlyPeltevelActivity.class);

                if (item.getItemId() == R.id.menu_today) {
                    intent.putExtra(Intent.EXTRA_TEXT, todayDate);
                    startActivity(intent);

                } else if (item.getItemId() == R.id.menu_next_day) {
                    intent.putExtra(Intent.EXTRA_TEXT, strNextDayAsString);
                    startActivity(intent);

                } else if (item.getItemId() == R.id.menu_prev_day) {
                    intent.putExtra(Intent.EXTRA_TEXT, strPrevDayAsString);
                    startActivity(intent);

                } else if (item.getItemId() == R.id.menu_list_2020) {

                    // YearlyPeltevelActivity receives the year as an int under the key extraYear.
                    intentYear.putExtra("extraYear", 2020);
                    startActivity(intentYear);

                } else if (item.getItemId() == R.id.menu_list_2021) {

                    intentYear.putExtra("extraYear", 2021);
                    startActivity(intentYear);

                }



        }


        // Every branch still falls through to the superclass, whose result is returned.
        return super.onOptionsItemSelected(item);
    }
}
