/*
 * Keeps a local SQLite copy of order records in one table, with every field stored as text.
 * Callers build the helper with a Context: addOrders writes one OrderDetails per call,
 * getAllOrders reads every row back into OrderDetails objects, and deleteAllOrders empties the
 * table. The framework runs onCreate the first time the database is opened and onUpgrade when
 * DBVERSION is higher than the stored version. getAllOrders reads columns by position, so it
 * depends on the column order set in onCreate.
 */
package com.fenvidor.mahaveersales.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenvidor.mahaveersales.model.OrderDetails;

import java.util.ArrayList;
import java.util.List;

public class DBOrdersHandler extends SQLiteOpenHelper {

    public static final String DBNAME = "MAHAVEER_ORDERS";
    /**
     * Raising this value makes the framework call onUpgrade on the next open, which drops and
     * recreates the table and discards every stored order.
     */
    public static final int DBVERSION = 1;
    public static final String TABLE_NAME = "ORDERSLIST";

    public static final String EMAIL_ID = "email_id";
    public static final String ORDERID = "orderId";
    public static final String CITY = "city";
    public static final String LATITUDE = "latitude";
    public static final String MOBILE = "mobile";
    public static final String ORDER_DATE = "order_date";
    public static final String TOTAL_AMOUNT = "total_amount";
    public static final String CREATED_ON = "created_on";
    public static final String COMPANY_NAME = "company_name";
    public static final String STATE = "state";
    public static final String CUSTOMER_CODE = "customer_code";
    public static final String REMARKS = "remarks";
    public static final String LONGITUDE = "longitude";

    public DBOrdersHandler(Context context) {
        super(context, DBNAME, null, DBVERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Columns are declared in the order getAllOrders reads them, indexes 0 to 12, so adding or
        // reordering a column here needs a matching change there. orderId is the primary key, so
        // each order id can be stored only once.
        String query="CREATE TABLE "+TABLE_NAME+
                "("+EMAIL_ID+" TEXT,"+
                ORDERID+" TEXT PRIMARY KEY,"+
                CITY+" TEXT,"+
                LATITUDE+" TEXT,"+
                MOBILE+" TEXT,"+
                ORDER_DATE+" TEXT,"+
                TOTAL_AMOUNT+" TEXT,"+
                CREATED_ON+" TEXT,"+
                COMPANY_NAME+" TEXT,"+
                STATE+" TEXT,"+
                CUSTOMER_CODE+" TEXT,"+
                REMARKS+" TEXT,"+
                LONGITUDE+" TEXT" +")";
        db.execSQL(query);

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // A version change discards all rows instead of migrating them; onCreate then builds an
        // empty table with the current columns.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(sqLiteDatabase);
    }

    public void addOrders(OrderDetails details){

        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues values=new ContentValues();

        values.put(EMAIL_ID, details.getEmail_id());
        values.put(ORDERID, details.getOrderId());
        values.put(CITY, details.getCity());
        values.put(LATITUDE, details.getLatitude());
        values.put(MOBILE, details.getMobile());
        values.put(ORDER_DATE, details.getOrder_date());
        values.put(TOTAL_AMOUNT, details.getTotal_amount());
        values.put(CREATED_ON, details.getCreated_on());
        values.put(COMPANY_NAME, details.getCompany_name());
        values.put(STATE, details.getState());
        values.put(CUSTOMER_CODE, details.getCustomer_code());
        values.put(REMARKS, details.getRemarks());
        values.put(LONGITUDE, details.getLongitude());

        // insert reports a failure, such as a repeated orderId, by returning -1 rather than
        // throwing; the result is ignored, so the call returns normally and the earlier row stays.
        db.insert(TABLE_NAME,null,values);
        // Because the handle is closed after each write, the next call reopens the database
        // through getWritableDatabase.
        db.close();

    }

    public List<OrderDetails> getAllOrders(){
        List<OrderDetails> detailsList = new ArrayList<OrderDetails>();
        String query = "SELECT  * FROM " + TABLE_NAME ;
        SQLiteDatabase db=this.getWritableDatabase();
        Cursor cursor=db.rawQuery(query,null);
        // moveToFirst returns false on an empty table, so the caller gets an empty list, never
        // null.
        if(cursor.moveToFirst()){
            do{
                OrderDetails details=new OrderDetails();
                // Indexes follow the CREATE TABLE order: index 1 is orderId, 6 is total_amount and
                // 12 is longitude.
                details.setEmail_id(cursor.getString(0));
                details.setOrderId(cursor.getString(1));
                details.setCity(cursor.getString(2));
                details.setLatitude(cursor.getString(3));
                details.setMobile(cursor.getString(4));
                details.setOrder_date(cursor.getString(5));
                details.setTotal_amount(cursor.getString(6));
                details.setCreated_on(cursor.getString(7));
                details.setCompany_name(cursor.getString(8));
                details.setState(cursor.getString(9));
                details.setCustomer_code(cursor.getString(10));
                details.setRemarks(cursor.getString(11));
                details.setLongitude(cursor.getString(12));
                detailsList.add(details);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        return detailsList;
    }

    public void deleteAllOrders(){

        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause deletes every row but keeps the table, so later inserts need no
        // onCreate.
        db.delete(TABLE_NAME, null, null);
        db.close();
    }

}
