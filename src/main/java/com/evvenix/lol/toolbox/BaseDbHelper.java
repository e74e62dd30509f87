/*
 * Installs a prebuilt SQLite database from the app's assets into the app's databases directory and
 * opens it read-only. createDataBase first tries to open any existing copy, and only if that fails
 * does it copy the asset. The asset is copied either as one file or as numbered pieces joined in
 * order, chosen by the suffix-end count. open then lazily opens the copied file and keeps the
 * handle until close. onCreate and onUpgrade are empty because the schema and data come with the
 * copied file.
 */
package com.evvenix.lol.toolbox;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelrodex.base.BaseApplication;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipInputStream;

public class BaseDbHelper extends SQLiteOpenHelper {
	private static final int DB_VERSION = 1;
	private SQLiteDatabase mDB;
	private final Context context;
	private String dbName;
	private String db_asserts_dir="db/";
	/**
	 * Computed once when the class loads, from the parent of the application's files directory, so
	 * BaseApplication.appContext must already be set by then; every instance reads and writes its
	 * database file here.
	 */
	public static String DB_DIR = BaseApplication.appContext.getFilesDir().getParent() + "/databases/";
	
	/**
	 * Index of the last asset piece for chunked copies: with 21, pieces .3h0 through .3h21 are
	 * read, 22 in all. Zero or less selects the single-file copy instead.
	 */
	private int ASSETS_SUFFIX_END = 21;

	public BaseDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version, String db_asserts_dir, int ass_suffix_end) {
		// The factory argument is ignored and null is passed up to SQLiteOpenHelper.
		super(context, name, null, version);
		this.context = context;
		this.dbName = name;
		this.db_asserts_dir = db_asserts_dir;
		this.ASSETS_SUFFIX_END = ass_suffix_end;
	}

	public BaseDbHelper(Context context, String name, String db_asserts_dir,
			int ass_suffix_end) {
		this(context, name, null, DB_VERSION, db_asserts_dir, ass_suffix_end);
	}

	@Override
	public synchronized void close() {
		// Closes the handle opened by open() as well as anything the superclass holds.
		if (mDB != null)
			mDB.close();
		super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase database) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

	}

	public SQLiteDatabase open() {
		// Reopens when never opened or after close(), so open() may be called again after closing;
		// the handle is read-only, so writes through it fail.
		if (mDB == null || !mDB.isOpen())
			mDB = SQLiteDatabase
					.openDatabase(DB_DIR + dbName, null, SQLiteDatabase.OPEN_READONLY);
		return mDB;
	}

	public void createDataBase() throws IOException {
		// A file that exists and opens read-only counts as installed, so a file that is present
		// but cannot be opened is replaced below.
		boolean dbExist = checkDataBase();
		if (dbExist) {
			System.out.println("数据库已经存在");
		} else {

			try {
				File dirs = new File(DB_DIR);
				if (!dirs.exists()) {
					dirs.mkdirs();
				}
				File db = new File(DB_DIR + dbName);
				// Reached only when an existing file could not be opened; removing it makes the
				// copy start from nothing.
				if(db.exists()) {
					db.delete();
				}
				if(ASSETS_SUFFIX_END > 0)
					copyBigDataBase();
				else 
					copyDataBase();

			} catch (IOException e) {
				// Copy failures are printed, not rethrown, so callers get a normal return even
				// when no database was installed.
				e.printStackTrace();
			}
		}
	}

	private boolean checkDataBase() {
		SQLiteDatabase checkDB = null;
		try {
			String myPath = DB_DIR + dbName;
			File dbFile = new File(myPath);
			// A missing file returns false without touching SQLite; a SQLiteException from an
			// unreadable file leaves checkDB null, which also yields false.
			if(!dbFile.exists())
				return false;
			checkDB = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READONLY);

		} catch (SQLiteException e) {
			e.printStackTrace();
		}

		if (checkDB != null) {
			// The probe handle is closed at once; open() creates its own.
			checkDB.close();
		}

		return checkDB != null ? true : false;
	}

	private void copyDataBase() throws IOException {
		InputStream myInput = context.getAssets().open(db_asserts_dir + dbName);

		String outFileName = DB_DIR + dbName;

		OutputStream myOutput = new BufferedOutputStream(new FileOutputStream(
				outFileName));

		byte[] buffer = new byte[8092];
		int length;
		// Copies in 8092-byte reads until read stops returning data; the buffered output is
		// flushed before closing so the last bytes reach the file.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		myOutput.flush();
		myOutput.close();
		myInput.close();

	}
	
	private void copyFromZipFile() throws IOException {
		InputStream is = context.getAssets().open(db_asserts_dir + dbName + ".zip");  
		File file = new File(DB_DIR, dbName);
	    OutputStream outputStream = new FileOutputStream(file.getAbsolutePath());
	    
	    ZipInputStream zin = new ZipInputStream(new BufferedInputStream(is));  
	    try {  
	        while (zin.getNextEntry() != null) {
	        	ByteArrayOutputStream baos = null;
	        	try{
		            baos = new ByteArrayOutputStream();  
		            byte[] buffer = new byte[8092];  
		            int count = 0;  
		            while ((count = zin.read(buffer)) != -1) {  
		                baos.write(buffer, 0, count);  
		            }  
		            baos.writeTo(outputStream);
	        	} catch (Exception e) {
	        		e.printStackTrace();
	        	} finally {
	        		try {
						baos.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
	        	}
	        }  
	    } finally{
	        zin.close();
	        outputStream.flush();
	        outputStream.close();
			is.close();
	    }
	}

	private void copyBigDataBase() throws IOException {
		String outFileName = DB_DIR + dbName;

		// One output stream spans all pieces, so each asset is appended after the previous one and
		// the loop order rebuilds the file byte for byte.
		OutputStream myOutput = new FileOutputStream(outFileName);
		// The +1 makes the bound include ASSETS_SUFFIX_END itself.
		for (int i = 0; i < ASSETS_SUFFIX_END + 1; i++) {
			InputStream myInput = context.getAssets().open(
					db_asserts_dir + dbName + ".3h" + i);

			byte[] buffer = new byte[8092];
			int length;
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}

			myOutput.flush();
			myInput.close();
		}
		myOutput.close();
		System.out.println("数据库已经复制");
	}

}
