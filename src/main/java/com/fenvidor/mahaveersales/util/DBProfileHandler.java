/*
 * Caches profile records in a single SQLite table of text columns, keyed by the Response value.
 * addProfile writes one ProfileResponse. getProfile returns every stored row as a list.
 * deleteProfile either clears the table or removes only the rows whose type equals a given value.
 * Reads map columns by position, so the column order in onCreate and the index order in getProfile
 * must stay in step.
 */
package com.fenvidor.mahaveersales.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenvidor.mahaveersales.model.ProfileResponse;

import java.util.ArrayList;
import java.util.List;

public class DBProfileHandler extends SQLiteOpenHelper {

    public static final String DBNAME = "MAHAVEER_PROFILE";
    /**
     * Raising this value makes onUpgrade drop and recreate the table, discarding any stored
     * profile.
     */
    public static final int DBVERSION = 1;

    public static final String TABLE_NAME = "PROFILE";
    public static final String PINCODE = "pincode";
    public static final String NAME = "Name";
    public static final String STATUS = "Status";
    public static final String ADDRESS2 = "Address2";
    public static final String EMAIL = "email";
    public static final String ADDRESS1 = "Address1";
    public static final String EMPID = "empID";
    /**
     * This is a separate column from EMPID: both are created and each is filled from its own
     * getter.
     */
    public static final String EMP_ID = "emp_id";
    public static final String STATE = "state";
    public static final String RESPONSE = "Response";
    public static final String CITY = "City";
    public static final String MOBILE = "mobile";
    public static final String TYPE = "type";
    public static final String PROFILEPIC = "profilePic";

    public DBProfileHandler(Context context) {
        super(context, DBNAME, null, DBVERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Response is the primary key, so a second insert with the same Response value fails and
        // the first row is kept. SQLite still lets several rows have a null value in a TEXT
        // primary key.
        String query="CREATE TABLE "+TABLE_NAME+
                "("+PINCODE+" TEXT,"+
                NAME+" TEXT,"+
                STATUS+" TEXT,"+
                ADDRESS2+" TEXT,"+
                EMAIL+" TEXT,"+
                ADDRESS1+" TEXT,"+
                EMPID+" TEXT ,"+
                EMP_ID+" TEXT,"+
                STATE+" TEXT,"+
                RESPONSE+" TEXT PRIMARY KEY,"+
                CITY+" TEXT,"+
                MOBILE+" TEXT,"+
                TYPE+" TEXT,"+
                PROFILEPIC+" TEXT"+")";
        db.execSQL(query);

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // The profile table is rebuilt empty, so any stored profile has to be added again after an
        // upgrade.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(sqLiteDatabase);
    }

    public void addProfile(ProfileResponse response){

        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues values=new ContentValues();

        values.put(PINCODE, response.getPincode());
        values.put(NAME, response.getName());
        values.put(STATUS, response.getStatus());
        values.put(ADDRESS2, response.getAddress2());
        values.put(EMAIL, response.getEmail());
        values.put(ADDRESS1, response.getAddress1());
        values.put(EMPID, response.getEmpID());
        values.put(EMP_ID, response.getEmp_id());
        values.put(STATE, response.getState());
        values.put(RESPONSE, response.getResponse());
        values.put(CITY, response.getCity());
        values.put(MOBILE, response.getMobile());
        values.put(TYPE, response.getType());
        values.put(PROFILEPIC, response.getProfilePic());

        // A conflicting Response makes insert return -1 without throwing; the result is not
        // checked, so the caller is not told.
        db.insert(TABLE_NAME,null,values);
        // Closing here means the next read or write reopens the database through
        // getWritableDatabase.
        db.close();

    }

    /**
     * Returns a list because nothing here limits the table to one row. An empty table gives an
     * empty list.
     */
    public List<ProfileResponse> getProfile(){
        List<ProfileResponse> profileResponseList = new ArrayList<ProfileResponse>();
        String query = "SELECT  * FROM " + TABLE_NAME ;
        SQLiteDatabase db=this.getWritableDatabase();
        Cursor cursor=db.rawQuery(query,null);
        if(cursor.moveToFirst()){
            do{
                ProfileResponse response=new ProfileResponse();
                // Positions follow the CREATE TABLE order: index 6 is empID, 7 is emp_id, 9 is
                // Response and 13 is profilePic.
                response.setPincode(cursor.getString(0));
                response.setName(cursor.getString(1));
                response.setStatus(cursor.getString(2));
                response.setAddress2(cursor.getString(3));
                response.setEmail(cursor.getString(4));
                response.setAddress1(cursor.getString(5));
                response.setEmpID(cursor.getString(6));
                response.setEmp_id(cursor.getString(7));
                response.setState(cursor.getString(8));
                response.setResponse(cursor.getString(9));
                response.setCity(cursor.getString(10));
                response.setMobile(cursor.getString(11));
                response.setType(cursor.getString(12));
                response.setProfilePic(cursor.getString(13));

                profileResponseList.add(response);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        return profileResponseList;
    }

    /**
     * Deletes every row, whatever its type, and keeps the table.
     */
    public void deleteProfile(){
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME, null, null);
        db.close();
    }

    /**
     * Removes only the rows whose type equals the argument exactly as text. A value that matches
     * no row deletes nothing and returns without error.
     */
    public void deleteProfile(String type){
        SQLiteDatabase db = this.getWritableDatabase();
        String whereClause=TYPE+" = ?";
        String whereArgs[]={type};
        db.delete(TABLE_NAME, whereClause, whereArgs);
        db.close();

    }

}
