/*
 * Table and column name constants for the userlolhistro table: an id, a target, and the sn and fn
 * columns.
 */
package com.evvenix.lol.data.local.database.table;

public class UserLolHistroTable {
    public static final String ID = "id";
    public static final String SN = "sn";
    public static final String FN = "fn";
    public static final String TARGET = "target";
    public static final String TABLE_NAME = "userlolhistro";
}
