/*
 * Names for a key/value table stored under the table name "talent".
 */
package com.evvenix.lol.data.local.database.table;

public class UserInfoTable {
    public final static String TABLE_NAME = "talent";
    public final static String KEY = "key";
    public final static String VALUE = "value";

}
