/*
 * Keeps favorite word pairs in a local SQLite table. Each public method opens a connection through
 * the helper and closes it before returning, so callers such as Dicta can create a new handler for
 * each action. onCreate builds the table with an auto-increment id, and onUpgrade drops and
 * rebuilds it, which discards any stored favorites. getFavoriteWords turns each row into a
 * WordInfo that carries the row id as text, and deleteFavorite later takes that same text to
 * remove the row.
 */
package com.zalsarix.popupdictionary;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {
 
    // Database Version
    private static final int DATABASE_VERSION = 1;
 
    // Database Name
    private static final String DATABASE_NAME = "android_api";
 
    // Favorite words table name
    private static final String TABLE_FAV_WORDS = "favorite_words";
 
    // Favorite words table column names
    private static final String KEY_ID = "id";
    private static final String KEY_FROM_WORD = "fromWord";
    private static final String KEY_TO_WORD = "toWord";
 
    public DatabaseHandler(Context context) {
        // The null cursor factory selects the default cursors. onUpgrade runs only once
        // DATABASE_VERSION is raised above 1.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
 
    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column order id, fromWord, toWord is what getFavoriteWords relies on when it reads
        // getString(0), (1) and (2).
        String CREATE_WORDS_TABLE = "CREATE TABLE " + TABLE_FAV_WORDS + "("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_FROM_WORD + " TEXT,"
                + KEY_TO_WORD + " TEXT)";
        db.execSQL(CREATE_WORDS_TABLE);
    }
 
    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAV_WORDS);
 
        // Create tables again
        onCreate(db);
    }
 
    /**
     * Storing a favorite word pair in database
     * */
    public void addWord(String fromWord, String toWord) {
        SQLiteDatabase db = this.getWritableDatabase();
 
        ContentValues values = new ContentValues();
        values.put(KEY_FROM_WORD, fromWord);
        values.put(KEY_TO_WORD, toWord);
        // Inserting Row
        db.insert(TABLE_FAV_WORDS, null, values);
        // The connection is closed after each insert, so every call opens it again.
        db.close(); // Closing database connection
    }
    
    public List<WordInfo> getFavoriteWords()
    {
    	List<WordInfo> words = new ArrayList<WordInfo>();
    	String selectQuery = "SELECt * FROM " + TABLE_FAV_WORDS;
    	
    	SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        
        cursor.moveToFirst();
        // On an empty table moveToFirst fails and the count is 0, so the method returns an empty
        // list.
        if (cursor.getCount() > 0){
            while(cursor.isAfterLast() == false)
            {
               // Columns 1 and 2 hold the word pair and column 0 holds the id. The id is read as
               // text so it can go straight back to deleteFavorite.
               WordInfo word = new WordInfo(cursor.getString(1), cursor.getString(2), null, cursor.getString(0));
               words.add(word);
               Log.d("TAG", "Index imiz budur agalar :  " + cursor.getString(0));
               cursor.moveToNext();
            }   
         }
        cursor.close();
        db.close(); // Closing database connection
    	return words;
    }
    
    public void deleteFavorite(String favId)
    {
    	String sql = "DELETE FROM " + TABLE_FAV_WORDS + " WHERE " + KEY_ID + "=" + favId;
    	
    	// The id is passed as a bound argument: favId "5" removes the row with id 5, and an id
    	// that matches no row removes nothing.
    	String selection = KEY_ID + " = ?";
    	String[] selectionArgs = { favId };
    	
    	 // Gets the data repository in write mode
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_FAV_WORDS, selection, selectionArgs);
        db.close();
    	
    }
     
    /**
     * Deletes all rows from the favorites table
     * */
    public void resetTables(){
        SQLiteDatabase db = this.getWritableDatabase();
        // Delete All Rows
        db.delete(TABLE_FAV_WORDS, null, null);
        db.close();
    }
 
}
