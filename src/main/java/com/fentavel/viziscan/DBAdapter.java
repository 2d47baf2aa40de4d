/*
 * Wraps one SQLite database holding six tables: per-user sales and stock scan lists, per-user
 * sales and stock history lists, a name/value settings table and a barcode-to-product mapping
 * table. A caller builds the adapter with a Context, calls open() to put the writable database
 * into the shared db field, runs the insert, update, delete and query methods, then calls close().
 * The private DatabaseHelper creates every table the first time the database is opened, and drops
 * and recreates them all on a version change. Query methods hand back Cursors for the caller to
 * close, and several catch exceptions and return null or -1 instead of throwing.
 */
package com.fentavel.viziscan;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBAdapter {

	//---------------------------------------------------------------------------//
	//------------------------------ Tag Filed for DB ---------------------------//
	//---------------------------------------------------------------------------//
	public static final String DB_F_BARCODE_ID = "ID";
	/**
	 * These column names must match the create statements below; many methods spell the same names
	 * as string literals, so renaming a column means changing the create strings, these constants
	 * and those literals together.
	 */
	public static final String DB_F_HISTORY_ID = "HistoryID";
	public static final String DB_F_DATE_TAG = "Date";
	public static final String DB_F_LOCATION_TAG = "Location";
	public static final String DB_F_TIME_TAG = "Time";
	public static final String DB_F_QUANTITY_TAG = "Quantity";
	public static final String DB_F_DESCRIPTION_TAG = "Description";
	public static final String DB_F_BARCODE_TYPE = "BarcodeType";
	public static final String DB_F_BARCODE_TAG = "Barcode";
	public static final String DB_F_BARCODE_IMAGE = "BarcodeImage";
	public static final String DB_F_PRODUCT_ID = "ProductId";
	public static final String DB_F_USER = "User";
	public static final String DB_F_SETTING_NAME = "SettingName";
	public static final String DB_F_SETTING_VALUE = "SettingValue";
	public static final String DB_F_MAPPING_ID = "MappingId";

	private static final String DATABASE_NAME = "ViziScanDB";
	/**
	 * The sales and stock tables hold each user's current list; the two history tables have the
	 * same columns but are keyed by HistoryID.
	 */
	private static final String DB_T_SALES_TABLE = "SaleslistTbl";
	private static final String DB_T_SALES_HISTORY_TABLE = "SalesHistorylistTbl";
	private static final String DB_T_STOCK_TABLE = "StocklistTbl";
	private static final String DB_T_STOCK_HISTORY_TABLE = "StockHistorylistTbl";
	private static final String DB_T_SETTING_LIST_TABLE = "SettingListTbl";
	private static final String DB_T_BARCODE_MAPPING_TABLE = "BarcodeMappingTbl";

	/**
	 * Raising this makes the helper's onUpgrade drop all six tables and recreate them empty, so
	 * every stored scan, setting and mapping is lost.
	 */
	private static final int DATABASE_VERSION = 1;

	/**
	 * db stays null until open() runs, and every CRUD method dereferences it, so open() must come
	 * first.
	 */
	private DatabaseHelper DBHelper;
	private SQLiteDatabase db;

	private final Context context;
	private static final String LOG_TAG = "DBAdapter"; //LogCat tag

	/**
	 * Every column except the key is text not null, so Quantity is kept as text and an insert with
	 * a null value breaks the constraint; db.insert then returns -1 instead of a row ID.
	 */
	private static final String SALES_TABLE_CREATE = 
			"create table " + DB_T_SALES_TABLE +" ( ID integer primary key autoincrement, " + 
					"User text not null, Barcode text not null, " + 
					"BarcodeType text not null, ProductId text not null, " + 
					"Description text not null, Quantity text not null, " + 
					"BarcodeImage text not null, Date text not null, " + 
					"Time text not null, Location text not null);";

	/**
	 * The history tables repeat the list columns under a HistoryID key, which insertSaleHistory
	 * and insertStockHistory read as column 0 when trimming.
	 */
	private static final String SALES_HISTORY_TABLE_CREATE = 
			"create table " + DB_T_SALES_HISTORY_TABLE +" ( HistoryID integer primary key autoincrement, " + 
					"User text not null, Barcode text not null, " + 
					"BarcodeType text not null, ProductId text not null, " + 
					"Description text not null, Quantity text not null, " + 
					"BarcodeImage text not null, Date text not null, " + 
					"Time text not null, Location text not null);";


	private static final String STOCK_TABLE_CREATE = 
			"create table " + DB_T_STOCK_TABLE +" ( ID integer primary key autoincrement, " + 
					"User text not null, Barcode text not null, " + 
					"BarcodeType text not null, ProductId text not null, " + 
					"Description text not null, Quantity text not null, " + 
					"BarcodeImage text not null, Date text not null, " + 
					"Time text not null, Location text not null);";

	private static final String STOCK_HISTORY_TABLE_CREATE =
			"create table " + DB_T_STOCK_HISTORY_TABLE +" ( HistoryID integer primary key autoincrement, " + 
					"User text not null, Barcode text not null, " + 
					"BarcodeType text not null, ProductId text not null, " + 
					"Description text not null, Quantity text not null, " + 
					"BarcodeImage text not null, Date text not null, " + 
					"Time text not null, Location text not null);";

	/**
	 * There is no key or unique constraint; setSetting keeps one row per SettingName by looking
	 * the name up before it inserts.
	 */
	private static final String SETTING_LIST_TABLE_CREATE =
			"create table " + DB_T_SETTING_LIST_TABLE +" ( SettingName text not null , " +
					"SettingValue text not null);";

	/**
	 * Barcode is not unique in the schema; insertMapping checks how many rows a barcode already
	 * has so that each barcode keeps one mapping.
	 */
	private static final String MAPPING_TABLE_CREATE = 
			"create table " + DB_T_BARCODE_MAPPING_TABLE + " ( MappingId integer primary key autoincrement, " +
					"Barcode text not null, " +  "ProductId text not null, Description text not null);";

	//---------------------------------------------------------------------------//
	//-------------------------------- Constructor ------------------------------//
	//---------------------------------------------------------------------------//
	public DBAdapter(Context ctx) 
	{
		// Only the helper is built here; no database is opened until open() is called.
		this.context = ctx;
		DBHelper = new DatabaseHelper(context);
	}

	//---------------------------------------------------------------------------//
	//-------------------------------- Helper Class -----------------------------//
	//---------------------------------------------------------------------------//
	private static class DatabaseHelper extends SQLiteOpenHelper
	{
		DatabaseHelper(Context context)
		{
			// The null CursorFactory makes queries return the default cursor type.
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		/**
		 * SQLiteOpenHelper calls this only when the database file does not yet exist, and it
		 * creates all six tables in one pass.
		 */
		@Override
		public void onCreate(SQLiteDatabase db)
		{
			db.execSQL(SALES_TABLE_CREATE);
			db.execSQL(SALES_HISTORY_TABLE_CREATE);
			db.execSQL(STOCK_TABLE_CREATE);
			db.execSQL(STOCK_HISTORY_TABLE_CREATE);
			db.execSQL(SETTING_LIST_TABLE_CREATE);
			db.execSQL(MAPPING_TABLE_CREATE);
		}

		/**
		 * Runs when the stored version is lower than DATABASE_VERSION. The tables must be dropped
		 * before onCreate because the create statements have no IF NOT EXISTS and would fail on
		 * tables that already exist.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion,
				int newVersion)
		{
			db.execSQL("DROP TABLE IF EXISTS " + DB_T_SALES_TABLE);
			db.execSQL("DROP TABLE IF EXISTS " + DB_T_SALES_HISTORY_TABLE);
			db.execSQL("DROP TABLE IF EXISTS " + DB_T_STOCK_TABLE);
			db.execSQL("DROP TABLE IF EXISTS " + DB_T_STOCK_HISTORY_TABLE);
			db.execSQL("DROP TABLE IF EXISTS " + DB_T_SETTING_LIST_TABLE);
			db.execSQL("DROP TABLE IF EXISTS " + DB_T_BARCODE_MAPPING_TABLE);
			onCreate(db);
		}
	}    

	//---------------------------------------------------------------------------//
	//------------------------- Open & Close Connection -------------------------//
	//---------------------------------------------------------------------------//
	public DBAdapter open() throws SQLException 
	{
		// getWritableDatabase creates or upgrades the file on first use and throws if the database
		// cannot be opened; returning this allows new DBAdapter(ctx).open() in one expression.
		db = DBHelper.getWritableDatabase();
		return this;
	}

	public void close() 
	{
		// Closes the helper's database; db still refers to the closed handle, so any later call
		// needs another open() first.
		DBHelper.close();
	}

	//---------------------------------------------------------------------------//
	//------------------------- Crud operatio of SaleFile-----------------------//
	//---------------------------------------------------------------------------//
	//---insert SaleFile---//
	public long insertSale(String user, String barcode, String barcodeType,
			String productId, String description, String quantity,
			String imageString, String date, String time, String location) 
	{
		// Returns the new row's autoincrement ID, or -1 when the insert fails.
		ContentValues initialValues = new ContentValues();
		initialValues.put("User", user);
		initialValues.put("Barcode", barcode);
		initialValues.put("BarcodeType", barcodeType);
		initialValues.put("ProductId", productId);
		initialValues.put("Description", description);
		initialValues.put("Quantity", quantity);
		initialValues.put("BarcodeImage", imageString);
		initialValues.put("Date", date);
		initialValues.put("Time", time);
		initialValues.put("Location", location);
		return db.insert(DB_T_SALES_TABLE, null, initialValues);
	}

	//---deletes a particular Sale---//
	public boolean deleteSale(long rowId) 
	{
		// rowId is joined into the where clause as a number; true means at least one row with that
		// ID was removed.
		return db.delete(DB_T_SALES_TABLE, DB_F_BARCODE_ID + "=" + rowId, null) > 0;
	}

	public Cursor getSale(String user)
	{
		Cursor cr = null;
		try {
			// Matches rows by User through a bound argument; String.valueOf turns a null user into
			// the text "null", so only rows stored with that text would match. Column 0 of the
			// result is ID, and null is returned if the query throws, so callers must check before
			// use.
			cr = db.query(DB_T_SALES_TABLE, new String[] { "ID", "Barcode",
					"BarcodeType", "ProductId", "Description", "Quantity",
					"BarcodeImage", "Date", "Time", "Location" },
					"User = ?", new String[] { String.valueOf(user) }, null, null, null);
}catch (Exception e){
	e.printStackTrace();
}
		return cr;
	}

	//---retrieves a particular Sale---//
	public Cursor getSale(long rowId)
	{
		// Unlike getSale(String), column 0 here is User and the ID is not returned; the cursor
		// starts before the first row, so call moveToFirst before reading.
		return db.query(DB_T_SALES_TABLE, new String[] { "User", "Barcode",
				"BarcodeType", "ProductId", "Description", "Quantity",
				"BarcodeImage", "Date", "Time", "Location" }, 
				DB_F_BARCODE_ID + "=" + rowId, null, null, null, null);
	}

	//---update a Case--//
	public long updateSale(long rowId, String quantity) 
	{
		// The result is the number of updated rows (0 when no ID matches), or -1 if the update
		// threw.
		long result = -1;
		try {
		ContentValues args = new ContentValues();
		args.put("Quantity", quantity);
		// The ID is written as a quoted literal such as '7'; SQLite applies the integer affinity
		// of ID to it, so it still matches row 7.
		result = db.update(DB_T_SALES_TABLE, args, 
				"ID = '"+ rowId +"'", null);
		}catch (Exception e){
			e.printStackTrace();
		}

		return result;
	}

	//---------------------------------------------------------------------------//
	//------------------------- Crud operatio of Sales History File-----------------------//
	//---------------------------------------------------------------------------//
	//---insert Sale History---//
	public long insertSaleHistory(String user, String barcode, String barcodeType,
			String productId, String description, String quantity,
			String imageString, String date, String time, String location) 
	{
		// Trims this user's history before adding a row. The first (count - 49) rows the cursor
		// returns are deleted, then one row is inserted. With 53 rows, 4 are deleted and the
		// insert leaves 50. Below 50 nothing is deleted, so each user keeps at most 50 rows.
		Cursor cr = getSalesHistory(user);
		// getLong(0) below reads HistoryID because getSalesHistory projects it first; only this
		// user's rows are counted and removed.
		int numCases = cr.getCount();
		cr.moveToFirst();
		if(numCases >= Constants.HISTORYLIST)
		{
			for(int i = 0; i <= (numCases - Constants.HISTORYLIST); i++){
				deleteSalesHistory(cr.getLong(0));
				cr.moveToNext();
			}
		}
		cr.close();


		ContentValues initialValues = new ContentValues();
		initialValues.put("User", user);
		initialValues.put("Barcode", barcode);
		initialValues.put("BarcodeType", barcodeType);
		initialValues.put("ProductId", productId);
		initialValues.put("Description", description);
		initialValues.put("Quantity", quantity);
		initialValues.put("BarcodeImage", imageString);
		initialValues.put("Date", date);
		initialValues.put("Time", time);
		initialValues.put("Location", location);
		return db.insert(DB_T_SALES_HISTORY_TABLE, null, initialValues);
	}

	//---deletes a particular Sale History---//
	public boolean deleteSalesHistory(long rowId) 
	{
		// Deletes by HistoryID, the key that the trim loop in insertSaleHistory passes in.
		return db.delete(DB_T_SALES_HISTORY_TABLE, DB_F_HISTORY_ID + "=" + rowId, null) > 0;
	}
	//---retrieves Sale History---//
	public Cursor getSalesHistory(String user)
	{
		Cursor cr = null;
		try {
			// Column 0 must stay HistoryID, since insertSaleHistory deletes by that index; null is
			// returned if the query throws.
			cr = db.query(DB_T_SALES_HISTORY_TABLE, new String[] { "HistoryID", "Barcode",
					"BarcodeType", "ProductId", "Description", "Quantity",
					"BarcodeImage", "Date", "Time", "Location" },
					"User = ?", new String[] { String.valueOf(user) }, null, null, null);
		}catch (Exception e){
			e.printStackTrace();
		}
		return cr;
	}

	//---------------------------------------------------------------------------//
	//------------------------- Crud operatio of StockFile-----------------------//
	//---------------------------------------------------------------------------//
	//---insert StockFile---//
	public long insertStock(String user, String barcode, String barcodeType,
			String productId, String description, String quantity,
			String imageString, String date, String time, String location) 
	{
		// Same columns and return value as insertSale, written to the stock table; no trimming is
		// done here.
		ContentValues initialValues = new ContentValues();
		initialValues.put("User", user);
		initialValues.put("Barcode", barcode);
		initialValues.put("BarcodeType", barcodeType);
		initialValues.put("ProductId", productId);
		initialValues.put("Description", description);
		initialValues.put("Quantity", quantity);
		initialValues.put("BarcodeImage", imageString);
		initialValues.put("Date", date);
		initialValues.put("Time", time);
		initialValues.put("Location", location);
		return db.insert(DB_T_STOCK_TABLE, null, initialValues);
	}

	//---deletes a particular Stock---//
	public boolean deleteStock(long rowId) 
	{
		// True when at least one stock row with this ID was removed.
		return db.delete(DB_T_STOCK_TABLE, DB_F_BARCODE_ID + "=" + rowId, null) > 0;
	}

	public Cursor getStock(String user)
	{
		Cursor cr = null;
		try {
			// Column 0 is ID; null is returned if the query throws.
			cr = db.query(DB_T_STOCK_TABLE, new String[] { "ID", "Barcode",
					"BarcodeType", "ProductId", "Description", "Quantity",
					"BarcodeImage", "Date", "Time", "Location" },
					"User = ?", new String[] { String.valueOf(user) }, null, null, null);
		}catch (Exception e){
			e.printStackTrace();
		}
		return cr;
	}

	//---retrieves a particular Stock---//
	public Cursor getStock(long rowId)
	{
		// As in getSale(long), column 0 is User and the ID is left out.
		return db.query(DB_T_STOCK_TABLE, new String[] { "User", "Barcode",
				"BarcodeType", "ProductId", "Description", "Quantity",
				"BarcodeImage", "Date", "Time", "Location" }, 
				DB_F_BARCODE_ID + "=" + rowId, null, null, null, null);
	}

	//---update a Stock Case--//
	public long updateStock(long rowId, String quantity) 
	{
		long result = -1;
		try {
		ContentValues args = new ContentValues();
		args.put("Quantity", quantity);
		// The quoted ID matches as in updateSale; the result is the updated-row count, or -1 after
		// a caught exception.
		result = db.update(DB_T_STOCK_TABLE, args, 
				"ID = '"+ rowId +"'", null);
		}catch (Exception e){
			e.printStackTrace();
		}

		return result;
		
	}

	//---------------------------------------------------------------------------//
	//------------------------- Crud operatio of Stock History File-----------------------//
	//---------------------------------------------------------------------------//
	//---insert Stock History---//
	public long insertStockHistory(String user, String barcode, String barcodeType,
			String productId, String description, String quantity,
			String imageString, String date, String time, String location) 
	{
		// Same cap as the sales history: the first rows in cursor order are removed before the
		// insert, so a user holds at most 50 rows afterwards.
		Cursor cr = getStockHistory(user);
		// As in the sales trim, getLong(0) is HistoryID from getStockHistory's projection, and
		// only this user's rows are touched.
		int numCases = cr.getCount();
		cr.moveToFirst();
		if(numCases >= Constants.HISTORYLIST)
		{
			for(int i = 0; i <= (numCases - Constants.HISTORYLIST); i++){
				deleteStockHistory(cr.getLong(0));
				cr.moveToNext();
			}
		}
		cr.close();


		ContentValues initialValues = new ContentValues();
		initialValues.put("User", user);
		initialValues.put("Barcode", barcode);
		initialValues.put("BarcodeType", barcodeType);
		initialValues.put("ProductId", productId);
		initialValues.put("Description", description);
		initialValues.put("Quantity", quantity);
		initialValues.put("BarcodeImage", imageString);
		initialValues.put("Date", date);
		initialValues.put("Time", time);
		initialValues.put("Location", location);
		return db.insert(DB_T_STOCK_HISTORY_TABLE, null, initialValues);
	}

	//---deletes a particular Stock History---//
	public boolean deleteStockHistory(long rowId) 
	{
		// Deletes by HistoryID, as called from the trim loop in insertStockHistory.
		return db.delete(DB_T_STOCK_HISTORY_TABLE, DB_F_HISTORY_ID + "=" + rowId, null) > 0;
	}
	//---retrieves Stock History---//
	public Cursor getStockHistory(String user)
	{
		Cursor cr = null;
		try {
			// Column 0 must stay HistoryID for the trim in insertStockHistory; null is returned if
			// the query throws.
			cr = db.query(DB_T_STOCK_HISTORY_TABLE, new String[] { "HistoryID", "Barcode",
					"BarcodeType", "ProductId", "Description", "Quantity",
					"BarcodeImage", "Date", "Time", "Location" },
					"User = ?", new String[] { String.valueOf(user) }, null, null, null);
		}catch (Exception e){
			e.printStackTrace();
		}
		return cr;
	}

	//---------------------------------------------------------------------------//
	//----------------- Crud operatio of Setting list File-----------------------//
	//---------------------------------------------------------------------------//
	//---setting insert or update---/
	public long setSetting(String settingName, String settingValue)
	{
		// Holds the new row ID after an insert or the updated-row count after an update, so 1 can
		// mean either; -1 means an exception was caught.
		long insertId = -1;
		try {
		Cursor cr = getSetting(settingName);
		// getSetting has already moved to the first row, and moveToFirst here is false only when
		// no row has this name, which chooses insert over update. If getSetting returned null,
		// this call throws and the catch leaves the result at -1.
		if(! cr.moveToFirst()){
			cr.close();
			ContentValues initialValues = new ContentValues();
			initialValues.put("SettingName", settingName);
			initialValues.put("SettingValue", settingValue);

			insertId = db.insert(DB_T_SETTING_LIST_TABLE, null, initialValues);
		}else{
			cr.close();
			insertId = updateSetting(settingName, settingValue);
		}
		}catch (Exception e){
			e.printStackTrace();
		}

		return insertId;
	}

	/**
	 * Changes every row with this name; because setSetting checks before inserting, that is
	 * normally one row.
	 */
	private long updateSetting(String settingName,
			String settingValue) {
		long result = -1;
		try {
		ContentValues args = new ContentValues();
		args.put("SettingValue", settingValue);
		result = db.update(DB_T_SETTING_LIST_TABLE, args, 
				"SettingName = ?", new String[] { String.valueOf(settingName) });
		}catch (Exception e){
			e.printStackTrace();
		}
		return result;

	}

	public boolean deleteSetting(String settingName)
	{
		// Deletes all rows with this name; the result stays false when none existed or the delete
		// threw.
		boolean result = false;
		try {
		if(db.delete(DB_T_SETTING_LIST_TABLE, DB_F_SETTING_NAME + " = ?"
				, new String[] { String.valueOf(settingName) }) > 0) {
			result = true;
		}else {
			result = false;
		}
		}catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}

	public Cursor getSetting(String settingName)
	{
		Cursor mCursor = null;
		try {
			// The distinct flag merges rows with the same name and value. The cursor is moved to
			// the first row before return, so column 1 (SettingValue) can be read at once when a
			// row exists; null is returned if the query throws.
			mCursor = db.query(true, DB_T_SETTING_LIST_TABLE, new String[] {
					DB_F_SETTING_NAME, DB_F_SETTING_VALUE }, "SettingName = ?", new String[] { String.valueOf(settingName) },
					null, null, null, null);
			if (mCursor != null) {
				mCursor.moveToFirst();
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		return mCursor;
	}

	//---------------------------------------------------------------------------//
	//----------------- Crud operatio of Barcode mapping-------------------------//
	//---------------------------------------------------------------------------//
	//---mapping insert or update---/
	public long insertMapping(String barcode, String productId, String description)
	{
		
			// insertId stays -1 when the barcode already has more than one mapping, because
			// neither branch below runs.
			long insertId = -1;
			int numOfRow = 0;
			Cursor cr = getMapping(barcode);
			// A null cursor leaves numOfRow at 0, so the mapping is inserted.
			if(cr != null) {
				numOfRow = cr.getCount();
				cr.close();
			}
			if(numOfRow == 0){
				ContentValues initialValues = new ContentValues();
				initialValues.put("Barcode", barcode);
				initialValues.put("ProductId", productId);
				initialValues.put("Description", description);

				// Returns the new MappingId, or -1 if the insert fails.
				insertId = db.insert(DB_T_BARCODE_MAPPING_TABLE, null, initialValues);
			}else if(numOfRow == 1){
				// With exactly one existing row, its product and description are replaced and the
				// updated-row count (1) is returned rather than a row ID.
				ContentValues initialValues = new ContentValues();
				initialValues.put("ProductId", productId);
				initialValues.put("Description", description);

				insertId = db.update(DB_T_BARCODE_MAPPING_TABLE, initialValues,"Barcode = ?", new String[] { String.valueOf(barcode) });

			}

		return insertId;
	}

	public boolean deleteMapping(String barCode)
	{
		boolean mappingDeleteStatus = false;
		// getMapping projects ProductId, Description, MappingId, so index 2 below is MappingId;
		// only the first matching row is deleted, and false is returned when there is none.
		Cursor cr = getMapping(barCode);
		if(cr != null){
			if(cr.moveToFirst()){
				if(db.delete(DB_T_BARCODE_MAPPING_TABLE, DB_F_MAPPING_ID + "=" + cr.getInt(2), null) > 0){
					mappingDeleteStatus = true;
				}else {
					mappingDeleteStatus = false;
				}
			}
			cr.close();
		}
		return mappingDeleteStatus;
	}

	public Cursor getAllMappings(){
		Cursor cr = null;
		try {
			// Column order here is MappingId, Barcode, ProductId, Description, unlike getMapping;
			// every row is returned, or null if the query throws.
			cr = db.query(DB_T_BARCODE_MAPPING_TABLE, new String[] {"MappingId",
					"Barcode",  "ProductId", "Description" },
					null, null,
					null, null, null);
		}catch (Exception e){
			e.printStackTrace();
		}

		return cr;
	}
	
	public Cursor getMapping(String barcode)
	{
		Cursor cr = null;
		try {
			// Column 2 is MappingId, which deleteMapping reads by index; null is returned if the
			// query throws.
			cr = db.query(DB_T_BARCODE_MAPPING_TABLE, new String[] {"ProductId",
					"Description", "MappingId"},
					"Barcode = ?", new String[] { String.valueOf(barcode) },
					null, null, null);
		}catch (Exception e){
			e.printStackTrace();
		}

		return cr;
	}

}
