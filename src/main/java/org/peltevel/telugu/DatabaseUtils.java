package org.peltevel.telugu;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Date;

import org.peltevel.telugu.DatabaseContract.PeltevelTelugu;
import org.peltevel.telugu.DatabaseContract.PeltevelTeluguHeadings;
import org.peltevel.telugu.DatabaseContract.RashiPhalalu;
import org.peltevel.telugu.utils.DateUtils;

/**
 * Query helpers over the one handle opened in the constructor. Methods that return a Cursor leave
 * closing it to the caller.
 */
public class DatabaseUtils {
    private SQLiteDatabase mDb;
    public DatabaseUtils(DatabaseHelper dbHelper) {
        // Create and/or open a database that will be used for reading and writing.
        mDb = dbHelper.getReadableDatabase();
    }

    /**
     * This opens its own writable handle and closes it afterwards. It deletes every peltevel
     * row, while headings and rashiphalalu rows are kept.
     */
    public void truncatePeltevelTeluguTable(DatabaseHelper dbHelper){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete(PeltevelTelugu.TABLE_NAME, null, null);
        db.close();
    }
    public Cursor getPeltevelTeluguData(){
        // This query returns a Cursor for all Telugu Peltevel data in our app's database table, ordered by date.
        return mDb.query(PeltevelTelugu.TABLE_NAME, null, null,
                null, null, null, PeltevelTelugu.COLUMN_DATE);
    }

    /**
     * True when at least one row has a Date within that calendar year.
     */
    public boolean isDataExists(int year){
        Cursor c = getPeltevelTeluguDataByYear(year);
        boolean exists = c.getCount() > 0;
        c.close();
        return exists;
    }

    //this function returns rowset of peltevel data for a given year
    public Cursor getPeltevelTeluguDataByYear(int year) {
        // This is a string range. For 2019 it runs from '2019-01-01' to '2019-12-31', which works
        // only because the dates are stored in yyyy-MM-dd form.
        String strFromDate = year + "-01-01";
        String strToDate = year + "-12-31";
        String selectQuery = "SELECT * FROM " + PeltevelTelugu.TABLE_NAME
                + "   WHERE (" + PeltevelTelugu.COLUMN_DATE
                + " BETWEEN '" + strFromDate + "' AND '" + strToDate + "')"
                + "   ORDER BY " + PeltevelTelugu.COLUMN_DATE;
        Cursor c = mDb.rawQuery(selectQuery, null);
        // A non-empty cursor is returned already on its first row. An empty cursor is returned
        // unpositioned. The caller closes it in either case.
        if (c.getCount() > 0)  {
            c.moveToFirst();
        }
        // return the list of records
        return c;
    }

    //this function returns record of rashiphalalu for a given year
    public Cursor getRashiphalaluByYear(int year) {
        String selectQuery = "SELECT * FROM " + RashiPhalalu.TABLE_NAME
                + " WHERE (" + RashiPhalalu.COLUMN_YEAR + " = " + year + ")";
        Cursor c = mDb.rawQuery(selectQuery, null);
        if (c.getCount() > 0)  {
            c.moveToFirst();
        }
        return c;
    }

    //this function returns Peltevel Record for a given date
    public Cursor getPeltevelRecord(String date) {
        // This query returns a Cursor for the Peltevel data of the given date.
        String str = PeltevelTelugu.COLUMN_DATE + "=?";
        return mDb.query(PeltevelTelugu.TABLE_NAME, null, str,
                new String[] {date}, null, null, PeltevelTelugu.COLUMN_DATE);
    }

    //this function returns Peltevel headings
    public Cursor getHeadings() {
        // This query returns a Cursor for all Peltevel headings available in corpus.
        return mDb.query(PeltevelTeluguHeadings.TABLE_NAME, null, null,
                null, null, null, null);
    }

    //this function returns all festivals record based on month
    public Cursor getFestivalsByMonth(String month) {
        // Both NULL and empty-string festivals are excluded. The month bounds come from DateUtils
        // and must use the same form as the stored dates.
        String selectQuery = "SELECT * FROM " + PeltevelTelugu.TABLE_NAME
                + "   WHERE (" + PeltevelTelugu.COLUMN_FESTIVAL + " IS NOT NULL)"
                + " AND (" + PeltevelTelugu.COLUMN_FESTIVAL + " <> '')"
                + "   AND (" + PeltevelTelugu.COLUMN_DATE + " BETWEEN '" + DateUtils.getFirstDayOfTheMonth(month) + "' AND '" + DateUtils.getLastDayOfTheMonth(month) + "')"
                + "   ORDER BY " + PeltevelTelugu.COLUMN_DATE;
        Cursor c = mDb.rawQuery(selectQuery, null);

        if (c.getCount() > 0)  {
            c.moveToFirst();
        }

        // return the list of festivals for the month
        return c;
    }

    //this will return minimum date of given corpus
    public String getMinDateStr(){
        Cursor cursor = mDb.rawQuery("SELECT MIN(" + PeltevelTelugu.COLUMN_DATE + ") FROM " + PeltevelTelugu.TABLE_NAME,
                null);
        if  (cursor.moveToFirst() && !cursor.isNull(0))  {
            String strMinDate = cursor.getString(0);
            cursor.close();
            return strMinDate;
        }
        cursor.close();
        // This is returned when no date is stored, as MIN over an empty table still yields one
        // row, holding NULL. It uses the same yyyy-MM-dd form as stored dates, so getMinDate can
        // parse it.
        return "2017-01-01";
    }

    public Date getMinDate(){
        String strMinDate = getMinDateStr();
        return DateUtils.getDateObject(strMinDate, "yyyy-MM-dd");
    }

    //this will return maximum date of given corpus
    public String getMaxDateStr() {
        Cursor c = mDb.rawQuery("SELECT MAX(" + PeltevelTelugu.COLUMN_DATE + ") FROM " + PeltevelTelugu.TABLE_NAME,
                null);
        if  (c.moveToFirst() && !c.isNull(0))  {
            String strMaxDate = c.getString(0);
            c.close();
            return strMaxDate;
        }
        c.close();
        return "2018-12-31";
    }

    //this will return no.of records available in database
    public Integer getRashiphalCount() {
        Cursor c = mDb.rawQuery("SELECT COUNT(*) FROM " + RashiPhalalu.TABLE_NAME,
                null);
        if  (c.getCount() > 0)  {
            c.moveToFirst();
            int intCount = c.getInt(0);
            c.close();
            return intCount;
        }
        return 0;
    }

    public Date getMaxDate() {
        String strMaxDate = getMaxDateStr();
        return DateUtils.getDateObject(strMaxDate, "yyyy-MM-dd");
    }

    /*this function will give Rashi Phalalu for specific year and sign,
    falling back to the 2020 entry when the year has none
    @params int year
    @params string sign in English
    */

    public String getRashiPhalalu (int intYear, String strSignEng){
        // The year is quoted so it matches the TEXT column. If that year has no row for the sign,
        // the 2020 row is used. If neither exists, the caller receives the message string, which
        // has the same type as real content.
        String selectSQL = "SELECT Content FROM "+ RashiPhalalu.TABLE_NAME+" WHERE Year='"+intYear+"' AND SignEng=?";
        Cursor cursor = mDb.rawQuery(selectSQL,new String[] {String.valueOf(strSignEng)});
        if  (cursor.getCount() > 0)  {
            cursor.moveToFirst();
            String strRashiPhalalu = cursor.getString(0);
            cursor.close();
            return strRashiPhalalu;
        } else {
            cursor.close();
            selectSQL = "SELECT Content FROM "+ RashiPhalalu.TABLE_NAME+" WHERE Year='2020' AND SignEng=?";
                    cursor = mDb.rawQuery(selectSQL,new String[] {String.valueOf(strSignEng)});
            if  (cursor.getCount() > 0)  {
                cursor.moveToFirst();
                String strRashiPhalalu = cursor.getString(0);
                cursor.close();
                return strRashiPhalalu;
            }
            cursor.close();
        }

        return "Sorry. Rashi Phalalu not found.";
    }

    public String getRashiPhalaluData (String strColumnName, int intYear, String strSignEng){
        // strColumnName is pasted into the SQL unchanged, so it must be one of the RashiPhalalu
        // column constants. The lookup falls back to Year 2020, and then to a fixed message,
        // exactly as getRashiPhalalu does.
        String selectSQL = "SELECT "+strColumnName+" FROM "+ RashiPhalalu.TABLE_NAME+" WHERE Year='"+intYear+"' AND SignEng=?";
        Cursor cursor = mDb.rawQuery(selectSQL,new String[] {String.valueOf(strSignEng)});
        if  (cursor.getCount() > 0)  {
            cursor.moveToFirst();
            String strRashiPhalalu = cursor.getString(0);
            cursor.close();
            return strRashiPhalalu;
        } else {
            cursor.close();
            selectSQL = "SELECT "+strColumnName+" FROM "+ RashiPhalalu.TABLE_NAME+" WHERE Year='2020' AND SignEng=?";
            cursor = mDb.rawQuery(selectSQL,new String[] {String.valueOf(strSignEng)});
            if  (cursor.getCount() > 0)  {
                cursor.moveToFirst();
                String strRashiPhalalu = cursor.getString(0);
                cursor.close();
                return strRashiPhalalu;
            }
            cursor.close();
        }

        return "Sorry. Rashi Phalalu not found.";
    }

    public void cleanupDatabase(int year) {
        // Year is compared as text. For four-digit years, '2019' < '2020' holds. This removes
        // older years from both tables and leaves the headings untouched. The RashiPhalalu delete
        // uses the PeltevelTelugu year constant, which works because both columns are named
        // "Year".
        mDb.delete(PeltevelTelugu.TABLE_NAME, PeltevelTelugu.COLUMN_YEAR + "< ?", new String[] {Integer.toString(year)});
        mDb.delete(RashiPhalalu.TABLE_NAME, PeltevelTelugu.COLUMN_YEAR + "< ?", new String[] {Integer.toString(year)});
    }

}
