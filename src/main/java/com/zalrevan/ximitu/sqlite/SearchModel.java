/*
 * Stores a capped history of message records in a SQLite table named "message", with each column
 * declared as TEXT plus an autoincrement key. SearchModel supplies the table name and a
 * column-to-type map through getTable and getMap, and converts SearchBean objects to rows and
 * back. insertHistory evicts the row with the earliest createTime once the table holds 20 rows.
 * updateData treats createTime as the row's identity, and exists treats subject as the row's
 * identity.
 */
package com.zalrevan.ximitu.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchModel extends BaseMode {

    public static final String TABLE_NAME = "message";

    /**
     * Maps each column name to its SQL type. It is static, so every instance shares one map, and
     * the static block below fills it once.
     */
    private static Map<String, String> paramsMap = new HashMap<String, String>();

    private SQLiteDatabase db;

    public SearchModel () {
        // If getWritableDatabase throws IllegalStateException, db stays null. exists reads db
        // directly, so exists needs an instance whose database opened.
        try {
            db = MySQLite.getMySQLite().getWritableDatabase();
        } catch (IllegalStateException e) {//MySQLite.onCreate 建表时的实例只用来取建表语句
        }
    }

    static {
        paramsMap.put(_ID, "integer primary key autoincrement"); // 主键，自增
        paramsMap.put("mainType", "TEXT");
        paramsMap.put("severity", "TEXT");
        paramsMap.put("subType", "TEXT");
        paramsMap.put("subject", "TEXT");
        paramsMap.put("summary", "TEXT");
        paramsMap.put("createTime", "TEXT");
        paramsMap.put("platformType", "TEXT");
        paramsMap.put("actionType", "TEXT");
        paramsMap.put("ssoExtraParams", "TEXT");
        paramsMap.put("isSelecte", "TEXT");
    }
    /**
     * 插入一条新纪录，
     *
     */
    public void insertHistory (SearchBean searchBean) {
        if (searchBean != null) {

            ContentValues values = getContentValues(searchBean);

            // The check uses equality, not >=. At 19 rows the new row is simply added, giving 20.
            // At 20 rows one row is removed and one added, so the count stays 20.
            if (getCount() == 20) {
                String _id = "";
                // createTime is a TEXT column, so "asc" sorts by string order, and the first row
                // is the earliest only if the stored times sort correctly as text.
                String SQL_LOOK_ALL = "select * from " + TABLE_NAME + " order by createTime asc";
                Cursor cursor = look(SQL_LOOK_ALL);
                if (cursor != null) {
                    if (cursor.moveToNext()) {
                        _id = cursor.getString(cursor.getColumnIndex(_ID));

                    }
                    cursor.close();
                }
                // Runs even if the cursor returned no row; in that case _id is still the empty
                // string.
                delete(TABLE_NAME, _ID + "=?", new String[]{_id});
            }

            insert(TABLE_NAME, values);
        }
    }

    public void updateData(SearchBean searchBean) {
        if (searchBean != null) {
            ContentValues values = getContentValues(searchBean);
            // Every row whose createTime equals the bean's value is overwritten, so two records
            // sharing a createTime would both get these values.
            update(TABLE_NAME, values, "createTime=?", new String[]{searchBean.createTime});
        }
    }

    public void deleteAllData() {
        clear(TABLE_NAME);
    }

    /**
     * 查询所有历史记录，并返回结果集
     */
    public List<SearchBean> getAllHistory() {
        List<SearchBean> searchBeanList =
                new ArrayList<SearchBean>();
        // Returns rows newest first by text order of createTime. If look returns null, the result
        // is an empty list.
        String SQL_LOOK_ALL = "select * from " + TABLE_NAME + " order by createTime desc";
        Cursor cursor = look(SQL_LOOK_ALL);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                SearchBean searchBean = new SearchBean();
                searchBean.mainType = cursor.getString(cursor.getColumnIndex("mainType"));
                searchBean.severity = cursor.getString(cursor.getColumnIndex("severity"));
                searchBean.subType = cursor.getString(cursor.getColumnIndex("subType"));
                searchBean.subject = cursor.getString(cursor.getColumnIndex("subject"));
                searchBean.summary =
                        cursor.getString(cursor.getColumnIndex("summary"));
                searchBean.createTime = cursor.getString(cursor.getColumnIndex("createTime"));
                searchBean.platformType = cursor.getString(cursor.getColumnIndex("platformType"));
                searchBean.actionType =
                        cursor.getString(cursor.getColumnIndex("actionType"));
                searchBean.ssoExtraParams = cursor.getString(cursor.getColumnIndex("ssoExtraParams"));
                searchBean.isSelecte = cursor.getString(cursor.getColumnIndex("isSelecte"));
                searchBeanList.add(searchBean);
            }
            cursor.close();
        }
        return searchBeanList;
    }

    /**
     * 判断content是否存在
     */
    public boolean exists(String content) {
        // Matches on subject only. String.valueOf turns a null content into the text "null".
        Cursor c = db.rawQuery("select * from " + TABLE_NAME + " where subject = ?",
                new String[]{String.valueOf(content)});
        if (c == null) return false;
        boolean has = c.moveToNext();
        c.close();
        return has;
    }


    @Override
    public String getTable() {
        return TABLE_NAME;
    }

    @Override
    public Map<String, String> getMap() {
        return paramsMap;
    }

    /**
     * Leaves out _ID, so inserts get an autoincrement key and updates keep the existing key.
     */
    private ContentValues getContentValues(SearchBean searchBean) {
        ContentValues values = new ContentValues();
        values.put("mainType", searchBean.mainType);
        values.put("severity", searchBean.severity);
        values.put("subType", searchBean.subType);
        values.put("subject", searchBean.subject);
        values.put("summary", searchBean.summary);
        values.put("createTime",
                searchBean.createTime);
        values.put("platformType", searchBean.platformType);
        values.put("actionType", searchBean.actionType);
        values.put("ssoExtraParams", searchBean.ssoExtraParams);
        values.put("isSelecte", searchBean.isSelecte);
        return values;
    }
}
