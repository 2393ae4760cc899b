/*
 * Opens the app's "MessageDB" database through one shared helper. When the file is first created,
 * it builds a table for each model class named in TABLES. Each class is loaded by name, built with
 * its no-argument constructor and asked for its create statement.
 */
package com.zalrevan.ximitu.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalrevan.ximitu.MyApp;

public class MySQLite extends SQLiteOpenHelper {

    public static final int VERSION=1;
    public static final String SQL_NAME="MessageDB";

    public static final String[] TABLES = {SearchModel.class.getName()
    };
    private static MySQLite mySQLite;

    /**
     * The helper is created from the application context on the first call, and later calls return
     * the same object.
     */
    public static MySQLite getMySQLite() {
        if (mySQLite == null) {
            mySQLite = new MySQLite(MyApp.app.getApplicationContext());
        }
        return mySQLite;
    }

    private MySQLite(Context context) {
        super(context, SQL_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            for (int i = 0; i < TABLES.length; i++) {
                Class<BaseMode> classData = (Class<BaseMode>) Class.forName(TABLES[i]);
                // The BaseMode constructor calls getMySQLite again, and it gets this same helper
                // back.
                BaseMode baseModel = classData.newInstance();
                db.execSQL(baseModel.getCreateTableSql());
            }
        }catch (Exception e){
            // Failures are only printed, so the first failing class stops the loop and later
            // tables are not created.
            e.printStackTrace();
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}
