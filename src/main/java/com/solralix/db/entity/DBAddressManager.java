/*
 * Reads and replaces rows of the db_address table through the handle that AddressDB gives when
 * this singleton is first built. getListById returns the entries whose pid equals a given parent
 * id. insertData wipes the table and writes a new set inside one transaction. Because the handle
 * is captured once in the constructor, a later AddressDB.setDb does not reach this manager.
 */
package com.solralix.db.entity;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solralix.shopping.utils.dLog;

import java.util.ArrayList;

public class DBAddressManager {

	private SQLiteDatabase mDb;
	private static DBAddressManager instance;
	private static final String DBADDRESS_TAG = "DBAddressManager";

	private DBAddressManager(SQLiteDatabase db) {
		mDb = db;
	}

	public synchronized static DBAddressManager getInstance() {
		if (instance == null) {
			instance = new DBAddressManager(AddressDB.getInstance().getDb());
		}
		return instance;
	}

	/**
	 * Binds pid as a query argument and maps each row to an AddressInfo by column name. Any
	 * exception is logged, and the rows read so far are returned, so both an error and no match
	 * can yield an empty list.
	 */
	public ArrayList<AddressInfo> getListById(int pid) {
		ArrayList<AddressInfo> ns = new ArrayList<AddressInfo>();
		Cursor cursor = null;
		try {
			String rsql = "select * from db_address where pid=?";
			dLog.i(DBADDRESS_TAG, "sql:" + rsql);

			cursor = mDb.rawQuery(rsql, new String[] { String.valueOf(pid) });

			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					AddressInfo info = new AddressInfo();
					info.setId(cursor.getInt(cursor
							.getColumnIndexOrThrow("id")));
					info.setName(cursor.getString(cursor
							.getColumnIndexOrThrow("name")));
					info.setPid(cursor.getInt(cursor
							.getColumnIndexOrThrow("pid")));
					info.setRemark(cursor.getString(cursor
							.getColumnIndexOrThrow("remark")));
					ns.add(info);
				}
			}
		} catch (Exception e) {
			dLog.e(DBADDRESS_TAG, "", e);
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return ns;
	}

	/**
	 * Returns false only when something inside the loop throws. In that case endTransaction runs
	 * without setTransactionSuccessful, so the inserts from this call are rolled back. The delete
	 * runs before beginTransaction, outside that rollback.
	 */
	public boolean insertData(ArrayList<DBAddress> list) {
		mDb.execSQL("delete from db_address");
		boolean success = true;
		try {
			mDb.beginTransaction();

			for (DBAddress i : list) {
				ContentValues cv = new ContentValues();
				cv.put("id", i.getId());
				cv.put("name", i.getName());
				cv.put("pid", i.getPid());
				cv.put("remark", i.getRemark());
				mDb.insert("db_address", null, cv);
			}

			mDb.setTransactionSuccessful();
		} catch (Exception e) {
			success = false;
			e.printStackTrace();
			dLog.e("sql_error", "", e);
		} finally {
			mDb.endTransaction();
		}

		return success;

	}
}
