/*
 * Holds saved rows keyed by oid in their own SQLite database, with nine text columns covering
 * customer, date, total, division, location and remarks. addCartCust writes one row,
 * getAllCartCust returns every stored row as CartCustomer objects, and deleteAllCartCust clears
 * them. Amounts and coordinates are kept as TEXT, so SQLite compares them as strings rather than
 * numbers.
 */
package com.fenvidor.mahaveersales.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenvidor.mahaveersales.model.CartCustomer;

import java.util.ArrayList;
import java.util.List;

public class DBCartCustomerHandler extends SQLiteOpenHelper
{
    /**
     * Increasing this drops CARTCUST on upgrade, discarding every stored row.
     */
    public static final int DBVERSION = 1;
    public static final String DBNAME = "MAHAVEER_CARTCUST";
    public static final String TABLE_NAME = "CARTCUST";
    public static final String OID = "oid";
    public static final String CUSTNAME = "custName";
    public static final String ORDERDATE = "orderDate";
    public static final String TOTALAMT = "totalAmt";
    public static final String CUSTID = "custId";
    public static final String REMARKS = "remarks";
    public static final String DIVISIONID = "divisionId";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";

    public DBCartCustomerHandler(Context context)
    {
        super(context, DBNAME, null, DBVERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // remarks sits last here although its constant comes before divisionId; getAllCartCust
        // reads by position, so index 8 is remarks.
        String query="CREATE TABLE "+TABLE_NAME+"(oid TEXT PRIMARY KEY,custName TEXT,orderDate TEXT,totalAmt TEXT,custId TEXT,divisionId TEXT,latitude TEXT,longitude TEXT,remarks TEXT)";
        db.execSQL(query);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String query="DROP TABLE IF EXISTS "+TABLE_NAME;
        db.execSQL(query);
        onCreate(db);
    }

    public void addCartCust(CartCustomer cartCustomer)
    {
        SQLiteDatabase db=getWritableDatabase();
        // ContentValues matches columns by name, so the put order below need not follow the table
        // order.
        ContentValues values=new ContentValues();
        values.put(OID,cartCustomer.getOid());
        values.put(CUSTNAME,cartCustomer.getCustName());
        values.put(ORDERDATE,cartCustomer.getOrderDate());

        values.put(TOTALAMT,cartCustomer.getTotalAmt());
        values.put(CUSTID,cartCustomer.getCutsId());
        values.put(DIVISIONID,cartCustomer.getDivision_id());
        values.put(LATITUDE,cartCustomer.getLatitude());
        values.put(LONGITUDE,cartCustomer.getLongitude());
        values.put(REMARKS,cartCustomer.getRemarks());

        // oid is the primary key: inserting an existing oid returns -1 and keeps the older row
        // unchanged.
        db.insert(TABLE_NAME,null,values);
        db.close();
    }

    public List<CartCustomer> getAllCartCust()
    {

        List<CartCustomer> cartlist=new ArrayList<CartCustomer>();
        String selectQuery="SELECT  * FROM CARTCUST";

        SQLiteDatabase db=getWritableDatabase();

        Cursor cursor=db.rawQuery(selectQuery,null);

        // An empty table skips the loop and returns an empty list.
        if(cursor.moveToFirst()){
            do{
                CartCustomer cartCustomer = new CartCustomer();

                // Indexes follow the CREATE TABLE order: 4 is custId, 5 divisionId, 6 and 7 the
                // coordinates.
                cartCustomer.setOid(cursor.getString(0));
                cartCustomer.setCustName(cursor.getString(1));
                cartCustomer.setOrderDate(cursor.getString(2));
                cartCustomer.setTotalAmt(cursor.getString(3));
                cartCustomer.setCutsId(cursor.getString(4));
                cartCustomer.setDivision_id(cursor.getString(5));
                cartCustomer.setLatitude(cursor.getString(6));
                cartCustomer.setLongitude(cursor.getString(7));
                cartCustomer.setRemarks(cursor.getString(8));

                cartlist.add(cartCustomer);

            } while(cursor.moveToNext());

        }
        cursor.close();
        return cartlist;
    }


    public void deleteAllCartCust()
    {
        SQLiteDatabase db=getWritableDatabase();
        // Passing no where clause removes every stored row.
        db.delete(TABLE_NAME,null,null);
        db.close();
    }




}
