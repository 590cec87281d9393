package com.fenvidor.mahaveersales.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenvidor.mahaveersales.model.Category;

import java.util.ArrayList;
import java.util.List;

/**
 * Categories live in a database file of their own. The table has no key, so adding the same
 * entry twice stores two rows.
 */
public class DBCategoryHandler extends SQLiteOpenHelper {

    public static final String DBNAME = "MAHAVEER_CATEGORY";
    public static final int DBVERSION = 1;
    public static final String TABLE_NAME = "CATEGORY";

    public static final String ID = "category_id";
    public static final String NAME = "category_name";

    public DBCategoryHandler(Context context) {
        super(context, DBNAME, null, DBVERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        String query="CREATE TABLE "+TABLE_NAME+
                "("+ID+" TEXT,"+
                NAME+" TEXT"+")";
        db.execSQL(query);

    }

    /**
     * Raising DBVERSION drops every cached category and recreates the table empty.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(sqLiteDatabase);
    }

    public void addCategory(Category category){

        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues values=new ContentValues();

        values.put(ID, category.getCategory_id());
        values.put(NAME, category.getCategory_name());
        db.insert(TABLE_NAME,null,values);
        db.close();

    }

    /**
     * Returns the categories in insertion order, or an empty list when none are stored. Their
     * subcategory lists are left unset.
     */
    public List<Category> getAllCategory(){
        List<Category> categoryList = new ArrayList<Category>();
        String query = "SELECT  * FROM " + TABLE_NAME;
        SQLiteDatabase db=this.getWritableDatabase();
        Cursor cursor=db.rawQuery(query,null);
        // Fields are read by position, so the indexes must follow the onCreate column order.
        if(cursor.moveToFirst()){
            do{
                Category category=new Category();
                category.setCategory_id(cursor.getString(0));
                category.setCategory_name(cursor.getString(1));
                categoryList.add(category);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        return categoryList;
    }

    public void deleteAllCategory(){

        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME, null, null);
        db.close();
    }

}
