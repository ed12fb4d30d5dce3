/*
 * Stand-in for Realm's query (see Realm.java): filters one table's rows by their field values.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<E> matches = new ArrayList<>();

    @SuppressWarnings("unchecked")
    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        // Takes the rows when where() is called; Realm instead evaluates the query when findAll
        // runs.
        for (RealmObject row : realm.rows(clazz)) {
            matches.add((E) row);
        }
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        Field field = Realm.field(clazz, fieldName);
        matches.removeIf(row -> !Objects.equals(Realm.value(field, row), value));
        return this;
    }

    /**
     * The largest value of the field among the matches, or null when there are none.
     */
    public Number max(String fieldName) {
        Field field = Realm.field(clazz, fieldName);
        Number max = null;
        for (E row : matches) {
            Number value = (Number) Realm.value(field, row);
            if (max == null || value.doubleValue() > max.doubleValue()) {
                max = value;
            }
        }
        return max;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, clazz, matches);
    }

    public E findFirst() {
        return matches.isEmpty() ? null : matches.get(0);
    }
}
