/*
 * Table and column name constants for user play entries: id, title, release, role id, creation
 * time and content.
 */
package com.evvenix.lol.data.local.database.table;

public class UserPlayTable {
    public static final String ID = "id";
    public static final String TITLE = "title";
    public static final String RELEASE = "release";
    public static final String ROLEID = "roleid";
    public static final String CREATED = "created";
    public static final String CONTENT = "content";
    public static final String TABLE_NAME = "userplay";
}
