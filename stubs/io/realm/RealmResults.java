/*
 * Stand-in for Realm's query results (see Realm.java). Removing a row from the results deletes it
 * from the realm.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class RealmResults<E extends RealmObject> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<E> rows;

    RealmResults(Realm realm, Class<E> clazz, List<E> rows) {
        this.realm = realm;
        this.clazz = clazz;
        // Unlike Realm's live results, this is a snapshot, so rows added or deleted later don't
        // show here.
        this.rows = new ArrayList<>(rows);
    }

    public int size() {
        return rows.size();
    }

    public E get(int location) {
        return rows.get(location);
    }

    /**
     * Throws IndexOutOfBoundsException when there are no results.
     */
    public E first() {
        return rows.get(0);
    }

    /**
     * Sorts these results in place.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void sort(String fieldName, Sort sortOrder) {
        Field field = Realm.field(clazz, fieldName);
        Comparator<E> ascending = Comparator.comparing(row -> (Comparable) Realm.value(field, row));
        rows.sort(sortOrder == Sort.ASCENDING ? ascending : ascending.reversed());
    }

    public E remove(int location) {
        E row = rows.remove(location);
        realm.delete(row);
        return row;
    }

    /**
     * Does nothing when the results are empty.
     */
    public void removeLast() {
        if (!rows.isEmpty()) {
            remove(rows.size() - 1);
        }
    }

    public void clear() {
        for (E row : rows) {
            realm.delete(row);
        }
        rows.clear();
    }
}
