package com.ts.meeseva.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Query methods use the handle opened by openDB, so openDB must run before any of them. Each
 * returned Cursor belongs to the caller to close.
 */
public class DataBase extends SQLiteOpenHelper {

	/** The Constant DBname. */
	private static final String DBname = "TS_MEESEVA_DATABASE";

	/** The Constant dbversion. */
	private static final int dbversion = 1;

	/** The district table. */
	private static final String ENG_DIST_MASTER = "dist_eng_master";

	/** The district code column. */
	private static final String ENG_DIST_CODE = "dist_id";

	/** The mandal table. */
	private static final String ENG_MANDAL_MASTER = "mandal_eng_master";

	/** The mandal code column. */
	private static final String ENG_MANDAL_CODE = "mandal_id";

	/** The village table. */
	private static final String ENG_VILLAGE_MASTER ="village_eng_master";

	/** The sqlite db instance. */
	private SQLiteDatabase sqliteDBInstance = null;

	/**
	 * Instantiates a new data base.
	 * 
	 * @param context
	 *            the context
	 */
	public DataBase(Context context) {
		super(context, DBname, null, dbversion);
	}

	/**
	 * Open db. If already open, it is kept as it is.
	 * 
	 * @throws SQLException
	 *             the sQL exception
	 */
	public void openDB() throws SQLException {
		// Repeated calls keep the first handle instead of opening another.
		if (sqliteDBInstance != null) {
			return;
		}
		if (sqliteDBInstance == null)
			sqliteDBInstance = this.getWritableDatabase();
	}

	/**
	 * No tables are created here, so the master tables read below must already be in the database
	 * file.
	 */
	@Override
	public void onCreate(SQLiteDatabase sq) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// This delegates to the empty onCreate, so a version bump changes no tables.
		onCreate(db);
	}

	public void closeDB() {
		if (sqliteDBInstance != null)
			if (sqliteDBInstance.isOpen())
				sqliteDBInstance.close();
	}

	public Cursor getAllEngDistrictData() {

		Cursor cur = sqliteDBInstance.query(ENG_DIST_MASTER, null, null, null,
				null, null, null);
		return cur;
	}

	public Cursor getAllEngMandalData() {

		Cursor cur = sqliteDBInstance.query(ENG_MANDAL_MASTER, null, null,
				null, null, null, null);
		return cur;
	}

	public Cursor getAllEngVillageData() {

		Cursor cur = sqliteDBInstance.query(ENG_VILLAGE_MASTER, null, null, null,
				null, null, null);
		return cur;
	}

	/**
	 * Passing district id to get selected mandals data.
	 * 
	 * @param dist_code
	 *            the dist_code
	 * @return the selected eng mandal data
	 */
	public Cursor getSelectedEngMandalData(String dist_code) {

		// A null code becomes the text "null" through String.valueOf, so the query compares
		// dist_id with that text instead of failing.
		Cursor cur = sqliteDBInstance.query(ENG_MANDAL_MASTER, null,
				ENG_DIST_CODE + "=?", new String[] { String.valueOf(dist_code) },
				null, null, null);
		return cur;
	}


	/**
	 * Passing district id and mandal id to get selected villages data.
	 * 
	 * @param dist_code
	 *            the dist_code
	 * @param mandal_code
	 *            the mandal_code
	 * @return the select village data
	 */
	public Cursor getSelectedEngVillageData(String dist_code, String mandal_code) {

		Cursor cur = sqliteDBInstance.query(ENG_VILLAGE_MASTER, null,
				ENG_DIST_CODE + "=? AND " + ENG_MANDAL_CODE + "=?",
				new String[] { String.valueOf(dist_code), String.valueOf(mandal_code) },
				null, null, null);
		Log.i("village Query", cur.toString());
		return cur;
	}
}
