/*
 * Stand-in for Realm's base class of stored tables (see Realm.java).
 */
package io.realm;

public abstract class RealmObject {
}
