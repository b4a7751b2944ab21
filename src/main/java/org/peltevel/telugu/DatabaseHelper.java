/*
 * Creates and versions the app's SQLite file through SQLiteOpenHelper, using the table and column
 * names from DatabaseContract. When the file has no schema yet, onCreate runs the three CREATE
 * TABLE statements built by the private ddl methods. When DATABASE_VERSION exceeds the stored
 * version, onUpgrade drops all three tables and recreates them, so every stored row is lost.
 * DatabaseUtils receives an instance and opens its read and write handles through it.
 * SQLiteOpenHelper opens the file only on the first getReadableDatabase or getWritableDatabase
 * call, not in the constructor.
 */
package org.peltevel.telugu;

import static android.provider.BaseColumns._ID;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.peltevel.telugu.DatabaseContract.PeltevelTelugu;
import org.peltevel.telugu.DatabaseContract.PeltevelTeluguHeadings;
import org.peltevel.telugu.DatabaseContract.RashiPhalalu;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Changing this name makes the helper open a new, empty file rather than migrate the old one.
     */
    private static final String DATABASE_NAME = "org_peltevel_telugu.db";
    // IMPORTANT: Increment the DATABASE_VERSION when any change in the schema.
    private static final int DATABASE_VERSION = 1;

    /**
     * Passing a null CursorFactory gives the default cursor type.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs only when the database has no schema yet. SQLiteOpenHelper wraps it in a transaction,
     * so a failing statement leaves no partial schema. None of the tables reference another, so
     * their order is free.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(ddlPeltevelTelugu());
        db.execSQL(ddlPeltevelTeluguHeadings());
        db.execSQL(ddlRashiPhalalu());
    }

    /**
     * oldVersion and newVersion are not consulted, so any version bump wipes all three tables,
     * including the headings. IF EXISTS lets the drops succeed when a table is absent. The
     * onCreate call must follow the drops, or the database would be left without tables.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + PeltevelTelugu.TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + PeltevelTeluguHeadings.TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + RashiPhalalu.TABLE_NAME);
        onCreate(db);
    }

    /**
     * Only Date, Place, City and Year reject NULL. With AUTOINCREMENT, SQLite records the highest
     * _ID it has used, so ids are not reused after a delete such as truncatePeltevelTeluguTable.
     * For example, after rows 1 to 365 are deleted, the next insert still gets 366.
     */
    private String ddlPeltevelTelugu() {
        final String SQL_CREATE_PELTEVEL_TELUGU_TABLE = "CREATE TABLE " + PeltevelTelugu.TABLE_NAME + " (" +
                _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + PeltevelTelugu.COLUMN_DATE + " TEXT NOT NULL, "
                + PeltevelTelugu.COLUMN_PLACE + " TEXT NOT NULL, "
                + PeltevelTelugu.COLUMN_CITY + " TEXT NOT NULL, "
                + PeltevelTelugu.COLUMN_YEAR + " TEXT NOT NULL, "
                + PeltevelTelugu.COLUMN_MONTH + " TEXT, "
                + PeltevelTelugu.COLUMN_DAY_OF_MONTH + " TEXT, "
                + PeltevelTelugu.COLUMN_WEEKDAY + " TEXT, "
                + PeltevelTelugu.COLUMN_SUNRISE + " TEXT, "
                + PeltevelTelugu.COLUMN_SUNSET + " TEXT, "
                + PeltevelTelugu.COLUMN_YEAR_NAME + " TEXT, "
                + PeltevelTelugu.COLUMN_VEDIC_RITU + " TEXT, "
                + PeltevelTelugu.COLUMN_MONTH_NAME + " TEXT, "
                + PeltevelTelugu.COLUMN_AYANA + " TEXT, "
                + PeltevelTelugu.COLUMN_PAKSHA + " TEXT, "
                + PeltevelTelugu.COLUMN_TITHI + " TEXT, "
                + PeltevelTelugu.COLUMN_NAKSHATRA + " TEXT, "
                + PeltevelTelugu.COLUMN_YOGA + " TEXT, "
                + PeltevelTelugu.COLUMN_KARANA + " TEXT, "
                + PeltevelTelugu.COLUMN_DURMUHURTAM + " TEXT, "
                + PeltevelTelugu.COLUMN_VARJYAM + " TEXT, "
                + PeltevelTelugu.COLUMN_RAHUKALAM + " TEXT, "
                + PeltevelTelugu.COLUMN_YAMAGANDAM + " TEXT, "
                + PeltevelTelugu.COLUMN_AMRITKALAM + " TEXT, "
                + PeltevelTelugu.COLUMN_GULIKAKALAM + " TEXT, "
                + PeltevelTelugu.COLUMN_ABHIJIT_MUHURTAM + " TEXT, "
                + PeltevelTelugu.COLUMN_FESTIVAL + " TEXT "+
                "); ";

        return SQL_CREATE_PELTEVEL_TELUGU_TABLE;
    }

    /**
     * MonthName, WeekDay and VedicRitu are NOT NULL, and every other heading column may be null.
     */
    private String ddlPeltevelTeluguHeadings() {
        final String SQL_CREATE_PELTEVEL_TELUGU_HEADINGS_TABLE = "CREATE TABLE " + PeltevelTeluguHeadings.TABLE_NAME + " (" +
                _ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                PeltevelTeluguHeadings.COLUMN_MONTH_NAME + " TEXT NOT NULL, "
                + PeltevelTeluguHeadings.COLUMN_WEEK_DAY + " TEXT NOT NULL, "
                + PeltevelTeluguHeadings.COLUMN_VEDIC_RITU + " TEXT NOT NULL, "
                + PeltevelTeluguHeadings.COLUMN_AYANAM + " TEXT, "
                + PeltevelTeluguHeadings.COLUMN_CHANDRAMASA + " TEXT, "
                + PeltevelTeluguHeadings.COLUMN_SUNRISE + " TEXT, "
                + PeltevelTeluguHeadings.COLUMN_SUNSET + " TEXT, "
                + PeltevelTeluguHeadings.COLUMN_PAKSHA + " TEXT, "
                + PeltevelTeluguHeadings.COLUMN_TITHI + " TEXT, "
                + PeltevelTeluguHeadings.COLUMN_NAKSHATRA + " TEXT, "
                + PeltevelTeluguHeadings.COLUMN_YOGA + " TEXT, "
                + PeltevelTeluguHeadings.COLUMN_KARANA + " TEXT, "
                + PeltevelTeluguHeadings.COLUMN_DURMUHURTAM + " TEXT, "
                + PeltevelTeluguHeadings.COLUMN_VARJYAM + " TEXT, "
                + PeltevelTeluguHeadings.COLUMN_RAHUKALAM + " TEXT, "
                + PeltevelTeluguHeadings.COLUMN_YAMAGANDAM + " TEXT, "
                + PeltevelTeluguHeadings.COLUMN_AMRITKALAM + " TEXT, "
                + PeltevelTeluguHeadings.COLUMN_GULIKAKALAM + " TEXT, "
                + PeltevelTeluguHeadings.COLUMN_ABHIJIT_MUHURTAM + " TEXT, "
                + PeltevelTeluguHeadings.COLUMN_NAMA_SAMVATSARAM + " TEXT, "
                + PeltevelTeluguHeadings.COLUMN_PLUS_SIGN + " TEXT "+
                "); ";
        return SQL_CREATE_PELTEVEL_TELUGU_HEADINGS_TABLE;
    }

    /**
     * Every column except Content is NOT NULL, so an insert without StarPeriod or AdayamVyayam
     * fails. A row with null Content makes getRashiPhalalu return null instead of its "not found"
     * text, because that text is returned only when no row matches.
     */
    private String ddlRashiPhalalu() {
        final String SQL_CREATE_RASHI_PHALALU_TABLE = "CREATE TABLE " + RashiPhalalu.TABLE_NAME + " (" +
                _ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                RashiPhalalu.COLUMN_YEAR + " TEXT NOT NULL, "
                + RashiPhalalu.COLUMN_SIGN_ENG + " TEXT NOT NULL, "
                + RashiPhalalu.COLUMN_SIGN + " TEXT NOT NULL, "
                + RashiPhalalu.COLUMN_STAR_PERIOD + " TEXT NOT NULL, "
                + RashiPhalalu.COLUMN_AADAAYAM + " TEXT NOT NULL, "
                + RashiPhalalu.COLUMN_CONTENT + " TEXT "+
                "); ";
        return SQL_CREATE_RASHI_PHALALU_TABLE;
    }
}
