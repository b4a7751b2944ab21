/*
 * Shows the day rows of one year as a scrolling list and passes each tap or menu choice on to
 * another screen. onCreate reads the year from the launching intent and gets that year's cursor
 * through the database helper. It hands the cursor to a list adapter, and the same cursor is read
 * again on each tap and closed along with the helper in onDestroy. When a network is reported, it
 * loads a footer banner and, on every twelfth online create as counted in shared preferences, an
 * interstitial ad that shows itself once loaded. A second counter in the same preferences file
 * limits a tap hint toast to the first ten creates.
 */
package org.peltevel.telugu;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.peltevel.telugu.DatabaseContract.PeltevelTelugu;
import org.peltevel.telugu.utils.DateUtils;
import org.peltevel.telugu.utils.HttpUtils;

/**
 * Lists one year of peltevel rows from the local database, opens a day's details when a row is
 * tapped, and shows banner and occasional interstitial ads when online.
 */
public class YearlyPeltevelActivity extends AppCompatActivity
        implements ListItemDataAdapter.ListItemClickListener {

    /**
     * Name of the preferences file that holds both the notice counter and the interstitial
     * counter.
     */
    public static final String appPref = "AppPreferences";
    /**
     * canLoadInterstitialAd returns true once per this many calls, so an interstitial is requested
     * on every twelfth online create.
     */
    private static final int INTERSTITIAL_AD_FREQUENCY = 12;
    /**
     * Set once in onCreate from the intent; it also decides whether the list scrolls to today.
     */
    public int selectedYear;
    InterstitialAd mInterstitialAd;
    SharedPreferences sharedPref;
    /**
     * Opened in onCreate, shared with the adapter and read again in onListItemClick, so it must
     * stay open until onDestroy closes it.
     */
    Cursor cursorListItemData;
    DatabaseHelper dbHelper;
    /**
     * Assigned in onCreate on both the online and the offline path, so the pause, resume and
     * destroy calls below can reach it.
     */
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The year must be known before the query below, which selects rows by it, and before
        // showRecyclerView, which compares it to the current year.
        this.selectedYear = getSelectedYear();

        this.dbHelper = new DatabaseHelper(this);
        DatabaseUtils databaseUtils = new DatabaseUtils(this.dbHelper);
        // The cursor is not closed here because the adapter and the click handler keep reading it.
        this.cursorListItemData = databaseUtils.getPeltevelTeluguDataByYear(this.selectedYear);

        //  Init Recycle View Cards
        this.showRecyclerView(this.cursorListItemData);

        // Connectivity is checked once at create, so ads are not retried if a network appears
        // later; the interstitial counter advances only inside this branch, so offline creates do
        // not count toward it.
        if (HttpUtils.isInternetAvailable(this.getApplicationContext())) {
            //  Load Banner AD
            this.loadBannerAds();

            //  Load Interstitial Ad
            if (this.canLoadInterstitialAd()) {
                this.loadInterstitialAd();
            }
        } else {
            // Offline, the banner is still looked up so the lifecycle methods below pause, resume
            // and destroy it. GONE leaves the footer no space.
            mAdView = findViewById(R.id.ad_banner_footer);
            mAdView.setVisibility(View.GONE);
        }

        // canShowNotice also increments its stored counter, so calling it counts as one showing.
        if (canShowNotice()) {
            Toast.makeText(this.getApplicationContext(),
                    "Click on any date to view details", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        // The cursor is closed before the helper whose database it reads.
        this.cursorListItemData.close();
        this.dbHelper.close();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // All three dates are computed for every menu choice, even those that don't use them; next
        // and previous are relative to today, not to any date being viewed.
        String todayDate = DateUtils.getToDayAsString();
        String nextDay = DateUtils.getNextDayAsString(todayDate);
        String prevDay = DateUtils.getPreviousDayAsString(todayDate);

        // Default target for the three date items, which pass their date as EXTRA_TEXT; the other
        // cases replace it with their own intent.
        Intent intent = new Intent(this, DetailsActivity.class);
        // Relaunches this activity with a year that getSelectedYear reads back from the extraYear
        // key.
        Intent yearIntent = new Intent(this, YearlyPeltevelActivity.class);

        switch (id) {

            case R.id.menu_home:
                intent = new Intent(this, HomeActivity.class);
                startActivity(intent);
                break;

            case R.id.menu_today:
                intent.putExtra(Intent.EXTRA_TEXT, todayDate);
                startActivity(intent);
                break;

            case R.id.menu_next_day:
                intent.putExtra(Intent.EXTRA_TEXT, nextDay);
                startActivity(intent);
                break;

            case R.id.menu_prev_day:
                intent.putExtra(Intent.EXTRA_TEXT, prevDay);
                startActivity(intent);
                break;

            case R.id.menu_list_2020:
                yearIntent.putExtra("extraYear", 2020);
                startActivity(yearIntent);
                break;

            case R.id.menu_list_2021:
                yearIntent.putExtra("extraYear", 2021);
                startActivity(yearIntent);
                break;

            case R.id.menu_calendar_tool:
                intent = new Intent(this, MaterialCalendarDatePicker.class);
                startActivity(intent);
                break;

            case R.id.menu_rashiphalalu:
                intent = new Intent(this, RashiphalaluActivity.class);
                startActivity(intent);
                break;

            case R.id.menu_festivals:
                intent = new Intent(this, FestivalsActivity.class);
                startActivity(intent);
                break;

            // Both share items lead to the same share sheet.
            case R.id.menu_share:
            case R.id.menu_share_2:
                this.shareAppLink();
                break;

            case R.id.menu_rate_us:
                String url = "https://play.google.com/store/apps/details?id=org.peltevel.telugu";
                this.goToURL(url);
                break;

            case R.id.menu_website:
                String website = "http://telugu.peltevel.org/index.php";
                this.goToURL(website);
                break;

        }
        // Handled items still fall through to the superclass, whose result is returned.
        return super.onOptionsItemSelected(item);
    }

    public void shareAppLink() {
        // Builds the link from the running package name rather than from a fixed id.
        String appLink = "https://play.google.com/store/apps/details?id=" + this.getApplicationContext().getPackageName();

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");

        intent.putExtra(Intent.EXTRA_SUBJECT, "The best Telugu Calendar with detailed Peltevel Data.");
        intent.putExtra(Intent.EXTRA_TEXT, appLink);
        // createChooser asks the user to pick an app each time instead of reusing a default one.
        startActivity(Intent.createChooser(intent, "Share With"));
    }

    private void goToURL(String url) {
        // Without a network the link is not opened, and a centred toast explains why instead.
        if (HttpUtils.isInternetAvailable(this)) {
            Uri uriUrl = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uriUrl);
            startActivity(intent);
        } else {
            Toast toast = Toast.makeText(this,
                    "You are current not connected to internet. Please connect to WiFi or turn on your Mobile Data Connection and try again. Thank you.", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
            // The toast's default view is given the app's background drawable and then set back on
            // the toast.
            View view = toast.getView();
            view.setBackgroundResource(R.drawable.toast_selector);
            toast.setView(view);
            toast.show();
        }
    }

    //  This data is part of Intent
    public int getSelectedYear() {
        // Fallback year used when the launching intent carries no extraYear value.
        int paramValue = 2018;
        Intent intent = this.getIntent();
        // Example: the 2021 menu item puts 2021 under extraYear, so this returns 2021, while a
        // launch without the key returns 2018.
        if (intent.hasExtra("extraYear")) {
            paramValue = intent.getIntExtra("extraYear", paramValue);
        }
        return paramValue;
    }

    private void showRecyclerView(Cursor cursorListItemData) {

        RecyclerView rvList = this.findViewById(R.id.rv_data_list);

        LinearLayoutManager listLayoutManager = new LinearLayoutManager(this);
        rvList.setLayoutManager(listLayoutManager);

        // The adapter gets this activity as its click listener, which routes taps to
        // onListItemClick with the row position.
        ListItemDataAdapter calendarListAdapter = new ListItemDataAdapter(this, cursorListItemData, this);
        rvList.setAdapter(calendarListAdapter);

        // Only the current year's list is scrolled; DAY_OF_YEAR starts at 1, so January 1 maps to
        // position 0 and February 1, day 32, to position 31.
        if (this.selectedYear == DateUtils.getYear()) {
            rvList.scrollToPosition(Calendar.getInstance().get(Calendar.DAY_OF_YEAR) - 1);
        }
    }

    @Override
    public void onListItemClick(int itemIndex) {

        String selectedDate = null;

        // On an empty cursor nothing is read, and the fallback below opens today's date.
        if (this.cursorListItemData.getCount() > 0) {
            this.cursorListItemData.moveToPosition(itemIndex);
            // The date string is read from the row at the tapped position and passed unchanged to
            // DetailsActivity.
            selectedDate = this.cursorListItemData.getString(this.cursorListItemData.getColumnIndex(PeltevelTelugu.COLUMN_DATE));
        }

        // Null here means the cursor was empty or the stored date column held null.
        if (null == selectedDate) {
            //  Today Date
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            // Formats the device's current date as yyyy-MM-dd in the default locale.
            selectedDate = formatter.format(new Date());
        }

        Intent intent = new Intent(this, DetailsActivity.class);
        intent.putExtra(Intent.EXTRA_TEXT, selectedDate);
        startActivity(intent);
    }

    //region  App Notice
    public boolean canShowNotice() {
        // Starts at 0 when the key is absent, so the first create stores 1 and shows the notice.
        int loadCounter = 0;
        sharedPref = this.getSharedPreferences(appPref,
                Context.MODE_PRIVATE);
        if (sharedPref.contains("main_notice_counter")) {
            loadCounter = sharedPref.getInt("main_notice_counter", 0);
            // A stored 9 becomes 10 and still shows; a stored 10 returns before writing, so the
            // notice shows ten times and then never again.
            if (loadCounter >= 10) {
                return false;
            }
        }
        loadCounter++;

        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("main_notice_counter", loadCounter);
        editor.apply();

        return true;
    }

    public boolean canLoadInterstitialAd() {
        // A missing key counts as 0.
        int loadCounter = 0;
        sharedPref = this.getSharedPreferences(appPref, Context.MODE_PRIVATE);
        if (sharedPref.contains("load_counter")) {
            loadCounter = sharedPref.getInt("load_counter", 0);
        }
        loadCounter++;
        // Example: a stored 11 becomes 12, and 12 % 12 is 0, so 0 is saved and true is returned;
        // the first call ever stores 1 and returns false.
        if (loadCounter % INTERSTITIAL_AD_FREQUENCY == 0) {
            loadCounter = 0;
        }

        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("load_counter", loadCounter);
        // apply writes to disk in the background, but the in-memory preferences already hold the
        // new value for the next read.
        editor.apply();
        if (loadCounter == 0) {
            return true;
        } else {
            return false;
        }
    }

    public void loadInterstitialAd() {
        // A new ad object is created on each call and replaces any earlier one in the field.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(this.getString(R.string.ad_interstitial));
        String testDeviceId1 = "B3EEABB8EE11C2BE770B684D95219ECB";
        String testDeviceId2 = "3860DF3D57947DF2AFCFB186277FA7BD";
        // Devices added with addTestDevice receive test ads instead of live ones.
        AdRequest adRequestMe = new AdRequest.Builder().addTestDevice(testDeviceId1)
                .addTestDevice(testDeviceId2).build();
        mInterstitialAd.loadAd(adRequestMe);

        // The interstitial is shown from onAdLoaded as soon as it arrives, not at a moment the
        // screen chooses.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                YearlyPeltevelActivity.this.showInterstitialAd();
            }

            // Load failures are ignored, so no retry follows.
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        });
    }

    private void showInterstitialAd() {
        // isLoaded keeps show from being called on an ad that is not ready.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    //  Load banner Ad
    public void loadBannerAds() {
        // Looks up the footer view that the lifecycle methods later pause, resume and destroy.
        this.mAdView = this.findViewById(R.id.ad_banner_footer);
        String testDeviceId1 = "B3EEABB8EE11C2BE770B684D95219ECB";
        String testDeviceId2 = "3860DF3D57947DF2AFCFB186277FA7BD";

        AdRequest adRequestMe = new AdRequest.Builder()
                .addTestDevice(testDeviceId1)
                .addTestDevice(testDeviceId2)
                .build();

        // The listener is set before loadAd, so a failed load can hide the footer.
        this.mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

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
            @Override
            public void onAdFailedToLoad(int i) {
                //  Hide the add layout when Ad is not loaded
                mAdView.setVisibility(View.GONE);
            }
        });
        this.mAdView.loadAd(adRequestMe);
    }

    /**
     * Maps the codes 0 to 3 to their error names; any other code gives "unknown error".
     */
    private String getErrorReason(int errorCode) {
        String errorReason = "unknown error";
        switch (errorCode) {
            case 3:
                errorReason = "ERROR_CODE_NO_FILL";
                break;
            case 2:
                errorReason = "ERROR_CODE_NETWORK_ERROR";
                break;
            case 1:
                errorReason = "ERROR_CODE_INVALID_REQUEST";
                break;
            case 0:
                errorReason = "ERROR_CODE_INTERNAL_ERROR";
                break;
        }
        return errorReason;
    }
    //endregion

}
