/*
 * Stores four RashiPhalalu rows through TestRows, opens the sign screen and taps sign buttons.
 * After each tap it checks the sign name, the three texts built from the row's content, and which
 * button is red. Mesha has rows for both years, so the 2021 row must win. Mithuna has only a 2020
 * row, which must be shown as the fallback. Sign 4 has no row, so the sorry text is expected.
 */
package org.peltevel.telugu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RashiphalaluActivityTest {

    /**
     * Index i must stay the button of sign i, since assertShows expects bg_red exactly at index
     * sign and bg_blue at every other index.
     */
    private static final int[] BUTTONS = {R.id.btn_rashi_0, R.id.btn_rashi_1, R.id.btn_rashi_2, R.id.btn_rashi_3,
            R.id.btn_rashi_4, R.id.btn_rashi_5, R.id.btn_rashi_6, R.id.btn_rashi_7, R.id.btn_rashi_8,
            R.id.btn_rashi_9, R.id.btn_rashi_10, R.id.btn_rashi_11};

    @Test
    public void aTappedSignShowsItsYearThe2020RowOrSorry() {
        TestRows.rashi(2021, "Mesha", "Mesha 2021");
        TestRows.rashi(2020, "Mesha", "Mesha 2020");
        TestRows.rashi(2021, "Meena", "Meena 2021");
        TestRows.rashi(2020, "Mithuna", "Mithuna 2020");

        Activity activity = Robolectric.buildActivity(RashiphalaluActivity.class).setup().get();
        // With no tap, the screen is expected to open on sign 0.
        assertShows(activity, 0, "మేషరాశి", "Mesha 2021");
        // Online, the stubbed AdView reports no fill, after which the footer banner is expected to
        // be gone; the same is checked offline below.
        assertEquals(View.GONE, activity.findViewById(R.id.ad_banner_footer).getVisibility());

        activity.findViewById(R.id.btn_rashi_11).performClick();
        assertShows(activity, 11, "మీనరాశి", "Meena 2021");
        activity.findViewById(R.id.btn_rashi_2).performClick();
        assertShows(activity, 2, "మిధునరాశి", "Mithuna 2020");
        activity.findViewById(R.id.btn_rashi_4).performClick();
        // Only these two fields are checked for the sorry text; the sign name and the aadaayam
        // field are not checked here.
        assertEquals("Sorry. Rashi Phalalu not found.", text(activity, R.id.tv_rashiphalalu));
        assertEquals("Sorry. Rashi Phalalu not found.", text(activity, R.id.tv_star_period));

        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity = Robolectric.buildActivity(RashiphalaluActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.ad_banner_footer).getVisibility());
    }

    private static void assertShows(Activity activity, int sign, String name, String content) {
        assertEquals(name, text(activity, R.id.tv_rashisign));
        assertEquals(content, text(activity, R.id.tv_rashiphalalu));
        assertEquals("star " + content, text(activity, R.id.tv_star_period));
        assertEquals("aa " + content, text(activity, R.id.tv_aadaayam));
        for (int i = 0; i < BUTTONS.length; i++) {
            // getCreatedFromResId gives the drawable resource that the button's background was
            // loaded from.
            assertEquals(i == sign ? R.drawable.bg_red : R.drawable.bg_blue,
                    shadowOf(activity.findViewById(BUTTONS[i]).getBackground()).getCreatedFromResId());
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
