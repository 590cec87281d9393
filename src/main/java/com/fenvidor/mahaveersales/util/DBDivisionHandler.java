/*
 * Caches division records, each an id, a code and a name, in its own SQLite database keyed by id.
 * addDivision writes one row per call, getAllDiv reads every row back by column position, and
 * deleteAllDiv empties the table.
 */
package com.fenvidor.mahaveersales.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenvidor.mahaveersales.model.DivisionModel;

import java.util.ArrayList;
import java.util.List;

public class DBDivisionHandler extends SQLiteOpenHelper {
    public static final String DBNAME = "MAHAVEER_DIV";
    /**
     * Raising this runs onUpgrade on existing installs, which drops and rebuilds the table and
     * discards the cached divisions.
     */
    public static final int DBVERSION = 1;
    public static final String TABLE_NAME = "DIV";
    public static final String ID = "id";
    public static final String DIVISION_CODE = "division_code";
    public static final String DIVISION_NAME = "division_name";


    public DBDivisionHandler(Context context) {
        super(context, DBNAME, null, DBVERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is the primary key, so adding an id that is already present fails. insert returns -1
        // and the earlier row stays. Reordering columns here breaks the positional reads in
        // getAllDiv.
        String CREATE_DIV_TABLE = "CREATE TABLE "
                + TABLE_NAME
                + "("
                + ID + " TEXT PRIMARY KEY,"
                + DIVISION_CODE +" TEXT,"
                + DIVISION_NAME+" TEXT"
                + ")";
        db.execSQL(CREATE_DIV_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);

        // Create tables again
        onCreate(db);
    }

    // code to add a new division
    public void addDivision(DivisionModel.Division_name div) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(ID, div.getId());
        values.put(DIVISION_CODE, div.getDivision_code());
        values.put(DIVISION_NAME, div.getDivision_name());

        // Inserting Row
        db.insert(TABLE_NAME, null, values);
        db.close(); // Closing database connection



    }


    // Get the DIVISION
    public List<DivisionModel.Division_name> getAllDiv() {
        // Returns an empty list, not null, when the table is empty.
        List<DivisionModel.Division_name> divList = new ArrayList<DivisionModel.Division_name>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_NAME;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            // This runs only if moveToFirst found a row. The cursor already sits on that row,
            // hence the do-while.
            do {
                DivisionModel.Division_name div = new DivisionModel.Division_name();
                div.setId(cursor.getString(0));  // 0 is id
                div.setDivision_code(cursor.getString(1));  // 1 is division_code
                div.setDivision_name(cursor.getString(2));  // 2 is division_name

                // Adding division to list
                divList.add(div);
            } while (cursor.moveToNext());
        }

        cursor.close();
        // return division list
        return divList;
    }

    // Deleting all divisions
    public void deleteAllDiv() {
        // A null where clause deletes every row, while the table stays in place.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME, null, null);
        db.close();
    }


}
