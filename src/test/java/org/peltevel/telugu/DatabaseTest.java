/*
 * Robolectric tests of DatabaseHelper and DatabaseUtils, with rows inserted through TestRows. They
 * pin down the year and month queries, the date range and its fallback when no day rows are
 * stored, and the heading and rashiphalalu lookups with their fallbacks. They also check which
 * tables cleanupDatabase, truncatePeltevelTeluguTable and onUpgrade empty.
 */
package org.peltevel.telugu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import org.peltevel.telugu.utils.DateUtils;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    /**
     * The assertions expect each test to start with empty tables.
     */
    private final DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
    private final DatabaseUtils utils = new DatabaseUtils(helper);

    @Test
    public void upgradeRecreatesEmptyTables() {
        TestRows.day("2021-01-14", "Sankranti");
        // onUpgrade from 1 to 2 is expected to leave the day table empty, and an insert afterwards
        // must still succeed.
        helper.onUpgrade(TestRows.db(), 1, 2);
        assertEquals(0, TestRows.count("PeltevelTelugu"));
        TestRows.day("2021-01-14", "Sankranti");
        assertEquals(1, TestRows.count("PeltevelTelugu"));
    }

    @Test
    public void yearRecordAndRange() {
        // With no day rows the range falls back to 2017-01-01 through 2018-12-31.
        assertEquals("2017-01-01", utils.getMinDateStr());
        assertEquals("2018-12-31", utils.getMaxDateStr());
        assertFalse(utils.isDataExists(2021));

        TestRows.day("2021-03-02", null);
        TestRows.day("2020-12-31", null);
        TestRows.day("2021-01-01", null);
        TestRows.day("2021-12-31", null);

        // Only the three 2021 rows count. getString runs before any move, so the cursor is
        // expected to come back already on its first row, with rows in date order: 2021-01-01
        // before 2021-03-02.
        Cursor year = utils.getPeltevelTeluguDataByYear(2021);
        assertEquals(3, year.getCount());
        assertEquals("2021-01-01", year.getString(year.getColumnIndex("Date")));
        year.moveToLast();
        assertEquals("2021-12-31", year.getString(year.getColumnIndex("Date")));
        // True for 2020 only because of the single 2020-12-31 row.
        assertTrue(utils.isDataExists(2020));
        assertFalse(utils.isDataExists(2019));

        Cursor record = utils.getPeltevelRecord("2021-03-02");
        assertTrue(record.moveToFirst());
        assertEquals("tithi 2021-03-02", record.getString(record.getColumnIndex("Tithi")));
        assertEquals(0, utils.getPeltevelRecord("2021-03-03").getCount());

        assertEquals("2020-12-31", utils.getMinDateStr());
        assertEquals("2021-12-31", utils.getMaxDateStr());
        assertEquals(2020, DateUtils.getYear(utils.getMinDate()));
        // getMonth is zero-based, so December is 11.
        assertEquals(11, DateUtils.getMonth(utils.getMaxDate()));
        assertEquals(4, utils.getPeltevelTeluguData().getCount());
    }

    @Test
    public void festivalsOfAMonthLeaveOutEmptyOnes() {
        TestRows.day("2021-01-31", "Last");
        TestRows.day("2021-01-14", "Sankranti");
        TestRows.day("2021-01-15", "");
        TestRows.day("2021-01-16", null);
        TestRows.day("2021-02-01", "Next month");
        TestRows.day("2020-12-31", "Last year");

        // Of the six rows only two are January festivals: the empty-string and null festivals are
        // left out. Rows come in date order, the 14th before the 31st, and are read before any
        // move.
        Cursor festivals = utils.getFestivalsByMonth("2021-01");
        assertEquals(2, festivals.getCount());
        assertEquals("Sankranti", festivals.getString(festivals.getColumnIndex("Festival")));
        festivals.moveToNext();
        assertEquals("Last", festivals.getString(festivals.getColumnIndex("Festival")));
    }

    @Test
    public void headingsAndRashiphalaluWithFallbacks() {
        TestRows.headings();
        Cursor headings = utils.getHeadings();
        assertTrue(headings.moveToFirst());
        assertEquals("తిథి", headings.getString(headings.getColumnIndex("Tithi")));

        assertEquals(0, (int) utils.getRashiphalCount());
        TestRows.rashi(2021, "Mesha", "Mesha 2021");
        TestRows.rashi(2020, "Mesha", "Mesha 2020");
        TestRows.rashi(2020, "Tula", "Tula 2020");
        assertEquals(3, (int) utils.getRashiphalCount());
        assertEquals(1, utils.getRashiphalaluByYear(2021).getCount());

        assertEquals("Mesha 2021", utils.getRashiPhalalu(2021, "Mesha"));
        // No 2021 Tula row exists, so the lookup falls back to the 2020 row. With no Simha row at
        // all, the fixed sorry text comes back.
        assertEquals("Tula 2020", utils.getRashiPhalalu(2021, "Tula"));
        assertEquals("Sorry. Rashi Phalalu not found.", utils.getRashiPhalalu(2021, "Simha"));
        // Reads the named column with the same fallback to an earlier year and the same sorry text
        // when the rashi is missing.
        assertEquals("star Mesha 2021", utils.getRashiPhalaluData("StarPeriod", 2021, "Mesha"));
        assertEquals("aa Tula 2020", utils.getRashiPhalaluData("AdayamVyayam", 2021, "Tula"));
        assertEquals("Sorry. Rashi Phalalu not found.", utils.getRashiPhalaluData("Content", 2021, "Simha"));
    }

    @Test
    public void cleanupAndTruncate() {
        TestRows.day("2020-05-01", null);
        TestRows.day("2021-05-01", null);
        TestRows.rashi(2020, "Mesha", "old");
        TestRows.rashi(2021, "Mesha", "new");
        TestRows.headings();

        // Expected to drop day and rashiphalalu rows of earlier years while leaving the headings
        // row alone.
        utils.cleanupDatabase(2021);
        assertFalse(utils.isDataExists(2020));
        assertTrue(utils.isDataExists(2021));
        assertEquals("Sorry. Rashi Phalalu not found.", utils.getRashiPhalalu(2020, "Mesha"));
        assertEquals("new", utils.getRashiPhalalu(2021, "Mesha"));
        assertEquals(1, TestRows.count("PeltevelTeluguHeadings"));

        // Empties only the day table, even when called through a second helper on the same
        // database.
        utils.truncatePeltevelTeluguTable(new DatabaseHelper(RuntimeEnvironment.getApplication()));
        assertEquals(0, TestRows.count("PeltevelTelugu"));
        assertEquals(1, TestRows.count("RashiPhalalu"));
        assertEquals(1, TestRows.count("PeltevelTeluguHeadings"));
    }
}
