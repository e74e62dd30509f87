/*
 * Keeps the download task table in two SQLite databases: an in-memory copy that callers read and
 * write directly, and an on-disk file whose rows are loaded into memory at startup.
 * DownloadDBHelper is a lazily created singleton. It applies each insert, update, delete and batch
 * boundary to the memory database, then posts a message with a matching code to a handler on the
 * worker looper, where its callback handles it. On construction it first copies rows from a
 * database left in the SD card's .db folder into the file database, then loads all file rows into
 * memory. DbAccessor wraps one DownloadOpenHelper, whose onCreate and onUpgrade build the shared
 * schema and carry rows over. SpeedSampler keeps a short per-task list of speed samples, and a
 * static listener is told when tasks are added or finished.
 */
package com.tencent.x5gamesdk.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Message;

import com.tencent.x5gamesdk.common.task.TaskBase;
import com.tencent.x5gamesdk.common.utils.LogUtils;
import com.tencent.x5gamesdk.common.utils.SqlUtils;
import com.tencent.x5gamesdk.common.utils.StorageUtils;
import com.tencent.x5gamesdk.core.db.cursor.CursorConverter;
import com.tencent.x5gamesdk.download.task.DatabaseNames;
import com.tencent.x5gamesdk.download.task.SpeedSample;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Groups the database pieces as static nested classes; the outer class itself holds only the
 * change listener that inserts and finished updates trigger.
 */
public final class DownloadDb {

    /**
     * Single static listener: assigning a new one replaces the earlier one, and null means no
     * notifications are sent.
     */
    static DbChangeListener listener;
    public static String providerName = "QBDownloadProvider";

    /**
     * Reads the field once into a local, so a listener cleared by another thread between the null
     * check and the call cannot cause a NullPointerException.
     */
    static void notifyListener() {
        DbChangeListener l = listener;
        if (l != null) {
            l.onChanged();
        }
    }

    /**
     * Callback with no arguments: a listener learns only that the table changed and must re-read
     * it to find out what changed.
     */
    interface DbChangeListener {
        void onChanged();
    }

    /**
     * SQLiteOpenHelper for one database holding the download table; the in-memory database and the
     * file databases all use this class and are told apart by the recreate flag.
     */
    public static class DownloadOpenHelper extends SQLiteOpenHelper {

        /**
         * When true, onCreate builds the table at once, without checking for it or copying rows
         * from elsewhere; DownloadDBHelper sets it only for the in-memory database.
         */
        boolean recreateTable = false;

        public DownloadOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, boolean recreate) {
            super(context, name, factory, version);
            recreateTable = recreate;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Android calls onCreate only for a database that has no stored version, so this runs
            // once per fresh database; a failure is logged and the database still opens, without
            // the table.
            if (recreateTable) {
                try {
                    // The same column list is written out three times in this class; a schema
                    // change has to be made in every copy to keep created, copied and upgraded
                    // tables alike.
                    SqlUtils.execSql(
                            db,
                            new StringBuffer()
                                    .append("CREATE TABLE IF NOT EXISTS ")
                                    .append("download")
                                    .append(" (")
                                    .append("id").append(" INTEGER PRIMARY KEY, ")
                                    .append("url").append(" TEXT, ")
                                    .append("filename").append(" TEXT, ")
                                    .append("filefolderpath").append(" TEXT, ")
                                    .append("totalsize").append(" LONG, ")
                                    .append("downloadsize").append(" LONG, ")
                                    .append("downloadedsize").append(" LONG, ")
                                    .append("status").append(" BYTE, ")
                                    .append("supportresume").append(" INTEGER, ")
                                    .append("createdate").append(" INTEGER, ")
                                    .append("donedate").append(" INTEGER, ")
                                    .append("referer").append(" TEXT DEFAULT '', ")
                                    .append("flag").append(" INTEGER DEFAULT 0,")
                                    .append("costtime").append(" INTEGER, ")
                                    .append("etag").append(" TEXT, ")
                                    .append("threadnum").append(" INTEGER DEFAULT 0,")
                                    .append("annotation").append(" TEXT, ")
                                    .append("annotationext").append(" TEXT, ")
                                    .append("extend_1").append(" INTEGER DEFAULT 0,  ")
                                    .append("extend_2").append(" INTEGER DEFAULT 0,  ")
                                    .append("extend_3").append(" INTEGER DEFAULT 0,  ")
                                    .append("extend_4").append(" INTEGER DEFAULT 0,  ")
                                    .append("extend_5").append(" INTEGER DEFAULT 0,  ")
                                    .append("extend_6").append(" INTEGER DEFAULT 0,  ")
                                    .append("versionname").append(" INTEGER DEFAULT 0,  ")
                                    .append("extend_7").append(" INTEGER DEFAULT 0,  ")
                                    .append("extend_8").append(" INTEGER DEFAULT 0,  ")
                                    .append("extend_9").append(" TEXT DEFAULT 0, ")
                                    .append("startpos1").append(" TEXT DEFAULT 0,  ")
                                    .append("endpos1").append(" TEXT DEFAULT -1,  ")
                                    .append("writepos1").append(" TEXT DEFAULT 0,  ")
                                    .append("startpos2").append(" TEXT DEFAULT 0,  ")
                                    .append("endpos2").append(" TEXT DEFAULT -1,  ")
                                    .append("writepos2").append(" TEXT DEFAULT 0,  ")
                                    .append("startpos3").append(" TEXT DEFAULT 0,  ")
                                    .append("endpos3").append(" TEXT DEFAULT -1,  ")
                                    .append("writepos3").append(" INTEGER DEFAULT 0,  ")
                                    .append("second_extend_1").append(" INTEGER DEFAULT -1,  ")
                                    .append("second_extend_2").append(" INTEGER DEFAULT -1,  ")
                                    .append("second_extend_3").append(" INTEGER DEFAULT -1,  ")
                                    .append("second_extend_4").append(" INTEGER DEFAULT -1,  ")
                                    .append("second_extend_5").append(" INTEGER DEFAULT -1, ")
                                    .append("second_extend_6").append(" TEXT, ")
                                    .append("second_extend_7").append(" TEXT, ")
                                    .append("second_extend_8").append(" TEXT, ")
                                    .append("second_extend_9").append(" TEXT, ")
                                    .append("second_extend_10").append(" TEXT,")
                                    .append("ext_flag").append("  LONG DEFAULT 0,")//扩展字段，固定使用long类型
                                    .append("download_operations").append("  TEXT ").append(");")
                                    .toString());
                } catch (Exception e) {
                    // Each failing step logs its own number, 1 to 5 in onCreate, so the step can
                    // be told apart in the log.
                    LogUtils.info("ZHTAG", "create table error 1, " + e.getMessage());
                    e.printStackTrace();
                }
                try {
                    SqlUtils.execSql(db, "PRAGMA default_cache_size=4096;");
                } catch (Exception e) {
                    LogUtils.info("ZHTAG", "create table error 2, " + e.getMessage());
                    e.printStackTrace();
                }
            } else {
                // Stays false if the check throws, so the create below is still attempted.
                boolean downloadExists = false;
                try {
                    downloadExists = SqlUtils.tableExists(db, "download");
                } catch (Exception e) {
                    LogUtils.info("ZHTAG", "create table error 3, " + e.getMessage());
                    e.printStackTrace();
                }

                if (!downloadExists) {
                    try {
                        SqlUtils.execSql(
                                db,
                                new StringBuffer()
                                        .append("CREATE TABLE IF NOT EXISTS ")
                                        .append("download")
                                        .append(" (")
                                        .append("id").append(" INTEGER PRIMARY KEY, ")
                                        .append("url").append(" TEXT, ")
                                        .append("filename").append(" TEXT, ")
                                        .append("filefolderpath").append(" TEXT, ")
                                        .append("totalsize").append(" LONG, ")
                                        .append("downloadsize").append(" LONG, ")
                                        .append("downloadedsize").append(" LONG, ")
                                        .append("status").append(" BYTE, ")
                                        .append("supportresume").append(" INTEGER, ")
                                        .append("createdate").append(" INTEGER, ")
                                        .append("donedate").append(" INTEGER, ")
                                        .append("referer").append(" TEXT DEFAULT '', ")
                                        .append("flag").append(" INTEGER DEFAULT 0,")
                                        .append("costtime").append(" INTEGER, ")
                                        .append("etag").append(" TEXT, ")
                                        .append("threadnum").append(" INTEGER DEFAULT 0,")
                                        .append("annotation").append(" TEXT, ")
                                        .append("annotationext").append(" TEXT, ")
                                        .append("extend_1").append(" INTEGER DEFAULT 0,  ")
                                        .append("extend_2").append(" INTEGER DEFAULT 0,  ")
                                        .append("extend_3").append(" INTEGER DEFAULT 0,  ")
                                        .append("extend_4").append(" INTEGER DEFAULT 0,  ")
                                        .append("extend_5").append(" INTEGER DEFAULT 0,  ")
                                        .append("extend_6").append(" INTEGER DEFAULT 0,  ")
                                        .append("versionname").append(" INTEGER DEFAULT 0,  ")
                                        .append("extend_7").append(" INTEGER DEFAULT 0,  ")
                                        .append("extend_8").append(" INTEGER DEFAULT 0,  ")
                                        .append("extend_9").append(" TEXT DEFAULT 0, ")
                                        .append("startpos1").append(" TEXT DEFAULT 0,  ")
                                        .append("endpos1").append(" TEXT DEFAULT -1,  ")
                                        .append("writepos1").append(" TEXT DEFAULT 0,  ")
                                        .append("startpos2").append(" TEXT DEFAULT 0,  ")
                                        .append("endpos2").append(" TEXT DEFAULT -1,  ")
                                        .append("writepos2").append(" TEXT DEFAULT 0,  ")
                                        .append("startpos3").append(" TEXT DEFAULT 0,  ")
                                        .append("endpos3").append(" TEXT DEFAULT -1,  ")
                                        .append("writepos3").append(" INTEGER DEFAULT 0,  ")
                                        .append("second_extend_1").append(" INTEGER DEFAULT -1,  ")
                                        .append("second_extend_2").append(" INTEGER DEFAULT -1,  ")
                                        .append("second_extend_3").append(" INTEGER DEFAULT -1,  ")
                                        .append("second_extend_4").append(" INTEGER DEFAULT -1,  ")
                                        .append("second_extend_5").append(" INTEGER DEFAULT -1, ")
                                        .append("second_extend_6").append(" TEXT, ")
                                        .append("second_extend_7").append(" TEXT, ")
                                        .append("second_extend_8").append(" TEXT, ")
                                        .append("second_extend_9").append(" TEXT, ")
                                        .append("second_extend_10").append(" TEXT,")
                                        .append("ext_flag").append("  LONG DEFAULT 0,")//扩展字段，固定使用long类型
                                        .append("download_operations").append("  TEXT ").append(");")
                                        .toString());

                        // When a fresh file database is created and the database behind
                        // TaskDatabase.dbAccessor already has a download table, its rows are
                        // copied in so existing tasks carry over; without such an accessor the new
                        // table starts empty.
                        if (TaskDatabase.dbAccessor != null && SqlUtils.tableExists(TaskDatabase.dbAccessor.getDatabase(), "download")) {
                            // copy the existing download rows into the new table
                            Cursor cursor = null;
                            try {
                                cursor = SqlUtils.query(TaskDatabase.dbAccessor.getDatabase(), "download", null, null);
                                if (cursor != null) {
                                    // All inserts share one transaction on the new database, and
                                    // endTransaction in the finally block runs whether the loop
                                    // finished or threw.
                                    SqlUtils.beginTransaction(db);
                                    while (cursor.moveToNext()) {
                                        SqlUtils.insert(db, "download", CursorConverter.toContentValues(cursor));
                                    }
                                }
                            } catch (Exception e) {
                                // A failed copy is only printed; the table created above is kept.
                                e.printStackTrace();
                            } finally {
                                if (cursor != null) {
                                    cursor.close();
                                }
                                try {
                                    SqlUtils.endTransaction(db);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (Exception e) {
                        LogUtils.info("ZHTAG", "create table error 4, " + e.getMessage());
                        e.printStackTrace();
                    }
                }
                try {
                    SqlUtils.execSql(db, "PRAGMA default_cache_size=4096;");
                } catch (Exception e) {
                    LogUtils.info("ZHTAG", "create table error 5, " + e.getMessage());
                    e.printStackTrace();
                }
            }
        }

        /**
         * Rebuilds the table by renaming it, creating the current schema and copying every row
         * back, so old rows get the defaults of any columns the new schema adds.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

            try {
                StringBuffer sbNewDb = new StringBuffer()
                        .append("CREATE TABLE IF NOT EXISTS ")
                        .append("download")
                        .append(" (")
                        .append("id").append(" INTEGER PRIMARY KEY, ")
                        .append("url").append(" TEXT, ")
                        .append("filename").append(" TEXT, ")
                        .append("filefolderpath").append(" TEXT, ")
                        .append("totalsize").append(" LONG, ")
                        .append("downloadsize").append(" LONG, ") // 已下载
                        .append("downloadedsize").append(" LONG, ") // 已下载
                        .append("status").append(" BYTE, ")
                        .append("supportresume").append(" INTEGER, ")
                        .append("createdate").append(" INTEGER, ")
                        .append("donedate").append(" INTEGER, ")
                        .append("referer").append(" TEXT DEFAULT '', ")
                        .append("flag").append(" INTEGER DEFAULT 0,")
                        .append("costtime").append(" INTEGER, ")
                        .append("etag").append(" TEXT, ")
                        .append("threadnum").append(" INTEGER DEFAULT 0,")
                        .append("annotation").append(" TEXT, ")
                        .append("annotationext").append(" TEXT, ")
                        .append("extend_1").append(" INTEGER DEFAULT 0,  ")
                        .append("extend_2").append(" INTEGER DEFAULT 0,  ")
                        .append("extend_3").append(" INTEGER DEFAULT 0,  ")
                        .append("extend_4").append(" INTEGER DEFAULT 0,  ")
                        .append("extend_5").append(" INTEGER DEFAULT 0,  ")
                        .append("extend_6").append(" INTEGER DEFAULT 0,  ")
                        .append("versionname").append(" INTEGER DEFAULT 0,  ")
                        .append("extend_7").append(" INTEGER DEFAULT 0,  ")
                        .append("extend_8").append(" INTEGER DEFAULT 0,  ")
                        .append("extend_9").append(" TEXT DEFAULT 0, ")
                        .append("startpos1").append(" TEXT DEFAULT 0,  ")
                        .append("endpos1").append(" TEXT DEFAULT -1,  ")
                        .append("writepos1").append(" TEXT DEFAULT 0,  ")
                        .append("startpos2").append(" TEXT DEFAULT 0,  ")
                        .append("endpos2").append(" TEXT DEFAULT -1,  ")
                        .append("writepos2").append(" TEXT DEFAULT 0,  ")
                        .append("startpos3").append(" TEXT DEFAULT 0,  ")
                        .append("endpos3").append(" TEXT DEFAULT -1,  ")
                        .append("writepos3").append(" INTEGER DEFAULT 0,  ")
                        .append("second_extend_1").append(" INTEGER DEFAULT -1,  ")
                        .append("second_extend_2").append(" INTEGER DEFAULT -1,  ")
                        .append("second_extend_3").append(" INTEGER DEFAULT -1,  ")
                        .append("second_extend_4").append(" INTEGER DEFAULT -1,  ")
                        .append("second_extend_5").append(" INTEGER DEFAULT -1, ")
                        .append("second_extend_6").append(" TEXT, ")
                        .append("second_extend_7").append(" TEXT, ")
                        .append("second_extend_8").append(" TEXT, ")
                        .append("second_extend_9").append(" TEXT, ")
                        .append("second_extend_10").append(" TEXT,")
                        .append("ext_flag").append("  LONG DEFAULT 0,")//扩展字段，固定使用long类型
                        .append("download_operations").append("  TEXT ").append(");");
                // Renaming first frees the name download, so the CREATE below makes a new table
                // instead of being skipped by IF NOT EXISTS.
                SqlUtils.execSql(db, "ALTER TABLE download RENAME TO download_temp;");
                SqlUtils.execSql(db, sbNewDb.toString());

                Cursor cursor = null;
                try {
                    cursor = SqlUtils
                            .query(db, "download_temp", null, null);
                    if (cursor != null) {
                        SqlUtils.beginTransaction(db);
                        while (cursor.moveToNext()) {
                            SqlUtils.insert(db, "download", CursorConverter.toContentValues(cursor));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Rethrown so the outer catch skips the DROP below; download_temp then
                    // survives with the old rows instead of being deleted after a failed copy.
                    throw e;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                    try {
                        SqlUtils.endTransaction(db);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Reached only when the copy loop finished without throwing.
                SqlUtils.execSql(db, "DROP TABLE download_temp;");

            } catch (Exception e) {
                // Any failure in the rename, create, copy or drop is printed and swallowed, so the
                // helper still finishes opening the database at the new version.
                e.printStackTrace();
            }
            try {
                SqlUtils.execSql(db, "PRAGMA default_cache_size=4096;");
            } catch (Exception e) {
                LogUtils.info("ZHTAG", "upgrate table error 1, " + e.getMessage());
                e.printStackTrace();
            }

        }

        /**
         * The empty body replaces the base class behaviour of throwing on a version downgrade, so
         * a lower requested version opens the existing table as it is.
         */
        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * Per-task store of recent download speed samples, kept in static concurrent maps keyed by
     * task id and shared by all callers.
     */
    public static class SpeedSampler {

        /**
         * Maps a boxed task id to a LinkedList of SpeedSample; each list is locked on itself while
         * it is changed.
         */
        static ConcurrentHashMap samples = new ConcurrentHashMap();
        static ConcurrentHashMap counters = new ConcurrentHashMap();

        /**
         * Creates an empty list the first time an id is seen; containsKey autoboxes the int the
         * same way Integer.valueOf does for put, so both find the same key.
         */
        public static void ensureSamples(int id) {
            if (!samples.containsKey(id)) {
                samples.put(Integer.valueOf(id), new LinkedList());
            }
        }

        public static void addSample(int id, long value) {
            ensureSamples(id);
            // Null only if removeSamples dropped the entry after ensureSamples ran; the new sample
            // is then discarded.
            LinkedList list = (LinkedList) samples.get(Integer.valueOf(id));
            if (list != null) {
                synchronized (list) {
                    // Keeps at most four samples. With four in the list, the oldest is polled,
                    // leaving three, and the new one makes four again; with three, nothing is
                    // removed and the list grows to four.
                    if (list.size() > 3) {
                        list.poll();
                    }
                    // Each sample pairs the value with the wall-clock time of this call.
                    list.offer(new SpeedSample(value, System.currentTimeMillis()));
                }
            }
        }


        /**
         * Drops both the sample list and the counter entry for the id; a later addSample starts a
         * fresh list.
         */
        public static void removeSamples(int id) {
            counters.remove(Integer.valueOf(id));
            samples.remove(Integer.valueOf(id));
        }
    }

    /**
     * Owns the file and memory databases. Reads go to memoryDb, and every write is also posted to
     * the handler so the worker thread can act on it.
     */
    public static class DownloadDBHelper {

        /**
         * Created on the first getInstance call and never cleared here; the Context passed on
         * later calls is ignored.
         */
        static DownloadDBHelper instance;

        /**
         * Persistent database named by DatabaseNames.getDbName at schema version 2; at startup its
         * rows fill memoryDb.
         */
        DbAccessor fileDb;
        /**
         * SQLiteOpenHelper with a null name opens a database that lives only in memory, so this
         * copy is empty at each start until restoreTasks fills it.
         */
        public DbAccessor memoryDb;

        /**
         * Highest id handed out so far; 0 means it has not yet been read from the table, which
         * nextId does on first use.
         */
        int lastId = 0;

        /**
         * Bound to the worker looper, so messages from the write methods are handled on the worker
         * thread in the order they were sent.
         */
        Handler handler;

        /**
         * Synchronized so that two threads racing on the first call build only one helper.
         */
        static public synchronized DownloadDBHelper getInstance(Context c) {
            if (instance == null) {
                instance = new DownloadDBHelper(c);
            }
            return instance;
        }

        /**
         * Order matters: migrateSdCardDb must add old rows to fileDb before restoreTasks copies
         * fileDb into memory, or migrated tasks would not show up until the next start.
         */
        DownloadDBHelper(Context c) {
            long t = System.currentTimeMillis();
            fileDb = new DbAccessor(c, DatabaseNames.getDbName(c), 2, false);
            memoryDb = new DbAccessor(c, null, 1, true);
            migrateSdCardDb(c);
            restoreTasks();
            LogUtils.debug("DownloadDBHelper", "DownloadDbInitUseTime=" + (System.currentTimeMillis() - t));
            // The handler is made last. callback is already set here because field initializers
            // run before the constructor body, wherever they stand in the class, and the steps
            // above post no messages.
            handler = new Handler(TaskBase.getWorkerLooper(), callback);
        }

        /**
         * Receives the codes sent by the methods below: 0 insert, 1 delete, 2 update, 3 batch
         * start, 4 batch commit.
         */
        Handler.Callback callback = new DownloadDbCallback(this);

        /**
         * Ids are memoryDb's MAX(id) plus one. Example: rows with ids 3 and 7 give lastId 7 and a
         * return of 8, then 9 on the next call with no query. On an empty table MAX is NULL,
         * getInt reads it as 0, and the first id is 1.
         */
        int nextId() {
            if (lastId == 0) {
                Cursor cursor = null;
                try {
                    cursor = memoryDb.rawQuery("SELECT MAX(id) FROM download;");
                    if (cursor != null && cursor.moveToFirst()) {
                        lastId = cursor.getInt(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            return ++lastId;
        }

        /**
         * Returns -1 for null values, otherwise the new id, even when the insert itself threw and
         * was only printed.
         */
        public int insertTask(ContentValues values) {
            if (values == null) {
                return -1;
            }
            int id = nextId();
            try {
                // The id is written into the caller's ContentValues, and that same object travels
                // in the message, so the caller should not change it after this call.
                values.put("id", Integer.valueOf(id));
                memoryDb.insert("download", values);
                Message msg = new Message();
                msg.what = 0;
                msg.obj = values;
                handler.sendMessage(msg);
                // Listeners hear of every insert at once; updates notify them only when isFinish
                // is set, and deletes never do.
                DownloadDb.notifyListener();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return id;
        }

        /**
         * Returns 0 for null values, -1 if the update threw, and otherwise the number of rows
         * memoryDb changed; the message is posted even when no row matched.
         */
        int updateTask(ContentValues values, int id, boolean isFinish) {
            if (values == null) {
                return 0;
            }
            int count = -1;
            try {
                count = memoryDb.update("download", values, "id=?", new String[]{String.valueOf(id)});
                Message msg = new Message();
                msg.what = 2;
                msg.arg1 = id;
                msg.obj = values;
                handler.sendMessage(msg);
                if (isFinish) {
                    DownloadDb.notifyListener();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return count;
        }

        /**
         * Deletes from memoryDb and posts the id with code 1; no listener is notified.
         */
        public int deleteTask(int id) {
            int count = -1;
            try {
                count = memoryDb.delete("download", "id=?", new String[]{String.valueOf(id)});
                Message msg = new Message();
                msg.what = 1;
                msg.arg1 = id;
                handler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return count;
        }

        /**
         * Reads every row of the file database, not the memory copy, with no filter or order; the
         * caller must close the cursor.
         */
        public Cursor queryAll() throws Exception {
            return fileDb
                    .query("download", null, null);
        }

        /**
         * Copies all fileDb rows, ids included, into memoryDb inside one transaction. It is called
         * only from the constructor, while memoryDb is still empty, so the copied ids do not
         * collide.
         */
        void restoreTasks() {
            Cursor query = null;
            try {
                query = queryAll();
                if (query != null) {
                    memoryDb.beginTransaction();
                    while (query.moveToNext()) {
                        memoryDb.insert("download",
                                CursorConverter
                                        .toContentValues(query));
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            } finally {
                if (query != null) {
                    query.close();
                }

                try {
                    memoryDb.endTransaction();
                } catch (Exception e22) {
                    e22.printStackTrace();
                }
            }
        }

        /**
         * Deletes a file, or a directory after deleting its contents depth-first; a path that is
         * neither, such as one that does not exist, is left alone.
         */
        public static void deleteRecursively(File file) {
            if (file.isFile()) {
                file.delete();
                return;
            }
            if (file.isDirectory()) {
                File[] listFiles = file.listFiles();
                // listFiles returns null when the directory cannot be read; only deleting the
                // directory itself is then tried, and that fails if it still has entries.
                if (listFiles == null || listFiles.length == 0) {
                    file.delete();
                    return;
                }
                for (int i = 0; i < listFiles.length; i++) {
                    deleteRecursively(listFiles[i]);

                }
                file.delete();
            }
        }

        /**
         * Moves tasks from <sdcard>/.db/<db name> into fileDb. For example, with the SD card at
         * /sdcard and a name of tasks.db, it reads /sdcard/.db/tasks.db and locks
         * /sdcard/.db/tasks.db.lock.
         */
        void migrateSdCardDb(Context context) {

            LogUtils.debug("ZAYTAG", "loadDataFromSDCardDB");
            String fileName = new StringBuilder().append(StorageUtils.getSdcardDir().getAbsolutePath()).append(File.separatorChar).append(".db").append(
                    File.separatorChar).append(DatabaseNames.getDbName(context)).toString();
            String fileLockPathName = new StringBuilder().append(fileName).append(".lock").toString();
            if (new File(fileName).exists()) {
                FileLock fileLock = null;
                try {
                    FileChannel channel = new FileOutputStream(fileLockPathName).getChannel();
                    // tryLock does not wait: it returns null when another process holds the lock,
                    // and the migration is skipped this time, leaving the folder for a later
                    // start.
                    fileLock = channel.tryLock();
                    if (fileLock == null) return;

                    Cursor cursor = null;
                    // Opened through DownloadOpenHelper at version 2, so a lower stored version is
                    // upgraded by onUpgrade before its rows are read.
                    DbAccessor sdCardDb = new DbAccessor(context, fileName, 2, false);
                    try {
                        cursor = sdCardDb.query("download", null, null);
                        // Started after the query so all copied inserts share one fileDb
                        // transaction; the finally block ends it even if copying throws.
                        fileDb.beginTransaction();
                        if (cursor != null) {
                            // copy only the tasks whose url is not in the file database yet
                            while (cursor.moveToNext()) {
                                ContentValues values = CursorConverter.toContentValues(cursor);
                                Cursor existing = fileDb.queryColumns("download", null, "url=?",
                                        new String[]{values.getAsString("url")}, null);
                                if (existing != null && existing.moveToFirst()) {
                                    continue;
                                }
                                try {
                                    // The SD card row's id is removed so fileDb assigns a fresh
                                    // INTEGER PRIMARY KEY instead of clashing with an existing id.
                                    values.remove("id");
                                    fileDb.insert("download", values);
                                } catch (Exception e) {
                                    // a row that can't be inserted is skipped
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        sdCardDb.close();
                        if (cursor != null) {
                            cursor.close();
                        }

                        try {
                            fileDb.endTransaction();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Once copying ends, the whole .db folder is deleted, database and lock
                        // file included, whether or not every row was copied; after a successful
                        // delete, later starts find nothing to migrate.
                        fileName = new StringBuilder().append(StorageUtils.getSdcardDir().getAbsolutePath()).append(File.separatorChar).append(
                                ".db").toString();
                        File file = new File(fileName);
                        if (file.exists()) {
                            deleteRecursively(file);
                            LogUtils.debug("ZAYTAG", "loadDataFromSDCardDB delete.");
                        }
                    }
                } catch (FileNotFoundException e) {
                    // Thrown when the lock file cannot be created, for example in a folder that is
                    // not writable; nothing is then copied or deleted.
                    LogUtils.debug("ZAYTAG", new StringBuilder().append("FileNotFoundException 1, ").append(e.getMessage()).toString());
                    e.printStackTrace();
                } catch (IOException e3) {
                    // An I/O error from tryLock lands here, also before any copying.
                    LogUtils.debug("ZAYTAG", new StringBuilder().append("IOException 1, ").append(e3.getMessage()).toString());
                    e3.printStackTrace();
                } finally {

                    // Released last, after the folder is deleted, so the lock covers both the copy
                    // and the cleanup.
                    try {
                        if (fileLock != null) {
                            fileLock.release();
                        }
                    } catch (IOException e4) {
                        e4.printStackTrace();
                    }
                }
            }
        }

        /**
         * Opens a transaction on memoryDb and posts code 3; writes made until commitBatch join it.
         * Android ties a SQLiteDatabase transaction to the thread that began it, so commitBatch
         * must run on the same thread.
         */
        public void startBatch() {
            try {
                memoryDb.beginTransaction();
                Message msg = new Message();
                msg.what = 3;
                handler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Ends memoryDb's transaction and posts code 4; each startBatch needs exactly one matching
         * call.
         */
        public void commitBatch() {
            try {
                memoryDb.endTransaction();
                Message msg = new Message();
                msg.what = 4;
                handler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Thin wrapper over one DownloadOpenHelper: each method fetches the writable database, passes
     * its arguments on to SqlUtils and lets any exception reach the caller.
     */
    public static class DbAccessor {

        DownloadOpenHelper helper;

        /**
         * Only builds the helper. The database opens, and onCreate or onUpgrade run, on the first
         * call that reaches getDatabase; a null name gives an in-memory database.
         */
        public DbAccessor(Context context, String name, int version, boolean recreate) {
            helper = new DownloadOpenHelper(context, name, null, version, recreate);
        }

        public int insert(String table, ContentValues values) throws Exception {
            return SqlUtils.insert(getDatabase(), table, values);
        }

        public int update(String table, ContentValues values, String where, String[] args)
                throws Exception {
            return SqlUtils.update(getDatabase(), table, values, where, args);
        }

        public int delete(String table, String where, String[] args) throws Exception {
            return SqlUtils.delete(getDatabase(), table, where, args);
        }

        public Cursor rawQuery(String sql) throws Exception {
            return SqlUtils.rawQuery(getDatabase(), sql);
        }

        public Cursor query(String table, String where, String orderBy) throws Exception {
            return SqlUtils.query(getDatabase(), table, where, orderBy);
        }

        public Cursor queryColumns(String table, String[] columns, String where, String[] args,
                                   String orderBy) throws Exception {
            return SqlUtils.queryColumns(getDatabase(), table, columns, where, args, orderBy);
        }

        /**
         * SQLiteOpenHelper opens the database on the first call and returns the same open instance
         * after that, until close.
         */
        public SQLiteDatabase getDatabase() throws Exception {
            return helper.getWritableDatabase();
        }

        /**
         * Closes the helper's database; a later getDatabase call would open it again.
         */
        public void close() {
            helper.close();
        }

        /**
         * Must be paired with endTransaction on the same thread, because both act on the one open
         * database that getDatabase returns.
         */
        public void beginTransaction() throws Exception {
            SqlUtils.beginTransaction(getDatabase());
        }

        public void endTransaction() throws Exception {
            SqlUtils.endTransaction(getDatabase());
        }
    }

}
