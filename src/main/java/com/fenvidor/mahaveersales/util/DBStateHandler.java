/*
 * Keeps a list of states in a two-column SQLite table keyed by id. addStates inserts one entry per
 * call, getAllStates returns every row as a States object, and deleteAllStates empties the table.
 * onUpgrade rebuilds the table when DBVERSION is raised, dropping the stored rows.
 */
package com.fenvidor.mahaveersales.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenvidor.mahaveersales.model.States;

import java.util.ArrayList;
import java.util.List;

public class DBStateHandler extends SQLiteOpenHelper {

    public static final String DBNAME = "MAHAVEER_STATE";
    public static final int DBVERSION = 1;
    public static final String TABLE_NAME = "STATE";

    public static final String ID = "id";
    public static final String STATE = "state";

    public DBStateHandler(Context context) {
        super(context, DBNAME, null, DBVERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // id is the primary key, so each state id is stored once. A repeated id makes insert
        // return -1, and that result is not checked.
        String query="CREATE TABLE "+TABLE_NAME+
                "("+ID+" TEXT PRIMARY KEY,"+STATE+" TEXT"+")";
        db.execSQL(query);

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(sqLiteDatabase);
    }

    public void addStates(States states){

        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put(ID, states.getId());
        values.put(STATE, states.getState());
        db.insert(TABLE_NAME,null,values);
        db.close();

    }

    public List<States> getAllStates(){
        List<States> statesList = new ArrayList<States>();
        // There is no ORDER BY, so rows come back in whatever order SQLite returns them.
        String query = "SELECT  * FROM " + TABLE_NAME ;
        SQLiteDatabase db=this.getWritableDatabase();
        Cursor cursor=db.rawQuery(query,null);
        // An empty table gives an empty list rather than null.
        if(cursor.moveToFirst()){
            do{
                States states=new States();
                // Index 0 is id and index 1 is state, matching the order in onCreate.
                states.setId(cursor.getString(0));
                states.setState(cursor.getString(1));
                statesList.add(states);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        return statesList;
    }

    public void deleteAllStates(){

        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME, null, null);
        db.close();
    }

}
