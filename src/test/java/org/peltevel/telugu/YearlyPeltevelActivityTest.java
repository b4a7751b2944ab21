/*
 * Opens the yearly list with an int "extraYear" extra and checks three things. It lists only that
 * year's TestRows days, in date order. Tapping a row starts DetailsActivity with that row's date.
 * The current year opens scrolled to today. It also counts opens within one test: the date-tap
 * toast is expected on the first ten, the interstitial only on the twelfth, and the footer banner
 * stays hidden both online and offline.
 */
package org.peltevel.telugu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class YearlyPeltevelActivityTest {

    private static YearlyPeltevelActivity open(int year) {
        return Robolectric.buildActivity(YearlyPeltevelActivity.class,
                new Intent().putExtra("extraYear", year)).setup().get();
    }

    @Test
    public void listsTheYearInDateOrderAndATapOpensThatDay() {
        // Rows go in out of order and one is from 2021, so a count of 2 shows the year filter and
        // 2020-01-01 coming first shows the sorting.
        TestRows.day("2020-01-02", "Second");
        TestRows.day("2021-01-01", null);
        TestRows.day("2020-01-01", "First");

        YearlyPeltevelActivity activity = open(2020);
        RecyclerView list = activity.findViewById(R.id.rv_data_list);
        assertEquals(2, list.getAdapter().getItemCount());
        // setup() has laid the list out, so the holders for the first rows are bound; a position
        // with no bound holder would give null.
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("2020-01-01", ((TextView) first.findViewById(R.id.tv_date)).getText().toString());
        assertEquals("tithi 2020-01-01", ((TextView) first.findViewById(R.id.tv_tithi)).getText().toString());
        assertEquals("First", ((TextView) first.findViewById(R.id.tv_festival)).getText().toString());

        // After sorting, position 1 is 2020-01-02, the date expected in the started intent.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("2020-01-02", details.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theCurrentYearScrollsToToday() {
        LocalDate today = LocalDate.now();
        // One transaction around the 365 or 366 inserts commits them once instead of once per row.
        TestRows.db().beginTransaction();
        for (LocalDate day = today.withDayOfYear(1); day.getYear() == today.getYear(); day = day.plusDays(1)) {
            TestRows.day(day.toString(), null);
        }
        TestRows.db().setTransactionSuccessful();
        TestRows.db().endTransaction();

        RecyclerView list = open(today.getYear()).findViewById(R.id.rv_data_list);
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        // There is one row per day from January 1, so today sits at dayOfYear - 1; for example,
        // March 1 of a non-leap year is day 60, at position 59.
        int position = today.getDayOfYear() - 1;
        assertTrue(layout.findFirstVisibleItemPosition() <= position && position <= layout.findLastVisibleItemPosition());
    }

    @Test
    public void adsNoticeAndInterstitialFollowTheirCounters() {
        // Online the stand-in reports no fill, and the banner hides itself.
        YearlyPeltevelActivity activity = open(2020);
        assertEquals(View.GONE, activity.findViewById(R.id.ad_banner_footer).getVisibility());
        assertEquals("Click on any date to view details", ShadowToast.getTextOfLatestToast());
        assertNull(activity.mInterstitialAd);

        // Opens 2 to 12 continue the count: opens up to 10 show the toast, 11 and 12 do not, and
        // only the twelfth has an interstitial.
        for (int start = 2; start <= 12; start++) {
            ShadowToast.reset();
            activity = open(2020);
            assertEquals(start <= 10 ? 1 : 0, ShadowToast.shownToastCount());
            assertEquals(start == 12, activity.mInterstitialAd != null);
        }
        assertNotNull(activity.mInterstitialAd);
        // The thirteenth open has no interstitial again, so the ad belongs to the twelfth open
        // only.
        assertNull(open(2020).mInterstitialAd);

        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(View.GONE, open(2020).findViewById(R.id.ad_banner_footer).getVisibility());
    }
}
