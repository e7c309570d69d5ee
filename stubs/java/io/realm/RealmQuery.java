/*
 * Stand-in for Realm Java's RealmQuery: filters the rows of one model class on its public fields.
 */
package io.realm;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmObject> {
    private final List<E> rows;
    private Predicate<E> filter = row -> true;
    private Comparator<E> order;

    RealmQuery(List<E> rows) {
        this.rows = rows;
    }

    /**
     * An unknown field name throws only when findAll runs, not here as in Realm.
     */
    public RealmQuery<E> equalTo(String field, Object value) {
        filter = filter.and(row -> Objects.equals(Realm.read(row, field), value));
        return this;
    }

    public RealmQuery<E> sort(String field) {
        order = Comparator.comparing(row -> (Comparable) Realm.read(row, field), Comparator.nullsLast(Comparator.naturalOrder()));
        return this;
    }

    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        for (E row : rows) {
            if (filter.test(row)) found.add(row);
        }
        if (order != null) found.sort(order);
        return new RealmResults<>(found);
    }

    public E findFirst() {
        List<E> found = findAll();
        return found.isEmpty() ? null : found.get(0);
    }
}
