/*
 * Keeps three SQLite tables: one login row for the current user, a list of networks, and the
 * offers, each tagged with a network ID. Writers open the writable database, make one change and
 * close it. Readers run a SELECT * query and map columns by position into HashMaps, using the key
 * names the activities read, such as "NameOff" or "LinkOff". Because readers rely on column
 * indexes, the column order in onCreate is what ties each index to its field.
 */
package com.talnorel.appcorn.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class DatabaseHandler extends SQLiteOpenHelper {
	/**
	 * Raising this value makes onUpgrade drop all three tables and recreate them empty, so all
	 * stored data is lost.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "anhdroid_appbap";
	private static final String TABLE_LOGIN = "login";
	private static final String TABLE_NET = "net";
	private static final String TABLE_OFFER = "offer";

	/**
	 * Login columns in creation order: MEMBER_ID is index 0, MEMBER_CREDITS is 1 and MEMBER_NAME
	 * is 2.
	 */
	private static final String KEY_ID = "MEMBER_ID";
	private static final String KEY_CREDIT = "MEMBER_CREDITS";
	private static final String KEY_NAME = "MEMBER_NAME";

	private static final String NET_ID = "NET_ID";
	private static final String NET_CAT = "NET_CAT";
	private static final String NET_NAME = "NET_NAME";

	private static final String OFFER_ID = "OFFER_ID";
	private static final String OFFER_NAME = "OFFER_NAME";
	private static final String OFFER_LINK = "OFFER_LINK";
	private static final String OFFER_IMAGE = "OFFER_IMAGE";
	private static final String OFFER_RATE = "OFFER_RATE";
	private static final String OFFER_COUNTRY = "OFFER_COUNTRY";
	/**
	 * This uses the same column name as NET_ID in the net table, but in the offer table it is
	 * declared as TEXT.
	 */
	private static final String OFFER_NET = "NET_ID";

	public DatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);

	}
	/**
	 * Runs once, when the database file is first created. SQLite fills the INTEGER PRIMARY KEY
	 * columns on insert, so the add methods never set them.
	 */
	public void onCreate(SQLiteDatabase db) {
		String CREATE_LOGIN_TABLE = "CREATE TABLE " + TABLE_LOGIN + "("
		+ KEY_ID + " INTEGER PRIMARY KEY," + KEY_CREDIT + " TEXT,"
		+ KEY_NAME + " TEXT" + ")";
		String CREATE_NET_TABLE = "CREATE TABLE " + TABLE_NET + "(" + NET_ID
		+ " INTEGER PRIMARY KEY," + NET_CAT + " TEXT," + NET_NAME
		+ " TEXT" + ")";
		String CREATE_OFFER_TABLE = "CREATE TABLE " + TABLE_OFFER + "("
		+ OFFER_ID + " INTEGER PRIMARY KEY," + OFFER_NAME + " TEXT,"
		+ OFFER_LINK + " TEXT," + OFFER_IMAGE + " TEXT," + OFFER_RATE
		+ " TEXT," + OFFER_COUNTRY + " TEXT," + OFFER_NET + " TEXT" + ")";

		db.execSQL(CREATE_LOGIN_TABLE);
		db.execSQL(CREATE_NET_TABLE);
		db.execSQL(CREATE_OFFER_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_LOGIN);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NET);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_OFFER);
		onCreate(db);
	}

	/**
	 * Appends a row; callers that want a single user must first clear the table with
	 * resetTablesUser.
	 */
	public void addUser(String name, String credit) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_NAME, name); // Name
		values.put(KEY_CREDIT, credit)	;
		db.insert(TABLE_LOGIN, null, values);
		db.close();
	}

	public void addNet(String name, String cat) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(NET_NAME, name); 
		values.put(NET_CAT, cat)	; 
		db.insert(TABLE_NET, null, values);
		db.close();
	}
	/**
	 * The net argument is stored as text in NET_ID and is later matched against the int passed to
	 * getAllOffer.
	 */
	public void addOffer(String name, String image, String link, String rate, String country,String net) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(OFFER_NAME, name); 
		values.put(OFFER_IMAGE, image)	;
		values.put(OFFER_LINK, link)	; 
		values.put(OFFER_RATE, rate); 
		values.put(OFFER_COUNTRY, country)	;
		values.put(OFFER_NET, net)	; 
		db.insert(TABLE_OFFER, null, values);
		db.close();
	}

	/**
	 * Reads only the first login row, taking index 2 as the name and index 1 as the credit; an
	 * empty table returns an empty map.
	 */
	public HashMap<String, String> getUserDetails() {
		HashMap<String, String> user = new HashMap<String, String>();
		String selectQuery = "SELECT  * FROM " + TABLE_LOGIN;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			user.put("name", cursor.getString(2));
			user.put("credits", cursor.getString(1));
		}
		cursor.close();
		db.close();
		return user;
	}
	public ArrayList<HashMap<String, String>> getAllNet() {
		ArrayList<HashMap<String, String>> array = new ArrayList<HashMap<String, String>>();
		SQLiteDatabase database = this.getReadableDatabase();
		String selectQuerry = "SELECT * FROM " + TABLE_NET;
		Cursor c;
		c = database.rawQuery(selectQuerry, null);
		if (c != null) {
			c.moveToFirst();
			// Walks the cursor by its count after moveToFirst. Index 2 is NET_NAME and index 1 is
			// NET_CAT; NET_ID is not returned.
			for (int i = 0; i < c.getCount(); i++) {
				HashMap<String, String> arrNet = new HashMap<String, String>();
				arrNet.put("NameNet",c.getString(2));
				arrNet.put("cat", c.getString(1));
				array.add(arrNet);
				c.moveToNext();
			}
			c.close();

		}
		database.close();
		return array;
	}
	public ArrayList<HashMap<String, String>> getAllOffer(int NetID) {
		ArrayList<HashMap<String, String>> array = new ArrayList<HashMap<String, String>>();
		SQLiteDatabase database = this.getReadableDatabase();
		// The int is concatenated into the WHERE clause; for example, NetID 3 gives "... where
		// NET_ID = 3".
		String selectQuerry = "SELECT * FROM " + TABLE_OFFER + " where " + OFFER_NET + " = " + NetID;
		Cursor c;
		c = database.rawQuery(selectQuerry, null);
		if (c != null) {
			c.moveToFirst();
			for (int i = 0; i < c.getCount(); i++) {
				HashMap<String, String>  arrNet = new HashMap<String, String>();
				// Offer columns by index: 1 is name, 2 link, 3 image, 4 rate and 5 country;
				// OFFER_ID and NET_ID are not copied.
				arrNet.put("NameOff", c.getString(1));
				arrNet.put("Image", c.getString(3));
				arrNet.put("LinkOff", c.getString(2));
				arrNet.put("RateOff", c.getString(4));
				arrNet.put("countryOff", c.getString(5));
				array.add(arrNet);
				c.moveToNext();
			}
			c.close();
		}
		database.close();
		return array;
	}
	/**
	 * Despite its name, this returns only 0 or 1: a login flag read from the first login row.
	 */
	public int getRowCount() {
		String countQuery = "SELECT  * FROM " + TABLE_LOGIN;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);
		int rowCount = 0;
		// No stored user, or a stored "Guest" user, counts as not logged in
		if (!cursor.moveToFirst() || cursor.getString(2).equals("Guest")) rowCount = 0 ;
		else rowCount = 1;
		cursor.close();
		return rowCount;
	}
	
	/**
	 * Counts rows by building a full SELECT * cursor and reading its size.
	 */
	public int getRowCountNet() {
		String countQuery = "SELECT  * FROM " + TABLE_NET;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);
		int rowCount = cursor.getCount();
		db.close();
		cursor.close();
		return rowCount;
	} 
	public int getRowCountOff() {
		String countQuery = "SELECT  * FROM " + TABLE_OFFER;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);
		int rowCount = cursor.getCount();
		db.close();
		cursor.close();
		return rowCount;
	}
	/**
	 * Empties the network and offer tables but leaves the login row, so the user stays signed in
	 * across a data refresh.
	 */
	public void resetTables() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_NET, null, null);
		db.delete(TABLE_OFFER, null, null);	
		db.close();
	}
	public void resetTablesUser() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_LOGIN, null, null);
		db.close();
	}
	public void resetTablesoff() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_OFFER, null, null);
		db.close();
	}
	
	
}
