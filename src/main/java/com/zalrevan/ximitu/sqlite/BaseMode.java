/*
 * Lets a table model describe its table and read or write it through the shared MySQLite helper. A
 * subclass names its table in getTable and its columns in getMap, and getCreateTableSql builds the
 * create statement from them. The other methods pass a table name and values straight to the
 * database, so they can act on any table, not only the subclass's own.
 */
package com.zalrevan.ximitu.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.provider.BaseColumns;

import java.util.List;
import java.util.Map;

public abstract class BaseMode implements BaseColumns {

    public abstract String getTable();

    /**
     * Keys are column names and values are their SQL types; columns appear in the map's iteration
     * order.
     */
    public abstract Map<String, String> getMap();

    protected Map<String, String> map;

    private MySQLite sqLite;

    public String getCreateTableSql() {
        return getCreateSql(getTable(), getMap());
    }

    /**
     * Each instance takes the process-wide helper, so MyApp must be initialized before any model
     * is built.
     */
    public BaseMode() {
        sqLite = MySQLite.getMySQLite();
    }

    /**
     * Joins each entry as "name type," and then swaps the final comma for ")": table "t" with
     * {"a":"text"} gives "create table t(a text," and then "create table t(a text)".
     */
    public String getCreateSql(String tableName, Map<String, String> paramsMap) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("create table ").append(tableName).append("(");
        for (Map.Entry<String, String> entry :
                paramsMap.entrySet()) {
            stringBuffer.append(entry.getKey()).append(" ").append(entry.getValue()).append(",");
        }
        String sql = stringBuffer.toString();
        sql = sql.substring(0, sql.length() - 1) + ")";
        return sql;
    }

    public void insert(String table, ContentValues contentValues) {
        sqLite.getWritableDatabase().insert(table, null, contentValues);
    }

    /**
     * All rows go in one transaction, which is marked successful only after every insert has run.
     */
    public void inserts(String table, List<ContentValues> valuesList) {
        sqLite.getWritableDatabase().beginTransaction();
        for (ContentValues values :
                valuesList) {
            insert(table, values);
        }
        sqLite.getWritableDatabase().setTransactionSuccessful();
        sqLite.getWritableDatabase().endTransaction();
    }

    public void update(String table, ContentValues contentValues, String whereCase, String[] whereSort) {
        sqLite.getWritableDatabase().update(table, contentValues, whereCase, whereSort);
    }

    public void delete(String table, String whereCase, String[] whereSort) {
        sqLite.getWritableDatabase().delete(table, whereCase, whereSort);
    }

    public Cursor look(String sql) {
        return sqLite.getReadableDatabase().rawQuery(sql, null);
    }

    public void clear(String table) {
        sqLite.getWritableDatabase().execSQL("delete from " + table);
    }

    public void deleteTable(String table) {
        sqLite.getWritableDatabase().execSQL("drop table " + table);
    }

    /**
     * 查询表中数据条数
     */
    public long getCount() {
        // Compiles a query with a single value and reads that one long result.
        String SQL_COUNT = "SELECT COUNT(*) FROM " + getTable();
        SQLiteStatement stmt = sqLite.getWritableDatabase().compileStatement(SQL_COUNT);
        long count = stmt.simpleQueryForLong();
        return count;
    }
}
