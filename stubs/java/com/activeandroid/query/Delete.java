/*
 * Stand-in for ActiveAndroid's Delete (not served): new Delete().from(Model.class) deletes the rows
 * that its where clause selects, or all of them.
 */
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Delete {
    public From from(Class<? extends Model> table) {
        return new From(table, true);
    }
}
