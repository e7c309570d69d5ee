/*
 * Stand-in for Realm Java's RealmResults: a read-only snapshot of the rows a query matched.
 */
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {
    private final List<E> rows;

    RealmResults(List<E> rows) {
        this.rows = rows;
    }

    @Override
    public E get(int index) {
        return rows.get(index);
    }

    @Override
    public int size() {
        return rows.size();
    }
}
