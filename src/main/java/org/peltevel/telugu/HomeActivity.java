/*
 * Decides at start whether to download. With no connection it only reports that; with the current
 * year's days and at least one rashiphalalu row already stored it shows the stored date range;
 * otherwise it fetches the JSON data set on a background thread. The download and storeData run
 * off the main thread, and only the status text is set back on it through runOnUiThread. storeData
 * turns each JSON row into ContentValues with contentValues and replaces every table in TABLES
 * inside one transaction.
 */
package org.peltevel.telugu;

import android.content.ContentValues;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

import org.peltevel.telugu.DatabaseContract.PeltevelTelugu;
import org.peltevel.telugu.DatabaseContract.PeltevelTeluguHeadings;
import org.peltevel.telugu.DatabaseContract.RashiPhalalu;
import org.peltevel.telugu.utils.DateUtils;
import org.peltevel.telugu.utils.HttpUtils;

/**
 * The app's start. When online and the database lacks the current year's rows or any
 * rashiphalalu, it downloads the data set from the data_url string and stores it.
 */
public class HomeActivity extends MenuActivity {

    private static final String TAG = "HomeActivity";
    /** The data set is a JSON object with one array per table, each row keyed by column name. */
    private static final String[] TABLES = {PeltevelTelugu.TABLE_NAME,
            PeltevelTeluguHeadings.TABLE_NAME, RashiPhalalu.TABLE_NAME};

    /**
     * Kept because storeData needs the writable database directly, while all reads go through
     * databaseUtils.
     */
    private DatabaseHelper dbHelper;
    private DatabaseUtils databaseUtils;
    private TextView tvStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        tvStatus = findViewById(R.id.tv_status);

        dbHelper = new DatabaseHelper(this);
        databaseUtils = new DatabaseUtils(dbHelper);

        if (!HttpUtils.isInternetAvailable(this)) {
            tvStatus.setText("You are not connected to the internet, so no data was loaded.");
        } else if (databaseUtils.isDataExists(DateUtils.getYear()) && databaseUtils.getRashiphalCount() > 0) {
            showStoredRange();
        } else {
            tvStatus.setText("Loading data...");
            final String url = getString(R.string.data_url);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String json = new HttpUtils().makeServiceCall(url);
                    // A null response and a failed store both end in the error message; storeData
                    // is never called with null.
                    final boolean stored = json != null && storeData(json);
                    // TextView changes must happen on the main thread, so the result is handed
                    // back there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (stored) {
                                showStoredRange();
                            } else {
                                tvStatus.setText("The data could not be loaded. Please try again later.");
                            }
                        }
                    });
                }
            }).start();
        }
    }

    private void showStoredRange() {
        tvStatus.setText("Data from " + databaseUtils.getMinDateStr() + " to " + databaseUtils.getMaxDateStr());
    }

    /**
     * Replaces the rows of all three tables in one transaction, so a load that fails part way
     * leaves the stored rows as they were.
     */
    private boolean storeData(String json) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            JSONObject data = new JSONObject(json);
            for (String table : TABLES) {
                JSONArray rows = data.getJSONArray(table);
                // Deleting before inserting replaces rows rather than merging them, so a repeated
                // load adds no rows. A table missing from the JSON throws in getJSONArray before
                // its own delete runs.
                db.delete(table, null, null);
                for (int i = 0; i < rows.length(); i++) {
                    // insertOrThrow turns a failed insert into an SQLException, which the catch
                    // turns into false and a rolled-back transaction.
                    db.insertOrThrow(table, null, contentValues(rows.getJSONObject(i)));
                }
            }
            // Without this call endTransaction rolls back, so any exception before it leaves all
            // three tables unchanged.
            db.setTransactionSuccessful();
            return true;
        } catch (JSONException | SQLException e) {
            Log.d(TAG, "HomeActivity.storeData > " + e.getMessage());
            return false;
        } finally {
            // Runs on success and on failure alike, and commits only when setTransactionSuccessful
            // was reached.
            db.endTransaction();
        }
    }

    private static ContentValues contentValues(JSONObject row) throws JSONException {
        ContentValues values = new ContentValues();
        for (Iterator<String> keys = row.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // JSON null becomes SQL NULL rather than the text "null". Every other value, numbers
            // included, is stored as its string form.
            if (row.isNull(key)) {
                values.putNull(key);
            } else {
                values.put(key, row.getString(key));
            }
        }
        return values;
    }
}
