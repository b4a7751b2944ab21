/*
 * Checks the rate-us and website menu items on YearlyPeltevelActivity and RashiphalaluActivity.
 * Online, each starts an ACTION_VIEW intent for the store page or the screen's own website.
 * Offline, each starts nothing and shows a long, centred toast whose view background comes from
 * toast_selector. ShadowTextToast gives text toasts a view so that this background can be read.
 */
package org.peltevel.telugu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.Gravity;
import android.widget.Toast;
import android.widget.ToastPresenter;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = LinksTest.ShadowTextToast.class)
public class LinksTest {

    /** A device gives a text toast a view when the app targets below 30; Robolectric gives none. */
    @Implements(Toast.class)
    public static class ShadowTextToast extends ShadowToast {
        @Implementation
        protected static Toast makeText(Context context, CharSequence text, int duration) {
            // Keeps ShadowToast's own bookkeeping, so getLatestToast still finds the toast, then
            // attaches the platform's text-toast view.
            Toast toast = ShadowToast.makeText(context, text, duration);
            toast.setView(ToastPresenter.getTextToastView(context, text));
            return toast;
        }
    }

    @Test
    public void rateUsAndWebsiteOpenTheirUrlOnlineAndToastOffline() {
        Map<Class<? extends Activity>, String> websites = Map.of(
                YearlyPeltevelActivity.class, "http://telugu.peltevel.org/index.php",
                RashiphalaluActivity.class, "http://almanac-site.example/index.php");
        // Each screen is built and checked on its own, so the unordered Map.of iteration does not
        // matter.
        for (Map.Entry<Class<? extends Activity>, String> screen : websites.entrySet()) {
            Activity activity = Robolectric.buildActivity(screen.getKey()).setup().get();
            shadowOf(activity).clickMenuItem(R.id.menu_rate_us);
            Intent view = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("https://play.google.com/store/apps/details?id=org.peltevel.telugu", view.getDataString());
            shadowOf(activity).clickMenuItem(R.id.menu_website);
            assertEquals(screen.getValue(), shadowOf(activity).getNextStartedActivity().getDataString());
        }

        // Clearing the active network is expected to send both items down their offline path.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (Class<? extends Activity> screen : websites.keySet()) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            for (int item : new int[] {R.id.menu_rate_us, R.id.menu_website}) {
                // Reset per item, so getLatestToast can only return the toast from this click.
                ShadowToast.reset();
                shadowOf(activity).clickMenuItem(item);
                assertNull(shadowOf(activity).getNextStartedActivity());
                Toast toast = ShadowToast.getLatestToast();
                assertEquals(Toast.LENGTH_LONG, toast.getDuration());
                assertEquals(Gravity.CENTER, toast.getGravity());
                // getView is non-null only because of ShadowTextToast. The background's source
                // resource id shows the app set toast_selector on the toast's view.
                assertEquals(R.drawable.toast_selector, shadowOf(toast.getView().getBackground()).getCreatedFromResId());
            }
        }
    }
}
