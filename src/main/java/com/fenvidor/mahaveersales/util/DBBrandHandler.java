/*
 * Caches brands in a separate SQLite database with one table linking each brand to a category and
 * subcategory id. addBrands stores a row, getAllBrands returns only rows matching both ids, and
 * deleteAllBrands removes everything. The table has no primary key, so adding the same brand twice
 * stores two rows and both are returned; clearing before reloading avoids that.
 */
package com.fenvidor.mahaveersales.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenvidor.mahaveersales.model.Brands;

import java.util.ArrayList;
import java.util.List;

public class DBBrandHandler extends SQLiteOpenHelper
{
    /**
     * Bumping the version drops the BRANDS table and recreates it empty.
     */
    public static final int DBVERSION = 1;
    public static final String DBNAME = "MAHAVEER_BRANDS";
    public static final String TABLE_NAME = "BRANDS";
    public static final String ID = "brandID";
    public static final String CID="category_id";
    public static final String SID="subcategory_id";
    public static final String NAME = "brandName";

    public DBBrandHandler(Context context)
    {
        super(context, DBNAME, null, DBVERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order here fixes the cursor indexes 0 to 3 read in getAllBrands.
        String query="CREATE TABLE "+TABLE_NAME+"(brandID TEXT,category_id TEXT,subcategory_id TEXT,brandName TEXT)";
        db.execSQL(query);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String query="DROP TABLE IF EXISTS "+TABLE_NAME;
        db.execSQL(query);
        onCreate(db);
    }

    public void addBrands(Brands brand)
    {
        SQLiteDatabase db=getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put(ID,brand.getBrandID());
        values.put(CID,brand.getCid());
        values.put(SID,brand.getSid());
        values.put(NAME,brand.getBrandName());

        db.insert(TABLE_NAME,null,values);
        db.close();
    }

    public List<Brands> getAllBrands(String cid,String sid)
    {

        List<Brands> brandList=new ArrayList<Brands>();
        // Both conditions must match: a brand stored with category 5 and subcategory 2 is returned
        // for (5, 2) but not for (5, 3).
        String selectQuery="SELECT  * FROM BRANDS where category_id=? AND subcategory_id=?";

        SQLiteDatabase db=getWritableDatabase();

        // String.valueOf keeps a null id matching the text "null" instead of failing to bind
        Cursor cursor=db.rawQuery(selectQuery,new String[]{String.valueOf(cid),String.valueOf(sid)});

        if(cursor.moveToFirst()){
            do{
                Brands brand = new Brands();

                brand.setBrandID(cursor.getString(0));
                brand.setCid(cursor.getString(1));
                brand.setSid(cursor.getString(2));
                brand.setBrandName(cursor.getString(3));
                brandList.add(brand);

            } while(cursor.moveToNext());

        }
        cursor.close();
        return brandList;
    }


    public void deleteAllBrands()
    {
        SQLiteDatabase db=getWritableDatabase();
        // A null where clause deletes every brand regardless of category.
        db.delete(TABLE_NAME,null,null);
        db.close();
    }




}
