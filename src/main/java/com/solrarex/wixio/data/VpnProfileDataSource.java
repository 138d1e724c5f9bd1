/*
 * Stores VpnProfile rows in one SQLite table and reads or deletes them by id. The constructor only
 * builds the helper. open() must be called before any insert, query or delete, because those use
 * the database handle it sets, and close() ends the helper's connection. DatabaseHelper creates
 * the table the first time the database file is opened.
 */
package com.solrarex.wixio.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class VpnProfileDataSource {
    private static final String TABLE = "vpnprofile";
    /**
     * The order matters: getVpnProfile reads the cursor by index 0 to 4 in exactly this order.
     */
    private static final String[] COLUMNS = {"_id", "name", "gateway", "username", "password"};
    private final DatabaseHelper mDbHelper;
    private SQLiteDatabase mDatabase;

    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            // Database file name and schema version 1; onCreate runs only when the file does not
            // exist yet.
            super(context, "wixio.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // AUTOINCREMENT ids start at 1, so an id of 0 never matches a row.
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "name TEXT, gateway TEXT, username TEXT, password TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    public VpnProfileDataSource(Context context) {
        mDbHelper = new DatabaseHelper(context);
    }

    public VpnProfileDataSource open() {
        // Every later call uses this handle, so calling them before open() throws on a null
        // mDatabase.
        mDatabase = mDbHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        mDbHelper.close();
    }

    public VpnProfile insertProfile(VpnProfile profile) {
        ContentValues values = new ContentValues();
        values.put("name", profile.getName());
        values.put("gateway", profile.getGateway());
        values.put("username", profile.getUsername());
        values.put("password", profile.getPassword());
        // insert returns the new row id, or -1 when the row could not be written, and that value
        // becomes the profile's id.
        profile.setId(mDatabase.insert(TABLE, null, values));
        return profile;
    }

    public VpnProfile getVpnProfile(long id) {
        Cursor cursor = mDatabase.query(TABLE, COLUMNS, "_id = ?", new String[]{String.valueOf(id)}, null, null, null);
        VpnProfile profile = null;
        // With no row for the id, for example 0 before anything is stored, profile stays null and
        // the caller must handle it.
        if (cursor.moveToFirst()) {
            profile = new VpnProfile();
            profile.setId(cursor.getLong(0));
            profile.setName(cursor.getString(1));
            profile.setGateway(cursor.getString(2));
            profile.setUsername(cursor.getString(3));
            profile.setPassword(cursor.getString(4));
        }
        cursor.close();
        return profile;
    }

    public boolean deleteVpnProfile(VpnProfile profile) {
        // True only when a row with this id was removed; deleting an id that is already gone
        // returns false.
        return mDatabase.delete(TABLE, "_id = ?", new String[]{String.valueOf(profile.getId())}) > 0;
    }
}
