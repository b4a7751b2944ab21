/*
 * Holds the table and column name strings for three SQLite tables, one nested class per table.
 * DatabaseHelper builds its CREATE TABLE statements from these constants, and DatabaseUtils builds
 * its queries from them too, so both agree on names. Each nested class implements BaseColumns,
 * which supplies the _ID column name that DatabaseHelper makes the autoincrement primary key. A
 * changed string value changes the SQL name itself, but an installed database keeps the old schema
 * until DatabaseHelper's version is raised.
 */
package org.peltevel.telugu;

import android.provider.BaseColumns;

public class DatabaseContract {

    /**
     * Date is stored as yyyy-MM-dd text. DatabaseUtils filters it with BETWEEN on strings such as
     * '2019-01-01' and '2019-12-31', and parses MIN/MAX results with that pattern, so range
     * filters and ordering rely on plain text comparison. Date, Place, City and Year are NOT NULL,
     * and the rest may be null.
     */
    public static final class PeltevelTelugu implements BaseColumns {
        public static final String TABLE_NAME = "PeltevelTelugu";
        public static final String COLUMN_DATE = "Date";
        public static final String COLUMN_PLACE = "Place";
        public static final String COLUMN_CITY = "City";
        /**
         * Year is TEXT. cleanupDatabase compares it with "< ?" against a year string, which orders
         * correctly only while every stored year has four digits.
         */
        public static final String COLUMN_YEAR = "Year";
        public static final String COLUMN_MONTH = "Month";
        public static final String COLUMN_DAY_OF_MONTH = "DayOfMonth";
        public static final String COLUMN_WEEKDAY = "WeekDay";
        public static final String COLUMN_SUNRISE = "Sunrise";
        public static final String COLUMN_SUNSET = "Sunset";
        public static final String COLUMN_YEAR_NAME = "YearName";
        public static final String COLUMN_VEDIC_RITU = "VedicRitu";
        public static final String COLUMN_MONTH_NAME = "MonthName";
        public static final String COLUMN_AYANA = "Ayana";
        public static final String COLUMN_PAKSHA = "Paksha";
        public static final String COLUMN_TITHI = "Tithi";
        public static final String COLUMN_NAKSHATRA = "Nakshatra";
        public static final String COLUMN_YOGA = "Yoga";
        public static final String COLUMN_KARANA = "Karana";
        public static final String COLUMN_DURMUHURTAM = "Durmuhurtam";
        public static final String COLUMN_VARJYAM = "Varjyam";
        public static final String COLUMN_RAHUKALAM = "RahuKalam";
        public static final String COLUMN_YAMAGANDAM = "Yamagandam";
        public static final String COLUMN_AMRITKALAM = "AmritKalam";
        public static final String COLUMN_GULIKAKALAM = "GulikaiKalam";
        public static final String COLUMN_ABHIJIT_MUHURTAM = "AbhijitMuhurtam";
        /**
         * getFestivalsByMonth treats both NULL and empty text here as "no festival".
         */
        public static final String COLUMN_FESTIVAL = "Festival";
    }

    /**
     * getHeadings reads this whole table without a filter or sort order. MonthName, WeekDay and
     * VedicRitu are NOT NULL.
     */
    public static final class PeltevelTeluguHeadings implements BaseColumns {
        public static final String TABLE_NAME = "PeltevelTeluguHeadings";
        public static final String COLUMN_MONTH_NAME = "MonthName";
        public static final String COLUMN_WEEK_DAY = "WeekDay";
        public static final String COLUMN_VEDIC_RITU = "VedicRitu";
        public static final String COLUMN_AYANAM = "Ayanam";
        public static final String COLUMN_CHANDRAMASA = "Chandramasa";
        public static final String COLUMN_SUNRISE = "Sunrise";
        public static final String COLUMN_SUNSET = "Sunset";
        public static final String COLUMN_PAKSHA = "Paksha";
        public static final String COLUMN_TITHI = "Tithi";
        public static final String COLUMN_NAKSHATRA = "Nakshatra";
        public static final String COLUMN_YOGA = "Yoga";
        public static final String COLUMN_KARANA = "Karana";
        public static final String COLUMN_DURMUHURTAM = "Durmuhurtam";
        public static final String COLUMN_VARJYAM = "Varjyam";
        public static final String COLUMN_RAHUKALAM = "RahuKalam";
        public static final String COLUMN_YAMAGANDAM = "Yamagandam";
        public static final String COLUMN_AMRITKALAM = "AmritKalam";
        public static final String COLUMN_GULIKAKALAM = "GulikaiKalam";
        public static final String COLUMN_ABHIJIT_MUHURTAM = "AbhijitMuhurtam";
        public static final String COLUMN_NAMA_SAMVATSARAM = "NamaSamvatsaram";
        public static final String COLUMN_PLUS_SIGN = "PlusSign";
    }

    /**
     * cleanupDatabase deletes from this table using PeltevelTelugu.COLUMN_YEAR. Both values must
     * stay "Year" for that delete to match this column.
     */
    public static final class RashiPhalalu implements BaseColumns {
        public static final String TABLE_NAME = "RashiPhalalu";
        public static final String COLUMN_YEAR = "Year";
        public static final String COLUMN_SIGN_ENG = "SignEng";
        public static final String COLUMN_SIGN = "Sign";
        public static final String COLUMN_STAR_PERIOD = "StarPeriod";
        public static final String COLUMN_AADAAYAM = "AdayamVyayam";
        public static final String COLUMN_CONTENT = "Content";
    }
}
