package com.pelrodex.lol.activitys.activityzhuangbeimoni.activitylolequipplans;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelrodex.base.BaseApplication;

/**
 * Process-wide helper for lol.db at schema version 5. onCreate creates the old plan table userequip
 * that EquipPlanDao.migrateHistoryPlans reads once (the old plan editor keeps each plan's hero in
 * roleid) and the old talent plan table; onUpgrade does nothing.
 */
public class LolDatabaseHelper extends SQLiteOpenHelper {

  private SQLiteDatabase database;
  private static LolDatabaseHelper instance;

  private LolDatabaseHelper(Context context) {
    super(context, "lol.db", null,5);
    // Opening here means the first getInstance call creates or upgrades the file on the calling
    // thread.
    database = getWritableDatabase();
  }

  /**
   * Synchronized so concurrent first calls build one instance. The context from the first call is
   * kept and later ones are ignored.
   */
  public static synchronized LolDatabaseHelper getInstance(Context context) {
    if (instance == null) {
      instance = new LolDatabaseHelper(context);
    }
    return instance;
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    db.execSQL("create table if not exists userequip(name text,content text,roleid text,created text)");
    db.execSQL("create table if not exists talent(name text primary key,content text,created text)");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
  }


  /**
   * 直接打开应用 databases 目录下的 lol.db
   */
  public SQLiteDatabase openExternalDatabase() {
    // Flag 16 is SQLiteDatabase.NO_LOCALIZED_COLLATORS. The file opens read-write and is not
    // created if absent.
    return SQLiteDatabase.openDatabase(BaseApplication.appContext.getFilesDir().getParent() + "/databases/lol.db", null,
        16);
  }
}
