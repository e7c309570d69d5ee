/*
 * Stand-in for Realm Java's RealmObject (Realm's native libraries run only on Android devices).
 * A model's public fields are its columns; see Realm.
 */
package io.realm;

public abstract class RealmObject {
}
