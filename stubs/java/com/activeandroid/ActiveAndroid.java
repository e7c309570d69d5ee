/*
 * Stand-in for ActiveAndroid (not served): opens the app's SQLite database, Application.db, in
 * which each Model class gets its table on first use.
 */
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public final class ActiveAndroid {
    private static SQLiteOpenHelper helper;
    private static final Set<Class<?>> created = new HashSet<>();

    private ActiveAndroid() {
    }

    public static synchronized void initialize(Context context) {
        if (helper != null) helper.close();
        created.clear();
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "Application.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** The database, with the table of the given model class created if it is missing. */
    public static synchronized SQLiteDatabase getDatabase(Class<? extends Model> type) {
        if (helper == null) throw new IllegalStateException("ActiveAndroid.initialize(Context) has not run");
        SQLiteDatabase db = helper.getWritableDatabase();
        // Tables are created here, lazily on the first getDatabase call for each model class,
        // while ActiveAndroid creates them when its database is first opened. CREATE TABLE IF NOT
        // EXISTS never alters a table, so an existing table keeps its original columns.
        if (created.add(type)) {
            String table = tableName(type);
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table + " (Id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : type.getFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column == null) continue;
                sql.append(", ").append(column.name()).append(field.getType() == String.class
                        || field.getType() == Character.class ? " TEXT" : " INTEGER");
            }
            db.execSQL(sql.append(")").toString());
            for (Field field : type.getFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column != null && column.index()) {
                    db.execSQL("CREATE INDEX IF NOT EXISTS index_" + table + "_" + column.name()
                            + " ON " + table + " (" + column.name() + ")");
                }
            }
        }
        return db;
    }

    public static String tableName(Class<?> type) {
        return type.getAnnotation(Table.class).name();
    }

    /** SQLite form of a field value: dates as milliseconds, booleans as 0 or 1. */
    public static Object toSql(Object value) {
        if (value instanceof Date) return ((Date) value).getTime();
        if (value instanceof Boolean) return (Boolean) value ? 1 : 0;
        if (value instanceof Character) return value.toString();
        return value;
    }
}
