/*
 * Caches subcategories in a three-column SQLite table and looks them up by parent category.
 * addSubCategory inserts one row, getAllSubCategory returns the rows whose category_id equals the
 * given text, and deleteAllSubCategory clears the table. No column is a key, so adding the same
 * subcategory twice gives two matching rows.
 */
package com.fenvidor.mahaveersales.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenvidor.mahaveersales.model.SubCategory;

import java.util.ArrayList;
import java.util.List;

public class DBSubCategoryHandler extends SQLiteOpenHelper {

    public static final String DBNAME = "MAHAVEER_SUBCATEGORY";
    public static final int DBVERSION = 1;
    public static final String TABLE_NAME = "SUBCATEGORY";

    public static final String ID = "subcategory_id";
    public static final String CID = "category_id";
    public static final String NAME = "subcategory_name";

    public DBSubCategoryHandler(Context context) {
        super(context, DBNAME, null, DBVERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // getAllSubCategory reads these columns by index in this order: 0 subcategory_id, 1
        // category_id, 2 subcategory_name.
        String query="CREATE TABLE "+TABLE_NAME+
                "("+ID+" TEXT,"+
                CID+" TEXT,"+
                NAME+" TEXT"+")";
        db.execSQL(query);

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Upgrading drops all cached subcategories; they stay absent until added again.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(sqLiteDatabase);
    }

    public void addSubCategory(SubCategory category){

        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues values=new ContentValues();

        values.put(ID, category.getSubcategory_id());
        values.put(CID, category.getCid());
        values.put(NAME, category.getSubcategory_name());
        db.insert(TABLE_NAME,null,values);
        db.close();

    }

    public List<SubCategory> getAllSubCategory(String cid){
        List<SubCategory> categoryList = new ArrayList<SubCategory>();
        // Matching is exact text equality, so "3" does not match a stored "03" or " 3".
        String query = "SELECT  * FROM " + TABLE_NAME+" where "+CID+"=?";
        // String.valueOf keeps a null id matching the text "null" instead of failing to bind
        String[] args = {String.valueOf(cid)};
        SQLiteDatabase db=this.getWritableDatabase();
        Cursor cursor=db.rawQuery(query,args);
        // A category with no subcategories gives an empty list.
        if(cursor.moveToFirst()){
            do{
                SubCategory category=new SubCategory();
                // Indexes match the column order set in onCreate.
                category.setSubcategory_id(cursor.getString(0));
                category.setCid(cursor.getString(1));
                category.setSubcategory_name(cursor.getString(2));
                categoryList.add(category);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        return categoryList;
    }

    public void deleteAllSubCategory(){

        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause removes every row while keeping the table.
        db.delete(TABLE_NAME, null, null);
        db.close();
    }

}
