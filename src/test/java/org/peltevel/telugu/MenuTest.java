/*
 * Builds each of six screens and, through Robolectric's ShadowActivity, clicks every menu item,
 * then checks the class of the intent that the click started and, where one is given, one of its
 * extras. All screens get the same date extra, but only DetailsActivity is expected to take it as
 * its shown day; the others step from today. The share items must start a chooser around an
 * ACTION_SEND intent on the two sharing screens, and nothing on the others.
 */
package org.peltevel.telugu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * Screens whose share items must start a chooser; on any other screen a share click must start
     * no activity at all.
     */
    private static final List<Class<? extends Activity>> SHARING_SCREENS =
            Arrays.asList(YearlyPeltevelActivity.class, RashiphalaluActivity.class);

    @Test
    public void everyScreenOpensTheScreensOfItsMenu() {
        // Offline, so that the home screen starts no download.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        LocalDate today = LocalDate.now();
        for (Class<? extends Activity> screen : Arrays.asList(HomeActivity.class, YearlyPeltevelActivity.class,
                DetailsActivity.class, MaterialCalendarDatePicker.class, RashiphalaluActivity.class,
                FestivalsActivity.class)) {
            Activity activity = Robolectric.buildActivity(screen,
                    new Intent().putExtra(Intent.EXTRA_TEXT, "2021-03-01")).setup().get();
            // On DetailsActivity the next and previous days are therefore expected as 2021-03-02
            // and 2021-02-28 (2021 has no February 29); on the other screens they are today plus
            // and minus one.
            LocalDate shown = screen == DetailsActivity.class ? LocalDate.parse("2021-03-01") : today;

            assertOpens(activity, R.id.menu_home, HomeActivity.class, null, null);
            assertOpens(activity, R.id.menu_today, DetailsActivity.class, Intent.EXTRA_TEXT, today.toString());
            assertOpens(activity, R.id.menu_next_day, DetailsActivity.class, Intent.EXTRA_TEXT, shown.plusDays(1).toString());
            assertOpens(activity, R.id.menu_prev_day, DetailsActivity.class, Intent.EXTRA_TEXT, shown.minusDays(1).toString());
            // The value is boxed as Integer 2020, so the check passes only if the year extra is
            // stored as an int; a String or long extra would not be equal.
            assertOpens(activity, R.id.menu_list_2020, YearlyPeltevelActivity.class, "extraYear", 2020);
            assertOpens(activity, R.id.menu_list_2021, YearlyPeltevelActivity.class, "extraYear", 2021);
            assertOpens(activity, R.id.menu_calendar_tool, MaterialCalendarDatePicker.class, null, null);
            assertOpens(activity, R.id.menu_rashiphalalu, RashiphalaluActivity.class, null, null);
            assertOpens(activity, R.id.menu_festivals, FestivalsActivity.class, null, null);

            for (int share : new int[] {R.id.menu_share, R.id.menu_share_2}) {
                ShadowActivity shadow = shadowOf(activity);
                shadow.clickMenuItem(share);
                Intent chooser = shadow.getNextStartedActivity();
                // Each assertOpens call above has already taken its intent off the queue, so a
                // null here means the share click itself started nothing.
                if (!SHARING_SCREENS.contains(screen)) {
                    assertNull(screen.getSimpleName(), chooser);
                    continue;
                }
                assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
                // A chooser intent carries the intent it offers under EXTRA_INTENT.
                Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
                assertEquals(Intent.ACTION_SEND, send.getAction());
                assertEquals("https://play.google.com/store/apps/details?id=org.peltevel.telugu",
                        send.getStringExtra(Intent.EXTRA_TEXT));
            }
        }
    }

    /**
     * Clicks one menu item and checks the next started intent; the failure message names the
     * screen and the item's resource entry name, for example "HomeActivity item menu_today".
     */
    private static void assertOpens(Activity activity, int item, Class<?> screen, String extra, Object value) {
        ShadowActivity shadow = shadowOf(activity);
        shadow.clickMenuItem(item);
        Intent started = shadow.getNextStartedActivity();
        String where = activity.getClass().getSimpleName() + " item " + activity.getResources().getResourceEntryName(item);
        // If the click started nothing, started is null and this line throws NullPointerException
        // instead of failing with the message.
        assertEquals(where, screen.getName(), started.getComponent().getClassName());
        if (extra != null) {
            assertEquals(where, value, started.getExtras().get(extra));
        }
    }
}
