package com.fenvidor.mahaveersales.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenvidor.mahaveersales.model.CustomerTypeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Customer types are kept in their own file, MAHAVEER_CT, with one row per id.
 */
public class DBCustomerTypeHandler extends SQLiteOpenHelper {
    public static final String DBNAME = "MAHAVEER_CT";
    /**
     * Raising this drops and rebuilds CT, which empties it.
     */
    public static final int DBVERSION = 1;
    public static final String TABLE_NAME = "CT";
    public static final String ID = "id";
    public static final String CUSTOMER_TYPE = "customer_type";


    public DBCustomerTypeHandler(Context context) {
        super(context, DBNAME, null, DBVERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // getAllCustomerType reads id at position 0 and customer_type at position 1, so these two
        // columns must stay in this order.
        String CREATE_CT_TABLE = "CREATE TABLE "
                + TABLE_NAME
                + "("
                + ID + " TEXT PRIMARY KEY,"
                + CUSTOMER_TYPE +" TEXT"
                + ")";
        db.execSQL(CREATE_CT_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);

        // Create tables again
        onCreate(db);
    }

    // code to add a new customer type
    public void addCustomerType(CustomerTypeModel.CustomerType customerType) {

            // If the id is already present, insert returns -1 and the old row stays as it was. The
            // caller is not told either way.
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(ID, customerType.getId());
            values.put(CUSTOMER_TYPE, customerType.getCustomer_type());

            // Inserting Row
            db.insert(TABLE_NAME, null, values);
            db.close(); // Closing database connection



    }


    // Get the all customer types
    public List<CustomerTypeModel.CustomerType> getAllCustomerType() {
        List<CustomerTypeModel.CustomerType> customerTypeList = new ArrayList<CustomerTypeModel.CustomerType>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_NAME;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                CustomerTypeModel.CustomerType customerType = new CustomerTypeModel.CustomerType();
                customerType.setId(cursor.getString(0));  // 0 is id
                customerType.setCustomer_type(cursor.getString(1));  // 1 is customer_type

                // Adding customer type to list
                customerTypeList.add(customerType);
            } while (cursor.moveToNext());
        }

        cursor.close();
        // return customer type list
        return customerTypeList;
    }

    // Deleting all customer types
    public void deleteAllCT() {
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause clears every type row but leaves the table in place for new inserts.
        db.delete(TABLE_NAME, null, null);
        db.close();
    }

}
