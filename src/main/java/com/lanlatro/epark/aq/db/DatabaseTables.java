/*
 * Holds the table names and, for each table, a nested class with its column names, a list of those
 * columns and the CREATE TABLE statement that DatabaseHelper runs. Each nested class implements
 * BaseColumns, which supplies the _ID column name "_id". That column is the autoincrement primary
 * key and the ordering key used by DatabaseImpl.
 */
package com.lanlatro.epark.aq.db;

import android.provider.BaseColumns;

public class DatabaseTables {

    public static final String TABLE_SEARCH_HISTORY = "search_history";
    public static final String TABLE_ORDER_BY = "order_by";
    public static final String TABLE_GET_RED_RAIN_TIMES = "get_red_rain_times";

    public static class SEARCHHISTORY implements BaseColumns {

        public static final String USERID = "user_id";
        public static final String CITY = "city";
        public static final String AREA = "area";
        public static final String LATITUDE = "latitude";
        public static final String LONGITUDE = "longitude";
        public static final String TYPE = "type";

        /**
         * Lists only the data columns, without _ID.
         */
        public static String[] tableColums() {
            return new String[]{USERID, CITY, AREA, LATITUDE, LONGITUDE, TYPE};
        }

        /**
         * Builds "create table search_history (_id integer primary key autoincrement,user_id
         * Text,...,type INTEGER DEFAULT 0);", so a row inserted without a type gets 0.
         */
        public static String getCreateSQL() {
            StringBuilder sqlBuilder = new StringBuilder();
            sqlBuilder.append("create table ").append(TABLE_SEARCH_HISTORY).append(" (");
            sqlBuilder.append(_ID).append(" integer primary key autoincrement,");
            sqlBuilder.append(USERID).append(" Text,");
            sqlBuilder.append(CITY).append(" Text,");
            sqlBuilder.append(AREA).append(" Text,");
            sqlBuilder.append(LATITUDE).append(" Double,");
            sqlBuilder.append(LONGITUDE).append(" Double, ");
            sqlBuilder.append(TYPE).append(" INTEGER DEFAULT 0);");
            return sqlBuilder.toString();
        }
    }
    public static class ORDERBY implements BaseColumns {
        public static final String ORDERBY = "order_by";
        public static final String FUNCTION = "function";

        public static String[] tableColums() {
            return new String[]{ORDERBY, FUNCTION};
        }

        /**
         * Both columns are integers, and function is the key that DatabaseImpl's upsert looks up.
         */
        public static String getCreateSQL() {
            StringBuilder sqlBuilder = new StringBuilder();
            sqlBuilder.append("create table ").append(TABLE_ORDER_BY).append(" (");
            sqlBuilder.append(_ID).append(" integer primary key autoincrement,");
            sqlBuilder.append(ORDERBY).append(" INTEGER,");
            sqlBuilder.append(FUNCTION).append(" INTEGER );");
            return sqlBuilder.toString();
        }
    }
    public static class GETREDTIMES implements BaseColumns {
        public static final String DATE = "date";
        public static final String TIMES = "times";
        public static final String CUST_ID = "cust_id";

        public static String[] tableColums() {
            return new String[]{DATE, TIMES, CUST_ID};
        }

        /**
         * The date column is INTEGER, so DatabaseImpl's "<?" delete compares dates numerically,
         * while cust_id is text.
         */
        public static String getCreateSQL() {
            StringBuilder sqlBuilder = new StringBuilder();
            sqlBuilder.append("create table ").append(TABLE_GET_RED_RAIN_TIMES).append(" (");
            sqlBuilder.append(_ID).append(" integer primary key autoincrement,");
            sqlBuilder.append(DATE).append(" INTEGER,");
            sqlBuilder.append(TIMES).append(" INTEGER,");
            sqlBuilder.append(CUST_ID).append(" Text );");
            return sqlBuilder.toString();
        }
    }
}
