/*
 * Stand-in for ActiveAndroid's Model (not served): save() inserts or updates the row of this
 * object in its @Table, delete() removes it, getId() is its row id (null until saved).
 */
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;

import java.lang.reflect.Field;
import java.util.Date;

public abstract class Model {
    private Long mId = null;

    public final Long getId() {
        return mId;
    }

    /**
     * ActiveAndroid's save returns the row id; this one returns nothing, so callers read the id
     * through getId().
     */
    public final void save() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : getClass().getFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column == null) continue;
                Object value = ActiveAndroid.toSql(field.get(this));
                if (value == null) values.putNull(column.name());
                else if (value instanceof String) values.put(column.name(), (String) value);
                else values.put(column.name(), ((Number) value).longValue());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        String table = ActiveAndroid.tableName(getClass());
        if (mId == null) {
            mId = ActiveAndroid.getDatabase(getClass()).insertOrThrow(table, null, values);
        } else {
            ActiveAndroid.getDatabase(getClass()).update(table, values, "Id = ?", new String[]{mId.toString()});
        }
    }

    public final void delete() {
        ActiveAndroid.getDatabase(getClass()).delete(ActiveAndroid.tableName(getClass()), "Id = ?", new String[]{mId.toString()});
    }

    /** Fills this object from the current row of the cursor. */
    public final void loadFromCursor(Cursor cursor) throws IllegalAccessException {
        mId = cursor.getLong(cursor.getColumnIndexOrThrow("Id"));
        for (Field field : getClass().getFields()) {
            Column column = field.getAnnotation(Column.class);
            if (column == null) continue;
            int i = cursor.getColumnIndexOrThrow(column.name());
            Class<?> type = field.getType();
            Object value;
            // Only boxed field types are read here, so a primitive int, long or boolean field
            // reaches the throw; ActiveAndroid supports primitive fields.
            if (cursor.isNull(i)) value = null;
            else if (type == String.class) value = cursor.getString(i);
            else if (type == Character.class) value = cursor.getString(i).charAt(0);
            else if (type == Integer.class) value = cursor.getInt(i);
            else if (type == Long.class) value = cursor.getLong(i);
            else if (type == Boolean.class) value = cursor.getInt(i) != 0;
            else if (type == java.sql.Date.class) value = new java.sql.Date(cursor.getLong(i));
            else if (type == Date.class) value = new Date(cursor.getLong(i));
            else throw new IllegalStateException("unsupported column type " + type);
            field.set(this, value);
        }
    }
}
