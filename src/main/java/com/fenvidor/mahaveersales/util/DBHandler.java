/*
 * Stores Customers records in the database named by DBNAME, one TEXT column per field, with mobile
 * as the primary key. addCustomer writes a row and getAllCustomers reads every row back by column
 * index. Three delete methods remove rows: all of them, those with a given cust_id, or those with
 * a given type. Because reads go by position, the column list in onCreate and the indexes in
 * getAllCustomers have to change together.
 */
package com.fenvidor.mahaveersales.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenvidor.mahaveersales.model.Customers;

import java.util.ArrayList;
import java.util.List;

public class DBHandler extends SQLiteOpenHelper {
    public static final String DBNAME = "MAHAVEER";
    /**
     * Raising this runs onUpgrade on devices that already have the file, dropping and rebuilding
     * the CUSTOMER table and losing its rows.
     */
    public static final int DBVERSION = 1;
    public static final String TABLE_NAME = "CUSTOMER";
    public static final String AREA_NAME = "area_name";
    public static final String PINCODE = "pincode";
    public static final String ADDRESS = "address";
    public static final String GST_NAME = "gst_name";
    public static final String CITY = "city";
    public static final String ADDRESS1 = "address1";
    public static final String MOBILE = "mobile";
    public static final String DL_NO = "dl_no";
    public static final String DIVISION = "division";
    public static final String CUST_CODE = "cust_code";
    public static final String ALERT = "alert";
    public static final String CUST_TYPE = "cust_type";
    public static final String COMPANY_NAME = "company_name";
    public static final String CUSTOMER_NAME = "customer_name";
    public static final String STATE = "state";
    public static final String AGENT_CODE = "agent_code";
    public static final String FSSAI = "fssai";
    public static final String EMAIL = "email";
    public static final String CUST_ID = "cust_id";
    public static final String TYPE = "type";


    public DBHandler(Context context) {
        super(context, DBNAME, null, DBVERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // mobile, not cust_id, is the primary key. Two customers with the same mobile number
        // cannot both be stored, while cust_id may repeat. Column positions here are the indexes
        // getAllCustomers uses, from area_name at 0 through type at 19.
        String CREATE_CUSTOMER_TABLE = "CREATE TABLE "
                + TABLE_NAME
                + "("

                + AREA_NAME + " TEXT," +
                PINCODE +" TEXT," +
                ADDRESS +" TEXT," +
                GST_NAME +" TEXT," +
                CITY +" TEXT," +
                ADDRESS1 + " TEXT," +
                MOBILE +" TEXT PRIMARY KEY," +
                DL_NO+" TEXT," +
                DIVISION+" TEXT," +
                CUST_CODE+" TEXT," +
                ALERT+" TEXT," +
                CUST_TYPE+" TEXT," +
                COMPANY_NAME+" TEXT," +
                CUSTOMER_NAME+" TEXT," +
                STATE+" TEXT," +
                AGENT_CODE+" TEXT," +
                FSSAI+" TEXT," +
                EMAIL+" TEXT," +
                CUST_ID+" TEXT," +
                TYPE+" TEXT"
                + ")";
        db.execSQL(CREATE_CUSTOMER_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);

        // Create tables again
        onCreate(db);
    }

    // code to add a new customer
    public void addCustomer(Customers cust) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(AREA_NAME, cust.getArea_name());
        values.put(PINCODE, cust.getPincode());
        values.put(ADDRESS, cust.getAddress()); // Address
        values.put(GST_NAME, cust.getGst_name());
        values.put(CITY, cust.getCity());
        values.put(ADDRESS1, cust.getAddress1());
        // Adding a customer whose mobile is already stored breaks the primary key.
        // SQLiteDatabase.insert returns -1 instead of throwing, so the earlier row is kept and
        // this void method returns nothing either way. A null mobile is accepted, since SQLite
        // lets a TEXT primary key hold NULL.
        values.put(MOBILE, cust.getMobile());
        values.put(DL_NO, cust.getDl_no());
        values.put(DIVISION, cust.getDivision());
        values.put(CUST_CODE, cust.getCust_code());
        values.put(ALERT, cust.getAlert());
        values.put(CUST_TYPE, cust.getCust_type());
        values.put(COMPANY_NAME, cust.getCompany_name());
        values.put(CUSTOMER_NAME, cust.getCustomer_name());
        values.put(STATE, cust.getState());
        values.put(AGENT_CODE, cust.getAgent_code());
        values.put(FSSAI, cust.getFssai());
        values.put(EMAIL, cust.getEmail());
        values.put(CUST_ID, cust.getCust_id());
        values.put(TYPE, cust.getType());

        // Inserting Row
        db.insert(TABLE_NAME, null, values);
        db.close(); // Closing database connection


    }



    // Get the all customer
    public List<Customers> getAllCustomers() {
        // An empty table gives an empty list, never null.
        List<Customers> custList = new ArrayList<Customers>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_NAME;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            // moveToFirst already put the cursor on the first row, so the body runs once before
            // the first moveToNext.
            do {
                Customers cust = new Customers();
                cust.setArea_name(cursor.getString(0));
                cust.setPincode(cursor.getString(1));
                cust.setAddress(cursor.getString(2));
                cust.setGst_name(cursor.getString(3));
                cust.setCity(cursor.getString(4));
                cust.setAddress1(cursor.getString(5));
                // Index 6 is mobile because it is the seventh column declared in onCreate. A NULL
                // column comes back as null.
                cust.setMobile(cursor.getString(6));
                cust.setDl_no(cursor.getString(7));
                cust.setDivision(cursor.getString(8));
                cust.setCust_code(cursor.getString(9));
                cust.setAlert(cursor.getString(10));
                cust.setCust_type(cursor.getString(11));
                cust.setCompany_name(cursor.getString(12));
                cust.setCustomer_name(cursor.getString(13));
                cust.setState(cursor.getString(14));
                cust.setAgent_code(cursor.getString(15));
                cust.setFssai(cursor.getString(16));
                cust.setEmail(cursor.getString(17));
                cust.setCust_id(cursor.getString(18));
                cust.setType(cursor.getString(19));
                // Adding customer to list
                custList.add(cust);
            } while (cursor.moveToNext());
        }

        // This frees the cursor; the connection stays open.
        cursor.close();
        // return customer list
        return custList;
    }

    /**
     * Deletes every row, but the table remains for later inserts.
     */
    public void deleteAllCustomer() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME, null, null);
        db.close();
    }


    // Deleting Customer
    public void deleteCustomer(String custid) {

        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes every row whose cust_id equals the argument. That can be more than one row
        // because cust_id is not unique, and a value with no match deletes nothing. The ?
        // placeholder binds custid as a value, so its text is never parsed as SQL.
        db.delete(TABLE_NAME, CUST_ID + " = ?",
                new String[] { custid });
        db.close();
    }
    /**
     * Matches the argument against the type column of this same CUSTOMER table, so it deletes
     * every customer whose type equals it. A value with no match deletes nothing.
     */
    public void deleteCustomerType(String id) {

        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME, TYPE + " = ?",
                new String[] { id });
        db.close();
    }

}
