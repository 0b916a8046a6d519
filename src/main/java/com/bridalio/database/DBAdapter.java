package com.bridalio.database;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the app's SQLite database, whose tables are TempDB's CREATE statements. There is one
 * writable database per process, opened with the first attached Context's application context,
 * so that a TempDB built from a Context that Android never attached (such as a
 * new MusicPlayerService()) still gets it.
 */
public class DBAdapter {

	private static final String DATABASE_NAME = "dalratia.db";
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade, which changes nothing, so existing
	 * installs would keep their version 1 tables.
	 */
	private static final int DATABASE_VERSION = 1;

	private static SQLiteDatabase sDatabase;
	/**
	 * The application context the database was opened with.
	 */
	private static Context sApplicationContext;

	private final Context mContext;

	/**
	 * Only keeps the context; the database is opened by openDatabase.
	 */
	public DBAdapter(Context context) {
		mContext = context;
	}

	/**
	 * Returns the process-wide writable database, opening it if it is not open yet or if it
	 * belongs to another application context than this adapter's (which happens only when a
	 * host such as a test runner starts a fresh application in the same process).
	 */
	public SQLiteDatabase openDatabase() {
		// Locked on the class because sDatabase and sApplicationContext are static and shared by
		// every adapter in the process.
		synchronized (DBAdapter.class) {
			if (sDatabase == null || !sDatabase.isOpen()) {
				// The first open must come from an attached context: an unattached wrapper throws
				// when asked for its application context.
				open(mContext.getApplicationContext());
			} else if (isAttached(mContext)
					&& mContext.getApplicationContext() != sApplicationContext) {
				open(mContext.getApplicationContext());
			}
			return sDatabase;
		}
	}

	private static void open(Context applicationContext) {
		sApplicationContext = applicationContext;
		sDatabase = new DatabaseHelper(applicationContext).getWritableDatabase();
	}

	/**
	 * A ContextWrapper that Android never attached has no base context, and asking it for the
	 * application context throws.
	 */
	private static boolean isAttached(Context context) {
		// Any Context that is not a ContextWrapper counts as attached.
		return !(context instanceof ContextWrapper)
				|| ((ContextWrapper) context).getBaseContext() != null;
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// onCreate runs only when the database file does not exist yet, so a table added here
			// reaches existing installs only through onUpgrade.
			db.execSQL(TempDB.CREATE_PLAYLIST_TABLE);
			db.execSQL(TempDB.CREATE_PLAYLIST_TRACK_TABLE);
			db.execSQL(TempDB.CREATE_FAVORITEMIXTAPE);
			db.execSQL(TempDB.CREATE_FAVORITETRACK);
			db.execSQL(TempDB.CREATE_RECMIXTAPE);
			db.execSQL(TempDB.CREATE_RECTRACK);
			db.execSQL(TempDB.CREATE_RADIOPL_TABLE);
			db.execSQL(TempDB.CREATE_RADIOPL_TRACK_TABLE);
			db.execSQL(TempDB.CREATE_DOWNLOAD_TABLE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// There is only version 1.
		}
	}
}
