/*
 * Stand-in for Realm's Android library, which no registry here serves and whose native core would
 * not load on a desktop JVM. Rows are kept in memory, one store for each application, with only the
 * calls that RealmController makes.
 */
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

public class Realm {

    private static final Map<Context, Realm> INSTANCES = new WeakHashMap<>();

    private final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();

    /**
     * Every context of one application gets the same store.
     */
    public static synchronized Realm getInstance(Context context) {
        return INSTANCES.computeIfAbsent(context.getApplicationContext(), application -> new Realm());
    }

    /**
     * Rows change at once; the transaction calls only mark where the app groups its writes.
     */
    public void beginTransaction() {
    }

    public void commitTransaction() {
    }

    /**
     * Realm throws IllegalStateException for writes outside a transaction and returns a managed
     * copy; this stub checks neither and stores the object itself.
     */
    public <E extends RealmObject> E copyToRealm(E object) {
        rows(object.getClass()).add(object);
        return object;
    }

    /**
     * Replaces the row whose primary key equals the object's, or adds the object when there is none.
     */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        Field primaryKey = null;
        for (Field field : object.getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                primaryKey = field;
            }
        }
        List<RealmObject> rows = rows(object.getClass());
        for (int i = 0; i < rows.size(); i++) {
            if (Objects.equals(value(primaryKey, rows.get(i)), value(primaryKey, object))) {
                rows.set(i, object);
                return object;
            }
        }
        rows.add(object);
        return object;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    List<RealmObject> rows(Class<?> clazz) {
        return tables.computeIfAbsent(clazz, key -> new ArrayList<>());
    }

    void delete(RealmObject row) {
        rows(row.getClass()).remove(row);
    }

    static Field field(Class<?> clazz, String name) {
        try {
            return clazz.getDeclaredField(name);
        } catch (NoSuchFieldException e) {
            throw new IllegalArgumentException("Field '" + name + "' does not exist in " + clazz.getSimpleName(), e);
        }
    }

    static Object value(Field field, RealmObject row) {
        try {
            field.setAccessible(true);
            return field.get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
