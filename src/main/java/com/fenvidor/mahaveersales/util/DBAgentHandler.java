/*
 * Keeps a local list of agents in its own SQLite database file holding one two-column table.
 * addAgents writes one row, getAllAgents reads every row back into new Agents objects, and
 * deleteAllAgents empties the table, so a full refresh is a delete followed by repeated adds. Each
 * add and delete opens and then closes its own database handle.
 */
package com.fenvidor.mahaveersales.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenvidor.mahaveersales.model.AgentsModel;

import java.util.ArrayList;
import java.util.List;

public class DBAgentHandler extends SQLiteOpenHelper
{
    /**
     * Raising this makes onUpgrade drop and rebuild the table, losing every stored agent.
     */
    public static final int DBVERSION = 1;
    public static final String DBNAME = "MAHAVEER_AGENT";
    public static final String TABLE_NAME = "AGENT";
    public static final String ID = "id";
    public static final String AGENTNAME = "agentname";

    public DBAgentHandler(Context context)
    {
        super(context, DBNAME, null, DBVERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is the primary key; insert reports a duplicate id by returning -1 instead of
        // throwing, so the first row is kept.
        String query="CREATE TABLE "+TABLE_NAME+"(id TEXT PRIMARY KEY,agentname TEXT)";
        db.execSQL(query);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String query="DROP TABLE IF EXISTS "+TABLE_NAME;
        db.execSQL(query);
        onCreate(db);
    }

    public void addAgents(AgentsModel.Agents agent)
    {
        SQLiteDatabase db=getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put(ID,agent.getId());
        values.put(AGENTNAME,agent.getAgentname());

        db.insert(TABLE_NAME,null,values);
        db.close();
    }

    public List<AgentsModel.Agents> getAllAgents()
    {

        List<AgentsModel.Agents> agentList=new ArrayList<AgentsModel.Agents>();
        // getString(0) and getString(1) below depend on SELECT * yielding id then agentname, the
        // order set in onCreate.
        String selectQuery="SELECT  * FROM AGENT";

        SQLiteDatabase db=getWritableDatabase();

        Cursor cursor=db.rawQuery(selectQuery,null);

        // An empty table makes moveToFirst false, so an empty list is returned.
        if(cursor.moveToFirst()){
            do{
                AgentsModel.Agents agent = new AgentsModel.Agents();

                agent.setId(cursor.getString(0));
                agent.setAgentname(cursor.getString(1));
                agentList.add(agent);

            } while(cursor.moveToNext());
        }
        cursor.close();
        return agentList;
    }


    public void deleteAllAgents()
    {
        SQLiteDatabase db=getWritableDatabase();
        db.delete(TABLE_NAME,null,null);
        db.close();
    }




}
