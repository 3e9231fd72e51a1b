/*
 * Reads and writes three tables through one shared SQLiteDatabase: search history keyed by user,
 * city, area and type; order_by keyed by function; and red-rain counts keyed by date and customer
 * id. open() must run before any other method, because every query uses the db field it sets. The
 * insert-or-update methods first query for a row with the same key, then update it if found or
 * insert otherwise, and close the cursor in finally. Column names come from the nested classes of
 * DatabaseTables.
 */
package com.lanlatro.epark.aq.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanlatro.epark.aq.db.DatabaseTables.GETREDTIMES;
import com.lanlatro.epark.aq.db.DatabaseTables.ORDERBY;
import com.lanlatro.epark.aq.db.DatabaseTables.SEARCHHISTORY;
import com.lanlatro.epark.aq.model.GetRedRainTimes;
import com.lanlatro.epark.aq.model.OrderByInfo;
import com.lanlatro.epark.aq.model.SearchHistoryModel;

import java.util.ArrayList;

public class DatabaseImpl {
    private Context mContext;
    private DatabaseHelper helper;
    private SQLiteDatabase db;

    /**
     * One instance serves the whole process. getInstance is synchronized so two threads cannot
     * both create it, and only the context passed on the first call is kept.
     */
    private static DatabaseImpl instance;

    private DatabaseImpl(Context context) {
        this.mContext = context;
    }

    public static synchronized DatabaseImpl getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseImpl(context);
        }
        return instance;
    }

    /**
     * Each call builds a new helper and fetches a writable database, and the first fetch creates
     * the tables.
     */
    public void open() {
        helper = new DatabaseHelper(this.mContext);
        db = helper.getWritableDatabase();
    }

    /**
     * Closing the helper also closes the database it returned, so open() must be called again
     * before any further query.
     */
    public void close() {
        if (helper != null) {
            helper.close();
            helper = null;
        }
    }

    public void insertOrUpdateSearchHistory(SearchHistoryModel search) {
        ContentValues values = new ContentValues();
        // A null user id or city is stored as an empty string, and the lookup arguments below make
        // the same substitution so the stored row is found again.
        values.put(SEARCHHISTORY.USERID, search.getUserID() == null ? "" :
                search.getUserID());
        values.put(SEARCHHISTORY.CITY, search.getCity() == null ? "" :
                search.getCity());
        values.put(SEARCHHISTORY.AREA, search.getArea());
        values.put(SEARCHHISTORY.LATITUDE, search.getLatitude());
        values.put(SEARCHHISTORY.LONGITUDE, search.getLongitude());
        values.put(SEARCHHISTORY.TYPE, search.getType());
        Cursor cursor = null;
        try {
            String[] selectionArgs = new String[]{
                    search.getUserID() == null ?
                            "" : search.getUserID(),
                    search.getCity() == null ?
                            "" : search.getCity(),
                    search.getArea(),
                    String.valueOf(search.getType())};
            cursor = db.query(DatabaseTables.TABLE_SEARCH_HISTORY,
                    new String[]{SEARCHHISTORY.AREA},
                    SEARCHHISTORY.USERID + "=? AND " +
                            SEARCHHISTORY.CITY + "=? AND " +
                            SEARCHHISTORY.AREA + "=? AND " +
                            SEARCHHISTORY.TYPE + "=?",
                    selectionArgs, null, null, null, null);
            // On a match, the four key columns are removed from values because they already equal
            // the row, so only latitude and longitude are rewritten. For example, searching the
            // same user, city, area and type again with new coordinates updates that one row
            // instead of adding a second.
            if (cursor.moveToFirst()) {
                values.remove(SEARCHHISTORY.USERID);
                values.remove(SEARCHHISTORY.CITY);
                values.remove(SEARCHHISTORY.AREA);
                values.remove(SEARCHHISTORY.TYPE);
                db.update(DatabaseTables.TABLE_SEARCH_HISTORY, values,
                        SEARCHHISTORY.USERID + "=? AND " +
                                SEARCHHISTORY.CITY + "=? AND " +
                                SEARCHHISTORY.AREA + "=? AND " +
                                SEARCHHISTORY.TYPE + "=?",
                        selectionArgs);
            } else {
                db.insert(DatabaseTables.TABLE_SEARCH_HISTORY, null, values);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Deletes only the rows whose four key columns equal the model's, using the same null-to-empty
     * substitution as the insert.
     */
    public void deleteSearchHistory(SearchHistoryModel search) {
        String[] selectionArgs = new String[]{
                search.getUserID() == null ?
                        "" : search.getUserID(),
                search.getCity() == null ?
                        "" : search.getCity(),
                search.getArea(),
                String.valueOf(search.getType())};
        db.delete(DatabaseTables.TABLE_SEARCH_HISTORY,
                DatabaseTables.SEARCHHISTORY.USERID + "=? AND " +
                        DatabaseTables.SEARCHHISTORY.CITY + "=? AND " +
                        DatabaseTables.SEARCHHISTORY.AREA + "=? AND " +
                        DatabaseTables.SEARCHHISTORY.TYPE + "=?",
                selectionArgs);
    }

    /**
     * Passes type 0, the column default in the search_history create statement.
     */
    public int deleteSearchHistory(String userId) {
        return deleteSearchHistory(userId, 0);
    }

    // Keeps only the newest 30 entries of the user and type
    public int deleteSearchHistory(String userId, int type) {
        // User id and type appear twice because the outer WHERE and the subquery each bind them.
        // Example: a user with 35 rows of type 0 has the 30 highest _id values kept by the
        // subquery, so the 5 lowest are deleted and 5 is returned.
        String[] selectionArgs = new String[]{userId, String.valueOf(type), userId, String.valueOf(type)};
        return db.delete(DatabaseTables.TABLE_SEARCH_HISTORY,
                SEARCHHISTORY.USERID + "=? AND " + SEARCHHISTORY.TYPE + "=? AND " +
                SEARCHHISTORY._ID + " NOT IN (SELECT _id FROM " + DatabaseTables.TABLE_SEARCH_HISTORY +
                        " WHERE " + SEARCHHISTORY.USERID + "=? AND " + SEARCHHISTORY.TYPE + "=?" +
                        " ORDER BY _id DESC LIMIT 0,30)",
                selectionArgs);
    }

    public ArrayList<SearchHistoryModel> querySearchHistorys(String userId) {
        return querySearchHistorys(userId, 0);
    }

    public ArrayList<SearchHistoryModel> querySearchHistorys(String userId, int type) {
        ArrayList<SearchHistoryModel> list = new ArrayList<>();
        // Only the user id is bound. Rows come back newest first by _id and each becomes a new
        // model; the list is empty when nothing matches.
        String[] selectionArgs = new String[]{userId == null ? "" : userId};
        Cursor cursor = null;
        try {
            cursor = db.query(DatabaseTables.TABLE_SEARCH_HISTORY, null,
                    DatabaseTables.SEARCHHISTORY.USERID + "=?" ,
                    selectionArgs, null, null, SEARCHHISTORY._ID + " desc");
            while (cursor != null && cursor.moveToNext()) {
                SearchHistoryModel search = new SearchHistoryModel();
                search.setUserID(cursor.getString(cursor.getColumnIndex(SEARCHHISTORY.USERID)));
                search.setCity(cursor.getString(cursor.getColumnIndex(SEARCHHISTORY.CITY)));
                search.setArea(cursor.getString(cursor.getColumnIndex(SEARCHHISTORY.AREA)));
                search.setLatitude(cursor.getLong(cursor.getColumnIndex(SEARCHHISTORY.LATITUDE)));
                search.setLongitude(cursor.getLong(cursor.getColumnIndex(SEARCHHISTORY.LONGITUDE)));
                search.setType(cursor.getInt(cursor.getColumnIndex(SEARCHHISTORY.TYPE)));
                list.add(search);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    public void clearSearchHistory(String userId) {
        clearSearchHistory(userId, 0);
    }

    public void clearSearchHistory(String userId, int type) {
        // A null user id becomes an empty string, matching how insertOrUpdateSearchHistory stores
        // it.
        String[] selectionArgs = new String[]{userId == null ? "" : userId};
        db.delete(DatabaseTables.TABLE_SEARCH_HISTORY,
                DatabaseTables.SEARCHHISTORY.USERID + "=?",
                selectionArgs);
    }

    public void deleteOverTimeRedRainTimes(String date) {
        // The date column is INTEGER, so the bound string is compared numerically. For example,
        // passing "100" removes rows with date 99 and keeps rows from 100 upward.
        String[] selectionArgs = new String[]{date};
        db.delete(DatabaseTables.TABLE_GET_RED_RAIN_TIMES,
                GETREDTIMES.DATE + "<? ",
                selectionArgs);
    }

    public void insertOrUpdateOrderByInfo(OrderByInfo orderByInfo) {
        ContentValues values = new ContentValues();
        values.put(ORDERBY.ORDERBY, orderByInfo.getOrderBy());
        values.put(ORDERBY.FUNCTION, orderByInfo.getFunction());
        Cursor cursor = null;
        try {
            // The function value is the only key, so each call overwrites order_by for that
            // function or adds its first row.
            String[] selectionArgs = new String[]{String.valueOf(orderByInfo.getFunction())};
            cursor = db.query(DatabaseTables.TABLE_ORDER_BY,
                    null,
                    ORDERBY.FUNCTION + "=? ",
                    selectionArgs, null, null, null, null);
            if (cursor.moveToFirst()) {
                db.update(DatabaseTables.TABLE_ORDER_BY, values,
                        ORDERBY.FUNCTION + "=? ",
                        selectionArgs);
            } else {
                db.insert(DatabaseTables.TABLE_ORDER_BY, null, values);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public ArrayList<OrderByInfo> queryOrderByInfos() {
        ArrayList<OrderByInfo> list = new ArrayList<>();
        // Returns at most four rows whose function is above 0, highest order_by first.
        String[] selectionArgs = new String[]{"0"};
        Cursor cursor = null;
        try {
            cursor = db.query(DatabaseTables.TABLE_ORDER_BY, null,
                    ORDERBY.FUNCTION + ">? ",
                    selectionArgs, null, null, ORDERBY.ORDERBY + " desc", "4");
            while (cursor != null && cursor.moveToNext()) {
                OrderByInfo orderByInfo = new OrderByInfo();
                orderByInfo.setOrderBy(cursor.getInt(cursor.getColumnIndex(ORDERBY.ORDERBY)));
                orderByInfo.setFunction(cursor.getInt(cursor.getColumnIndex(ORDERBY.FUNCTION)));
                list.add(orderByInfo);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Copies times from the matching row into the passed object and returns that same object. With
     * no match, times keeps its earlier value; if several rows match, the last one read wins.
     */
    public GetRedRainTimes queryRedRainTimes(GetRedRainTimes redRainTimes) {
        String[] selectionArgs = new String[]{String.valueOf(redRainTimes.getDate()),
                String.valueOf(redRainTimes.getCust_id())};
        Cursor cursor = null;
        try {
            cursor = db.query(DatabaseTables.TABLE_GET_RED_RAIN_TIMES, null,
                    GETREDTIMES.DATE + "=? AND " + GETREDTIMES.CUST_ID + "=?",
                    selectionArgs, null, null, GETREDTIMES.DATE + " desc", "4");
            while (cursor != null && cursor.moveToNext()) {
                redRainTimes.setTimes(cursor.getInt(cursor.getColumnIndex(GETREDTIMES.TIMES)));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return redRainTimes;
    }

    /**
     * This overload takes a GetRedRainTimes and upserts into the red-rain table, keyed by date and
     * customer id, writing the times value.
     */
    public void insertOrUpdateOrderByInfo(GetRedRainTimes redRainTimes) {
        ContentValues values = new ContentValues();
        values.put(GETREDTIMES.DATE, redRainTimes.getDate());
        values.put(GETREDTIMES.TIMES, redRainTimes.getTimes());
        values.put(GETREDTIMES.CUST_ID, redRainTimes.getCust_id());
        Cursor cursor = null;
        try {
            String[] selectionArgs = new String[]{String.valueOf(redRainTimes.getDate()),
                    redRainTimes.getCust_id()};
            cursor = db.query(DatabaseTables.TABLE_GET_RED_RAIN_TIMES,
                    null,
                    GETREDTIMES.DATE + "=? AND " + GETREDTIMES.CUST_ID + "=?",
                    selectionArgs, null, null, null, null);
            if (cursor.moveToFirst()) {
                db.update(DatabaseTables.TABLE_GET_RED_RAIN_TIMES, values,
                        GETREDTIMES.DATE + "=? AND " + GETREDTIMES.CUST_ID + "=?",
                        selectionArgs);
            } else {
                db.insert(DatabaseTables.TABLE_GET_RED_RAIN_TIMES, null, values);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
