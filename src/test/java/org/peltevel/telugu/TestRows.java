/*
 * Writes fixture rows straight into the app's database, opened through DatabaseHelper, and reads
 * row counts back. db() keeps one writable handle per Robolectric application. day and rashi
 * derive every text from their arguments, so a test can predict what each screen shows.
 */
package org.peltevel.telugu;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

/** Rows that the tests store in the app's database. */
final class TestRows {

    private static Application app;
    private static SQLiteDatabase db;

    /** One handle for each test's application. */
    static SQLiteDatabase db() {
        // Compared by identity: Robolectric gives each test a new application, and a handle opened
        // for an earlier one is not reused.
        if (app != RuntimeEnvironment.getApplication()) {
            app = RuntimeEnvironment.getApplication();
            db = new DatabaseHelper(app).getWritableDatabase();
        }
        return db;
    }

    /** A day whose Tithi is "tithi " + date; festival may be null. */
    static void day(String date, String festival) {
        ContentValues values = new ContentValues();
        values.put("Date", date);
        values.put("Place", "Hyderabad");
        values.put("City", "Hyderabad");
        // The year is the date's first four characters, so "2020-01-02" is filed under "2020"; a
        // date shorter than four characters throws.
        values.put("Year", date.substring(0, 4));
        values.put("WeekDay", "weekday " + date);
        values.put("Tithi", "tithi " + date);
        values.put("Festival", festival);
        // insertOrThrow throws on a failed insert instead of returning -1, so a rejected fixture
        // stops the test.
        db().insertOrThrow("PeltevelTelugu", null, values);
    }

    /** A sign's row whose StarPeriod and AdayamVyayam are "star "/"aa " + content. */
    static void rashi(int year, String signEng, String content) {
        ContentValues values = new ContentValues();
        values.put("Year", String.valueOf(year));
        values.put("SignEng", signEng);
        values.put("Sign", signEng);
        values.put("StarPeriod", "star " + content);
        values.put("AdayamVyayam", "aa " + content);
        values.put("Content", content);
        db().insertOrThrow("RashiPhalalu", null, values);
    }

    static void headings() {
        ContentValues values = new ContentValues();
        values.put("MonthName", "మాసం");
        values.put("WeekDay", "వారం");
        values.put("VedicRitu", "ఋతువు");
        values.put("Tithi", "తిథి");
        db().insertOrThrow("PeltevelTeluguHeadings", null, values);
    }

    static int count(String table) {
        // COUNT(*) always returns exactly one row, so moveToFirst always succeeds.
        try (Cursor c = db().rawQuery("SELECT COUNT(*) FROM " + table, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }
}
