/*
 * Keeps a local copy of customer records in its own SQLite database, with one TEXT column for each
 * CustomerModel.Customer field and CustId as the primary key. Callers add rows one at a time with
 * addCustomer, read every row back with getAllCustomers, and empty the table with
 * deleteAllCustomer; there is no update or single-row lookup. The column order written in onCreate
 * links the writer and the reader, because getAllCustomers fetches values by position rather than
 * by name.
 */
package com.fenvidor.mahaveersales.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenvidor.mahaveersales.model.CustomerModel;

import java.util.ArrayList;
import java.util.List;

public class DBCustomerHandler extends SQLiteOpenHelper {
    /**
     * Each handler in this package opens its own database file. This name and DBVERSION tell
     * SQLiteOpenHelper which file to open and which schema version it should hold.
     */
    public static final String DBNAME = "MAHAVEER_CUSTOMER";
    /**
     * Raising this number makes onUpgrade run on devices that already have the file, which drops
     * the table and loses every stored customer.
     */
    public static final int DBVERSION = 1;
    public static final String TABLE_NAME = "CUSTOMERLIST";
    public static final String AREANAME = "AreaName";
    public static final String PINCODE = "pincode";
    public static final String ADDRESS = "address";
    public static final String GST_NAME = "gst_name";
    public static final String CITY = "city";
    public static final String ADDRESS1 = "address1";
    public static final String MOBILE = "mobile";
    public static final String DL_NO = "dl_no";
    public static final String DIVISIONNAME = "division_name";
    public static final String DIVISION_CODE = "division_code";
    public static final String ALERT = "alert";
    public static final String CUSTOMERTYPE = "CustomerType";
    public static final String COMPANYNAME = "CompanyName";
    public static final String CONTACT_NAME = "contact_name";
    public static final String STATE = "state";
    public static final String AGENTID = "agentID";
    public static final String FSSAI = "fssai";
    public static final String EMAIL_ID = "email_id";
    public static final String CUSTID = "CustId";
    public static final String CUSTOMERTYPEID = "CustomerTypeID";
    public static final String AREAID = "AreaID";
    public static final String DIVISION_ID = "division_id";
    public static final String AGENTNAME = "agentName";
    public static final String CUSTOMER_CODE = "customer_code";


    public DBCustomerHandler(Context context) {
        super(context, DBNAME, null, DBVERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // SELECT * returns columns in the order declared here, and getAllCustomers reads them by
        // index 0 to 23, so moving or inserting a column shifts every index there. Every column is
        // TEXT, so every value is read back as a string.
        String CREATE_CUSTOMER_TABLE = "CREATE TABLE "
                + TABLE_NAME
                + "("

                + EMAIL_ID + " TEXT," +
                PINCODE +" TEXT," +
                CONTACT_NAME +" TEXT," +
                AGENTID +" TEXT," +
                ADDRESS +" TEXT," +
                GST_NAME +" TEXT," +
                CITY +" TEXT," +
                ADDRESS1 + " TEXT," +
                AREAID + " TEXT," +
                MOBILE +" TEXT," +
                DIVISION_ID +" TEXT," +
                AGENTNAME+" TEXT," +
                DL_NO+" TEXT," +
                CUSTOMERTYPE+" TEXT," +
                AREANAME+" TEXT," +
                COMPANYNAME+" TEXT," +
                CUSTID+" TEXT PRIMARY KEY," +
                ALERT+" TEXT," +
                DIVISIONNAME+" TEXT," +
                CUSTOMERTYPEID+" TEXT," +
                STATE+" TEXT," +
                CUSTOMER_CODE+" TEXT," +
                FSSAI+" TEXT," +
                DIVISION_CODE+" TEXT"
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
    public void addCustomer(CustomerModel.Customer cust) {

        // The first call on a device creates the file and runs onCreate. The connection is closed
        // after the insert, and the helper opens it again on the next call.
        SQLiteDatabase db = this.getWritableDatabase();

            // Keys are column names, so the order of these puts does not affect the insert. A
            // getter that returns null stores SQL NULL.
            ContentValues values = new ContentValues();
            values.put(EMAIL_ID, cust.getEmail_id());
            values.put(PINCODE, cust.getPincode());
            values.put(CONTACT_NAME, cust.getContact_name());
            values.put(AGENTID, cust.getAgentID());
            values.put(ADDRESS, cust.getAddress());
            values.put(GST_NAME, cust.getGst_name());
            values.put(CITY, cust.getCity());
            values.put(ADDRESS1, cust.getAddress1());
            values.put(AREAID, cust.getAreaID());
            values.put(MOBILE, cust.getMobile());
            values.put(DIVISION_ID, cust.getDivision_id());
            values.put(AGENTNAME, cust.getAgentName());
            values.put(DL_NO, cust.getDl_no());
            values.put(CUSTOMERTYPE, cust.getCustomerType());
            values.put(AREANAME, cust.getAreaName());
            values.put(COMPANYNAME, cust.getCompanyName());
            // A row whose CustId already exists breaks the primary key. SQLiteDatabase.insert
            // reports that by returning -1 instead of throwing, so the old row stays and this void
            // method passes nothing back. A null CustId is accepted, since a TEXT primary key in
            // SQLite allows NULL.
            values.put(CUSTID, cust.getCustId());
            values.put(ALERT, cust.getAlert());
            values.put(DIVISIONNAME, cust.getDivision_name());
            values.put(CUSTOMERTYPEID, cust.getCustomerTypeID());
            values.put(STATE, cust.getState());
            values.put(CUSTOMER_CODE, cust.getCustomer_code());
            values.put(FSSAI, cust.getFssai());
            values.put(DIVISION_CODE, cust.getDivision_code());

            // Inserting Row
            db.insert(TABLE_NAME, null, values);
            db.close(); // Closing database connection


    }


    // Get the all customer
    public List<CustomerModel.Customer> getAllCustomers() {
        // An empty table yields an empty list, never null.
        List<CustomerModel.Customer> custList = new ArrayList<CustomerModel.Customer>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_NAME;

        SQLiteDatabase db = this.getWritableDatabase();
        // There is no ORDER BY, so rows come back in whatever order SQLite returns them.
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            // moveToFirst has already placed the cursor on the first row, which is why a do-while
            // is used. An empty result skips the loop entirely.
            do {
                CustomerModel.Customer cust = new CustomerModel.Customer();
                cust.setEmail_id(cursor.getString(0));
                cust.setPincode(cursor.getString(1));
                cust.setContact_name(cursor.getString(2));
                cust.setAgentID(cursor.getString(3));
                cust.setAddress(cursor.getString(4));
                cust.setGst_name(cursor.getString(5));
                cust.setCity(cursor.getString(6));
                cust.setAddress1(cursor.getString(7));
                cust.setAreaID(cursor.getString(8));
                cust.setMobile(cursor.getString(9));
                cust.setDivision_id(cursor.getString(10));
                cust.setAgentName(cursor.getString(11));
                cust.setDl_no(cursor.getString(12));
                cust.setCustomerType(cursor.getString(13));
                cust.setAreaName(cursor.getString(14));
                cust.setCompanyName(cursor.getString(15));
                // Indexes follow onCreate: CustId is the seventeenth column declared, hence index
                // 16. A NULL column comes back as null from getString.
                cust.setCustId(cursor.getString(16));
                cust.setAlert(cursor.getString(17));
                cust.setDivision_name(cursor.getString(18));
                cust.setCustomerTypeID(cursor.getString(19));
                cust.setState(cursor.getString(20));
                cust.setCustomer_code(cursor.getString(21));
                cust.setFssai(cursor.getString(22));
                cust.setDivision_code(cursor.getString(23));

                custList.add(cust);
            } while (cursor.moveToNext());
        }

        // This releases the cursor, but the database connection is left open.
        cursor.close();
        // return customer list
        return custList;
    }

    /**
     * Removes every row but keeps the table, so addCustomer can run again straight after without
     * recreating anything.
     */
    public void deleteAllCustomer() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME, null, null);
        db.close();
    }


}
