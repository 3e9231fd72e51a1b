/*
 * Creates the local SQLite file with five tables on first open. Three tables use the statements
 * built by DatabaseTables, and two, CarInfo and Message, use inline SQL whose column names match
 * the constants in TableCars and TableMessage. DatabaseImpl opens the file through
 * getWritableDatabase, which calls onCreate only when the file does not yet exist.
 */
package com.lanlatro.epark.aq.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {

    private String TAG = "DatabaseHelper";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade, which only logs, so existing
     * tables would keep their old columns.
     */
    private static final int VERSION = 1;
    private static final String DB_NAME = "xyparking.db";

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // All statements share one try block. If one throws SQLException, the rest are skipped and
        // the error is only printed, so onCreate returns normally and the version is still
        // recorded.
        try {
            db.execSQL(DatabaseTables.SEARCHHISTORY.getCreateSQL());
            db.execSQL(DatabaseTables.ORDERBY.getCreateSQL());
            Log.e(TAG, "create sql=: " + DatabaseTables.ORDERBY.getCreateSQL());
            db.execSQL(DatabaseTables.GETREDTIMES.getCreateSQL());
            String carTable = "CREATE TABLE CarInfo" +
                    "(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "carno text," +
                    "car_vin text," +
                    "user_id text," +
                    "car_type text," +
                    "car_name text);";
            db.execSQL(carTable);
            String messageTable = "CREATE TABLE Message" +
                    "(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "message_title text,message_content text," +
                    "message_type text," +
                    "message_phone text," +
                    "message_read text," +
                    "message_date text);";
            db.execSQL(messageTable);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.e(TAG, "oldVersion=: " + oldVersion + " newVersion=: " + newVersion);
    }
}
