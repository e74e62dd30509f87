/*
 * Table and column names for per-message read tracking: row id, message id, visit time and a read
 * flag.
 */
package com.evvenix.lol.data.local.database.table;

public class ReadTable {
    public static final String ID = "_id";
    public static final String MSG_ID = "msg_id";
    public static final String VISIT_TIME = "visit_time";
    public static final String IS_READ = "is_read";
    public static final String TABLE_NAME = "read";
}
