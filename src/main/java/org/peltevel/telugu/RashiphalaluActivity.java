/*
 * Displays the stored yearly forecast text, star period and aadaayam figures for one of twelve
 * signs, starting with the first sign and switching when a sign button is pressed. onCreate and
 * buttonClicked both pick a year no later than 2021, look up the three columns by the sign's
 * English key, and show the Telugu name with a suffix. A counter kept in shared preferences lets
 * an interstitial ad through on every twelfth check, and a footer banner is requested when the
 * device is online. The options menu navigates to other screens, opens store and site pages in a
 * browser, or shares a store link.
 */
package org.peltevel.telugu;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Calendar;

import org.peltevel.telugu.DatabaseContract.RashiPhalalu;
import org.peltevel.telugu.utils.DateUtils;
import org.peltevel.telugu.utils.HttpUtils;

public class RashiphalaluActivity extends AppCompatActivity  {
    /**
     * Name of the private preferences file that holds the interstitial load counter.
     */
    public static final String appPref = "AppPreferences";
    /**
     * Suffix appended to each Telugu sign name before it is shown.
     */
    static final String strTelRashi = "రాశి";
    /**
     * Parallel to rashiArrEng: index i in both arrays is the same sign, and that index matches
     * button btn_rashi_i.
     */
    static final String[] rashiArr = new String[]{"మేష","వృషభ","మిధున","కర్కాటక","సింహ","కన్య","తుల","వృశ్చిక","ధనుస్సు","మకర","కుంభ","మీన"};
    /**
     * The English names serve as the keys passed to getRashiPhalaluData and are not displayed.
     */
    static final String[] rashiArrEng = new String[]{"Mesha","Vrishabha","Mithuna","Karkataka","Simha","Kanya","Tula","Vrishchika","Dhanush","Makara","Kumbha","Meena"};

    private DatabaseUtils databaseUtils;
    DatabaseHelper dbHelper = new DatabaseHelper(this);

    private String TAG = RashiphalaluActivity.class.getSimpleName();
    private AdView mAdView;
    InterstitialAd mInterstitialAd;

    /**
     * Set to today in onCreate and not reassigned elsewhere in this class except the null
     * fallback, so the menu's next and previous day are relative to today.
     */
    public String selectedDate = null;
    SharedPreferences sharedPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rashiphalalu);

        selectedDate = DateUtils.getToDayAsString();


        databaseUtils = new DatabaseUtils(dbHelper);

        /*Reset Button Colors*/
        resetButtonStyles();

        int selectedYear = Calendar.getInstance().get(Calendar.YEAR);
        // Years after 2021 are clamped to 2021, so a device year of 2023 queries 2021; earlier
        // years pass through unchanged.
        selectedYear = (selectedYear>2021)? 2021 : selectedYear;

        String selectedRashi = rashiArr[0] + strTelRashi;
        String selectedEngRashi = rashiArrEng[0];


        // Each of the three calls queries one column for the same year and sign; onCreate always
        // shows sign index 0.
        String rashiPhalaluText = databaseUtils.getRashiPhalaluData(RashiPhalalu.COLUMN_CONTENT, selectedYear, selectedEngRashi);
        String starPeriodText = databaseUtils.getRashiPhalaluData(RashiPhalalu.COLUMN_STAR_PERIOD, selectedYear, selectedEngRashi);
        String aadaayamText = databaseUtils.getRashiPhalaluData(RashiPhalalu.COLUMN_AADAAYAM, selectedYear, selectedEngRashi);

        // Runs after resetButtonStyles, which would otherwise paint this highlight back to blue;
        // it marks the first sign as the selected one.
        findViewById(R.id.btn_rashi_0).setBackgroundResource(R.drawable.bg_red);
        ((Button) findViewById(R.id.btn_rashi_0)).setTextColor(Color.WHITE);




        ((TextView) findViewById(R.id.tv_rashisign)).setText(selectedRashi);
        ((TextView) findViewById(R.id.tv_rashiphalalu)).setText(rashiPhalaluText);
        ((TextView) findViewById(R.id.tv_star_period)).setText(starPeriodText);
        ((TextView) findViewById(R.id.tv_aadaayam)).setText(aadaayamText);


        // Offline, neither ad is requested and the banner is hidden, so in onCreate the
        // interstitial counter advances only when online.
        if(HttpUtils.isInternetAvailable(getApplicationContext())) {
            loadBannerAds();
            if (canLoadInterstitialAd()) {
                loadInterstitialAd();
            }

        } else {
            mAdView = findViewById(R.id.ad_banner_footer);
            mAdView.setVisibility(View.GONE);
        }
    }


    public void loadBannerAds() {

        mAdView = findViewById(R.id.ad_banner_footer);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("3860DF3D57947DF2AFCFB186277FA7BD")
                .build();

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }


            @Override
            public void onAdFailedToLoad(int i) {
                // Collapses the banner's space when no ad could be loaded.
                mAdView.setVisibility(View.GONE);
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


    /**
     * Gate period for interstitials: the stored counter cycles through 1 to 11 and wraps to 0 on
     * the twelfth check.
     */
    private static final int INTERSTITIAL_AD_FREQUENCY = 12;

    // Counts loads in preferences; allows an interstitial once every INTERSTITIAL_AD_FREQUENCY loads.
    public boolean canLoadInterstitialAd(){

        boolean canLoadInterstitial = false;
        int loadCounter = 0;
        sharedPref = getSharedPreferences(appPref, MODE_PRIVATE);
        // With no stored key the count starts at 0, so on a fresh install the first true result
        // comes on the twelfth call.
        if (sharedPref.contains("load_counter")) {
            loadCounter = sharedPref.getInt("load_counter", 0);
        }

        // Worked cycle: stored 10 becomes 11, is saved and returns false; stored 11 becomes 12, 12
        // % 12 is 0, so 0 is saved and true is returned.
        loadCounter = loadCounter + 1;
        if(loadCounter%INTERSTITIAL_AD_FREQUENCY == 0){
            loadCounter = 0;
        }

        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("load_counter", loadCounter);
        // apply() writes to disk asynchronously but updates the in-memory value at once, so an
        // immediate next call sees the new count.
        editor.apply();

        if(loadCounter == 0){
            canLoadInterstitial = true;
        }

        return canLoadInterstitial;
    }


    public void loadInterstitialAd(){

        // A new InterstitialAd is built on every call, replacing any earlier instance held in
        // mInterstitialAd.
        mInterstitialAd = new InterstitialAd(this);
        // The ad unit id is read from string resources.
        mInterstitialAd.setAdUnitId(getString(R.string.ad_interstitial));

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("3860DF3D57947DF2AFCFB186277FA7BD")
                .build();

        mInterstitialAd.loadAd(adRequest);

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Shows the interstitial as soon as it finishes loading, with no further user
                // action.
                showInterstitialAd();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the interstitial ad is closed.
            }
        });

    }



    private void showInterstitialAd(){
        // Ensures show() is called only on an ad that has finished loading.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }


    /**
     * Handles a press on a sign button: it clears every highlight, highlights the pressed button,
     * maps its id to an index 0 to 11 and refreshes the three text views from the database.
     */
    public void buttonClicked(View view){

        int intRashi = 0;
        int selectedYear = Calendar.getInstance().get(Calendar.YEAR);
        selectedYear = (selectedYear>2021)? 2021 : selectedYear;


        resetButtonStyles();
        // Looks the pressed view up again by its id; the same view is then cast to Button to set
        // white text.
        findViewById(view.getId()).setBackgroundResource(R.drawable.bg_red);
        ((Button) findViewById(view.getId())).setTextColor(Color.WHITE);

        switch (view.getId()) {
            case R.id.btn_rashi_1:
                intRashi = 1;
                break;
            case R.id.btn_rashi_2:
                intRashi = 2;
                break;
            case R.id.btn_rashi_3:
                intRashi = 3;
                break;
            case R.id.btn_rashi_4:
                intRashi = 4;
                break;
            case R.id.btn_rashi_5:
                intRashi = 5;
                break;
            case R.id.btn_rashi_6:
                intRashi = 6;
                break;
            case R.id.btn_rashi_7:
                intRashi = 7;
                break;
            case R.id.btn_rashi_8:
                intRashi = 8;
                break;
            case R.id.btn_rashi_9:
                intRashi = 9;
                break;
            case R.id.btn_rashi_10:
                intRashi = 10;
                break;
            case R.id.btn_rashi_11:
                intRashi = 11;
                break;
            // btn_rashi_0 has no case of its own and lands here, as does any other id, selecting
            // the first sign.
            default:
                intRashi = 0;
                break;
        }

        // The index is always between 0 and 11, inside both twelve-entry arrays.
        String selectedRashi = rashiArr[intRashi] + strTelRashi;
        String selectedEngRashi = rashiArrEng[intRashi];


        String rashiPhalaluText = databaseUtils.getRashiPhalaluData(RashiPhalalu.COLUMN_CONTENT, selectedYear, selectedEngRashi);
        String starPeriodText = databaseUtils.getRashiPhalaluData(RashiPhalalu.COLUMN_STAR_PERIOD, selectedYear, selectedEngRashi);
        String aadaayamText = databaseUtils.getRashiPhalaluData(RashiPhalalu.COLUMN_AADAAYAM, selectedYear, selectedEngRashi);

        ((TextView) findViewById(R.id.tv_rashisign)).setText(selectedRashi);
        ((TextView) findViewById(R.id.tv_rashiphalalu)).setText(rashiPhalaluText);
        ((TextView) findViewById(R.id.tv_star_period)).setText(starPeriodText);
        ((TextView) findViewById(R.id.tv_aadaayam)).setText(aadaayamText);


        // Each sign press also counts toward the interstitial gate, whether or not the device is
        // online.
        if (canLoadInterstitialAd()) {
            loadInterstitialAd();
        }

    }





    /**
     * Gives all twelve sign buttons the blue background and white text, so only one red highlight
     * exists once a caller re-highlights a button.
     */
    private void resetButtonStyles(){

        findViewById(R.id.btn_rashi_0).setBackgroundResource(R.drawable.bg_blue);
        ((Button) findViewById(R.id.btn_rashi_0)).setTextColor(Color.WHITE);

        findViewById(R.id.btn_rashi_1).setBackgroundResource(R.drawable.bg_blue);
        ((Button) findViewById(R.id.btn_rashi_1)).setTextColor(Color.WHITE);

        findViewById(R.id.btn_rashi_2).setBackgroundResource(R.drawable.bg_blue);
        ((Button) findViewById(R.id.btn_rashi_2)).setTextColor(Color.WHITE);

        findViewById(R.id.btn_rashi_3).setBackgroundResource(R.drawable.bg_blue);
        ((Button) findViewById(R.id.btn_rashi_3)).setTextColor(Color.WHITE);

        findViewById(R.id.btn_rashi_4).setBackgroundResource(R.drawable.bg_blue);
        ((Button) findViewById(R.id.btn_rashi_4)).setTextColor(Color.WHITE);

        findViewById(R.id.btn_rashi_5).setBackgroundResource(R.drawable.bg_blue);
        ((Button) findViewById(R.id.btn_rashi_5)).setTextColor(Color.WHITE);

        findViewById(R.id.btn_rashi_6).setBackgroundResource(R.drawable.bg_blue);
        ((Button) findViewById(R.id.btn_rashi_6)).setTextColor(Color.WHITE);

        findViewById(R.id.btn_rashi_7).setBackgroundResource(R.drawable.bg_blue);
        ((Button) findViewById(R.id.btn_rashi_7)).setTextColor(Color.WHITE);

        findViewById(R.id.btn_rashi_8).setBackgroundResource(R.drawable.bg_blue);
        ((Button) findViewById(R.id.btn_rashi_8)).setTextColor(Color.WHITE);

        findViewById(R.id.btn_rashi_9).setBackgroundResource(R.drawable.bg_blue);
        ((Button) findViewById(R.id.btn_rashi_9)).setTextColor(Color.WHITE);

        findViewById(R.id.btn_rashi_10).setBackgroundResource(R.drawable.bg_blue);
        ((Button) findViewById(R.id.btn_rashi_10)).setTextColor(Color.WHITE);


        findViewById(R.id.btn_rashi_11).setBackgroundResource(R.drawable.bg_blue);
        ((Button) findViewById(R.id.btn_rashi_11)).setTextColor(Color.WHITE);

    }





    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Falls back to today if the field is null when the menu is used.
        if(selectedDate == null){
            selectedDate = DateUtils.getToDayAsString();
        }
        // Handle item selection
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


            // Opens the app's store page through goToURL, which checks connectivity first.
            case R.id.menu_rate_us:
                goToURL("https://play.google.com/store/apps/details?id=org.peltevel.telugu");
                break;


            case R.id.menu_website:
                goToURL("http://almanac-site.example/index.php");
                break;


            // Both share items run the same share action.
            case R.id.menu_share:
                shareAppLink();
                break;

            case R.id.menu_share_2:
                shareAppLink();
                break;


            // Covers the day-navigation and year-list items; an id that matches none of them
            // starts nothing.
            default:
                String todayDate = DateUtils.getToDayAsString();
                String strNextDayAsString = DateUtils.getNextDayAsString(selectedDate);
                String strPrevDayAsString = DateUtils.getPreviousDayAsString(selectedDate);

                Intent intent =  new Intent(this, DetailsActivity.class);

                Intent intentYear =  new Intent(this, YearlyPeltevelActivity.class);

                // Today, next day and previous day each open DetailsActivity with a date string in
                // EXTRA_TEXT.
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

                    // The year goes to YearlyPeltevelActivity as an int under extraYear.
                    intentYear.putExtra("extraYear", 2020);
                    startActivity(intentYear);

                } else if (item.getItemId() == R.id.menu_list_2021) {

                    intentYear.putExtra("extraYear", 2021);
                    startActivity(intentYear);

                }



        }


        // All branches fall through to the superclass, whose result is returned.
        return super.onOptionsItemSelected(item);
    }




    public void shareAppLink(){

        // Built from the running package name rather than a fixed id, so the link follows the
        // installed package.
        String appPlayStoreLink = "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "The best Telugu Calendar with detailed Peltevel Data.");
        sendIntent.putExtra(Intent.EXTRA_TEXT, appPlayStoreLink);
        // createChooser makes the system list the apps that accept plain text, under the title
        // Share With.
        startActivity(Intent.createChooser(sendIntent, "Share With"));

    }


    private void goToURL(String urlStr){

        // Opens a browser only when HttpUtils reports connectivity; otherwise a centred long toast
        // asks the user to connect.
        if(HttpUtils.isInternetAvailable(this)){
            Uri uriUrl = Uri.parse(urlStr);
            Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
            startActivity(launchBrowser);
        } else {
            Toast toast = Toast.makeText(this, "You are current not connected to internet. Please connect to WiFi or turn on your Mobile Data Connection and try again. Thank you." , Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            // The toast's default view is restyled with the toast_selector background before being
            // shown.
            View toastView = toast.getView();
            toastView.setBackgroundResource(R.drawable.toast_selector);
            toast.setView(toastView);
            toast.show();
        }


    }






}
