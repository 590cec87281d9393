package com.fenvidor.mahaveersales.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenvidor.mahaveersales.model.AddProductModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Cart lines live in their own database file, MAHAVEER_CART, separate from the other handlers'
 * files. The table has no primary key, so two rows for the same product and order can both be
 * stored.
 */
public class DBCartHandler extends SQLiteOpenHelper {
    public static final String DBNAME = "MAHAVEER_CART";
    /**
     * Raising this makes onUpgrade drop and rebuild CART, which discards every stored cart line.
     */
    public static final int DBVERSION = 1;
    public static final String TABLE_NAME = "CART";
    public static final String PROID = "proId";
    public static final String PRONAME = "proName";
    public static final String CUSTID = "custid";
    public static final String QTY = "quantity";
    public static final String MRP = "mrp";
    public static final String SUBTOTAL = "subtotal";
    public static final String TAX = "tax";
    public static final String OID = "oid";


    public DBCartHandler(Context context) {

        super(context, DBNAME, null, DBVERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // SELECT * returns columns in this order, and the readers fetch them by position 0 to 7.
        // Reordering or inserting a column here shifts every index in getAllCart and
        // getOrderCart. Every column is TEXT, so numbers put here come back as strings.
        String CREATE_CART_TABLE = "CREATE TABLE "
                + TABLE_NAME
                + "("
                + PROID + " TEXT,"
                + PRONAME +" TEXT,"
                + CUSTID +" TEXT,"
                + QTY +" TEXT,"
                + MRP +" TEXT,"
                + SUBTOTAL +" TEXT,"
                + TAX + " TEXT,"
                + OID + " TEXT"
                + ")";
        db.execSQL(CREATE_CART_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);

        // Create tables again
        onCreate(db);
    }

    // code to add the new cart
    public void addCart(AddProductModel cart) {
        // On a fresh install, the first call creates the file and runs onCreate.
        SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(PROID, cart.getProId());
            values.put(PRONAME, cart.getProName());
            values.put(CUSTID, cart.getCustid());
            values.put(OID, cart.getOid());
            values.put(MRP, cart.getMrp()); // price
            values.put(SUBTOTAL, cart.getSubTotal());
            values.put(TAX, cart.getTax());
            values.put(QTY, cart.getQuantity());

            // Inserting Row
            db.insert(TABLE_NAME, null, values);
            db.close(); // Closing database connection


    }



    // Get the all cart
    public List<AddProductModel> getAllCart() {
        List<AddProductModel> cartList = new ArrayList<AddProductModel>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_NAME;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                AddProductModel cart = new AddProductModel();
                cart.setProId(cursor.getString(0));  // 0 is proid
                cart.setProName(cursor.getString(1));  // 1 is ProName
                cart.setCustid(cursor.getString(2)); // 2 is custid
                cart.setQuantity(cursor.getString(3)); // 3 is qty
                cart.setMrp(cursor.getString(4)); // 4 is mrp
                cart.setSubTotal(cursor.getString(5)); // 5 is subtotal
                cart.setTax(cursor.getString(6)); // 6 is tax
                cart.setOid(cursor.getString(7)); // 7 is OID
                // Adding cart item to list
                cartList.add(cart);
            } while (cursor.moveToNext());
        }

        cursor.close();
        // return cart list
        return cartList;
    }

    // Get the cart items of one order id
    public List<AddProductModel> getOrderCart(String orderId) {
        List<AddProductModel> cartList = new ArrayList<AddProductModel>();


        // Rows are matched on the oid column, not on custid.
        String selectQuery = "SELECT  * FROM " + TABLE_NAME+" where "+OID+"=?";
        SQLiteDatabase db = this.getWritableDatabase();
        // String.valueOf on a null id yields the text "null", which is then looked up like any
        // other oid.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(orderId)});

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                AddProductModel cart = new AddProductModel();
                cart.setProId(cursor.getString(0));  // 0 is proid
                cart.setProName(cursor.getString(1));  // 1 is ProName
                cart.setCustid(cursor.getString(2)); // 2 is custid
                cart.setQuantity(cursor.getString(3)); // 3 is qty
                cart.setMrp(cursor.getString(4)); // 4 is mrp
                cart.setSubTotal(cursor.getString(5)); // 5 is subtotal
                cart.setTax(cursor.getString(6)); // 6 is tax
                cart.setOid(cursor.getString(7)); // 7 is OID
                // Adding cart item to list
                cartList.add(cart);
            } while (cursor.moveToNext());
        }

        cursor.close();
        // return cart list
        return cartList;
    }


    // Deleting all cart
    public void deleteAllCart() {
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause removes every row but keeps the table.
        db.delete(TABLE_NAME, null, null);
        db.close();
    }


}
