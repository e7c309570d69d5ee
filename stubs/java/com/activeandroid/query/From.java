/*
 * Stand-in for ActiveAndroid's From (not served): a select or delete on one model's table, with an
 * optional where clause whose values are bound as parameters.
 */
package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

public final class From {
    private final Class<? extends Model> type;
    private final boolean delete;
    private String where;
    private String[] args;
    private String orderBy;

    From(Class<? extends Model> type, boolean delete) {
        this.type = type;
        this.delete = delete;
    }

    public From where(String clause, Object... values) {
        where = clause;
        args = new String[values.length];
        for (int i = 0; i < values.length; i++) args[i] = String.valueOf(ActiveAndroid.toSql(values[i]));
        return this;
    }

    public From orderBy(String order) {
        orderBy = order;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        SQLiteDatabase db = ActiveAndroid.getDatabase(type);
        String table = ActiveAndroid.tableName(type);
        List<T> rows = new ArrayList<>();
        if (delete) {
            db.delete(table, where, args);
            return rows;
        }
        try (Cursor cursor = db.query(table, null, where, args, null, null, orderBy)) {
            while (cursor.moveToNext()) {
                T row = (T) type.getDeclaredConstructor().newInstance();
                row.loadFromCursor(cursor);
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }

    /**
     * ActiveAndroid's executeSingle adds LIMIT 1 to its query. Here every matching row is loaded
     * and the first one kept, which gives the same row but reads the whole result.
     */
    public <T extends Model> T executeSingle() {
        List<T> rows = execute();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public boolean exists() {
        return !execute().isEmpty();
    }
}
