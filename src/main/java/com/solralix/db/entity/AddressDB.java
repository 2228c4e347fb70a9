/*
 * Keeps one process-wide writable SQLite handle for the address database, opened lazily through
 * the nested open helper. On first open the helper creates the db_address table with columns id,
 * name, pid and remark. Callers reach the handle through getInstance().getDb(), and setDb can
 * replace it.
 */
package com.solralix.db.entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solralix.shopping.SolralixSpAppliction;

public class AddressDB {
	
	private SQLiteDatabase db;
	
	public static final String TAG = "address_db";
	
	private static final String DATABASE_NAME="solralix_address.db";
	
	private static final int DATABASE_VERSION=1;
	
	private static AddressDB instance;
	
	private AddressDB(SQLiteDatabase db){
		this.db = db;
	}
	
	
	/**
	 * The first call opens the database with the context stored statically in
	 * SolralixSpAppliction.app, so that field must be set before this runs.
	 */
	public static synchronized AddressDB getInstance(){
		if(instance==null){
			instance = new AddressDB(new AppDatabase(SolralixSpAppliction.app, DATABASE_NAME, null, DATABASE_VERSION).getWritableDatabase());
		}
		return instance;
	}
	
	
	public synchronized SQLiteDatabase getDb() {
		return db;
	}

	public void setDb(SQLiteDatabase db) {
		this.db = db;
	}




	static class AppDatabase extends SQLiteOpenHelper{

		public AppDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory,
				int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE db_address (id INTEGER ,name VARCHAR(25),pid INTEGER,remark TEXT);");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			
		}
		
	}
	
	
	
}
