/*
 * Stores a local product catalogue in one SQLite table of text columns and returns the products
 * that match a category, subcategory and brand. addProducts inserts one Product per call.
 * getAllProducts filters with bound parameters and rebuilds Product objects by column index.
 * deleteAllProducts clears the table. The table has no primary key, so a product added twice is
 * stored twice and returned twice.
 */
package com.fenvidor.mahaveersales.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenvidor.mahaveersales.model.Product;

import java.util.ArrayList;
import java.util.List;

public class DBProductHandler extends SQLiteOpenHelper {

    public static final String DBNAME = "MAHAVEER_PRODUCTS";
    /**
     * Raising this value triggers onUpgrade, which wipes all stored products.
     */
    public static final int DBVERSION = 1;
    public static final String TABLE_NAME = "PRODUCTS";

    public static final String ID = "productid";
    public static final String CID = "category_id";
    public static final String SID = "subcategory_id";
    public static final String BID = "brandID";
    public static final String PRICE = "Price";
    public static final String MODEL = "model_code";
    public static final String TAX = "tax";
    public static final String NAME = "product_name";

    public DBProductHandler(Context context) {
        super(context, DBNAME, null, DBVERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // getAllProducts reads these columns by index 0 to 7 in this order, so any change here
        // must be mirrored there.
        String query="CREATE TABLE "+TABLE_NAME+
                "("+ID+" TEXT,"+
                CID+" TEXT,"+
                SID+" TEXT,"+
                BID+" TEXT,"+
                PRICE+" TEXT,"+
                MODEL+" TEXT,"+
                TAX+" TEXT,"+
                NAME+" TEXT"+")";
        db.execSQL(query);

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Stored products are dropped rather than migrated, so they must be inserted again after
        // an upgrade.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(sqLiteDatabase);
    }

    public void addProducts(Product product){

        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put(ID, product.getProductid());
        values.put(CID, product.getCid());
        values.put(SID, product.getSid());
        values.put(BID, product.getBid());
        values.put(PRICE, product.getPrice());
        values.put(MODEL, product.getModel_code());
        values.put(TAX, product.getTax());
        values.put(NAME, product.getProduct_name());
        db.insert(TABLE_NAME,null,values);
        // Closing after each insert means loading many products reopens the database once per
        // call.
        db.close();

    }

    public List<Product> getAllProducts(String mainCategoryId, String subCategoryId, String brandId){
        List<Product> productList = new ArrayList<Product>();
        // All three filters must match exactly as text. For example, ids 2, 5 and 7 return only
        // rows whose category_id is "2", subcategory_id is "5" and brandID is "7". A row that
        // differs in any one of them is left out.
        String query = "SELECT  * FROM " + TABLE_NAME+" where "+
                CID+"=? AND "+
                SID+"=? AND "+
                BID+"=?";
        // String.valueOf keeps a null id matching the text "null" instead of failing to bind
        String[] args = {String.valueOf(mainCategoryId), String.valueOf(subCategoryId), String.valueOf(brandId)};
        SQLiteDatabase db=this.getWritableDatabase();
        Cursor cursor=db.rawQuery(query,args);
        // If no row matches, moveToFirst is false and an empty list is returned.
        if(cursor.moveToFirst()){
            do{
                Product product=new Product();
                // Index 0 is productid, 4 is Price and 7 is product_name, following the CREATE
                // TABLE order.
                product.setProductid(cursor.getString(0));
                product.setCid(cursor.getString(1));
                product.setSid(cursor.getString(2));
                product.setBid(cursor.getString(3));
                product.setPrice(cursor.getString(4));
                product.setModel_code(cursor.getString(5));
                product.setTax(cursor.getString(6));
                product.setProduct_name(cursor.getString(7));
                productList.add(product);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        return productList;
    }

    public void deleteAllProducts(){

        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME, null, null);
        db.close();
    }

}
