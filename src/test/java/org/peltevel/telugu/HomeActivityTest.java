/*
 * Starts the launcher activity as a device would and checks what HomeActivity stores and reports.
 * In one test a local DataServer answers on the data_url address; in the other nothing answers.
 * launch polls the status text and runs the main looper, so the result the background download
 * posts through runOnUiThread is applied before the test reads it.
 */
package org.peltevel.telugu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dataserver.DataServer;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the manifest's launcher activity, as Android does, and waits until it is done loading. */
    static Activity launch(Application app) throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the manifest's launch intent, so these assertions only hold if the
        // launcher is HomeActivity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Waits up to 500 rounds of 20 ms, about ten seconds, while the status still starts with
        // "Loading". Each round runs queued main-thread work, including the runnable posted by the
        // loader thread.
        for (int i = 0; i < 500 && status(activity).startsWith("Loading"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    static String status(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_status)).getText().toString();
    }

    private String startApp() throws Exception {
        return status(launch(app));
    }

    @Test
    public void firstStartLoadsTheDataSetAndASecondAddsNoRows() throws Exception {
        HttpServer server = DataServer.start(app.getString(R.string.data_url));
        try {
            // The counts must be the same after the second start, whether that start skips the
            // download or replaces every table.
            for (int start = 0; start < 2; start++) {
                assertEquals("Data from 2020-01-14 to 2021-03-11", startApp());
                assertEquals(10, TestRows.count("PeltevelTelugu"));
                assertEquals(1, TestRows.count("PeltevelTeluguHeadings"));
                assertEquals(15, TestRows.count("RashiPhalalu"));
            }
            Cursor day = new DatabaseUtils(new DatabaseHelper(app)).getPeltevelRecord("2021-01-14");
            assertTrue(day.moveToFirst());
            assertEquals("మకర సంక్రాంతి", day.getString(day.getColumnIndex("Festival")));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void offlineOrARefusedDownloadStoresNothing() throws Exception {
        // With no server on the data_url address the download fails, and the error text is
        // expected with no rows stored.
        assertEquals("The data could not be loaded. Please try again later.", startApp());
        assertEquals(0, TestRows.count("PeltevelTelugu"));

        // With no active network the offline message is expected, and still nothing is stored.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals("You are not connected to the internet, so no data was loaded.", startApp());
        assertEquals(0, TestRows.count("PeltevelTelugu"));
        assertEquals(0, TestRows.count("RashiPhalalu"));
    }
}
