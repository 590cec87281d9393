/*
 * Stores areas in a dedicated SQLite database file with one table of text id and name. addAreas
 * inserts a single row, getAllAreas rebuilds Areas objects from every row, and deleteAllAreas
 * clears them all, which callers can pair to replace the stored set. The upgrade path wipes data
 * rather than migrating it.
 */
package com.fenvidor.mahaveersales.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenvidor.mahaveersales.model.AreaModel;

import java.util.ArrayList;
import java.util.List;

public class DBAreaHandler extends SQLiteOpenHelper
{
    /**
     * Any increase here sends existing installs through onUpgrade, which deletes all areas.
     */
    public static final int DBVERSION = 1;
    public static final String DBNAME = "MAHAVEER_AREA";
    public static final String TABLE_NAME = "AREA";
    public static final String ID = "id";
    public static final String AREANAME = "areaname";

    public DBAreaHandler(Context context)
    {
        super(context, DBNAME, null, DBVERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A second add with an existing id is rejected by the primary key and insert returns -1,
        // leaving the earlier name.
        String query="CREATE TABLE "+TABLE_NAME+"(id TEXT PRIMARY KEY,areaname TEXT)";
        db.execSQL(query);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String query="DROP TABLE IF EXISTS "+TABLE_NAME;
        db.execSQL(query);
        onCreate(db);
    }

    public void addAreas(AreaModel.Areas area)
    {
        SQLiteDatabase db=getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put(ID,area.getId());
        values.put(AREANAME,area.getAreaname());

        db.insert(TABLE_NAME,null,values);
        db.close();
    }

    public List<AreaModel.Areas> getAllAreas()
    {

        List<AreaModel.Areas> areaList=new ArrayList<AreaModel.Areas>();
        String selectQuery="SELECT  * FROM AREA";

        SQLiteDatabase db=getWritableDatabase();

        Cursor cursor=db.rawQuery(selectQuery,null);

        // moveToFirst is false for an empty table, so the list comes back empty; otherwise columns
        // 0 and 1 are id and areaname.
        if(cursor.moveToFirst()){
            do{
                AreaModel.Areas area = new AreaModel.Areas();

                area.setId(cursor.getString(0));
                area.setAreaname(cursor.getString(1));
                areaList.add(area);

            } while(cursor.moveToNext());

        }
        cursor.close();
        return areaList;
    }


    public void deleteAllAreas()
    {
        SQLiteDatabase db=getWritableDatabase();
        db.delete(TABLE_NAME,null,null);
        db.close();
    }




}
