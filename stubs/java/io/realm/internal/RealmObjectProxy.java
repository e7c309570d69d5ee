/*
 * Stand-in for Realm Java's generated-proxy interface. Nothing generates proxies here, so no model
 * instance implements it.
 */
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
