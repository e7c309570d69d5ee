package app.catalog.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm-persisted pair. getUsername() and getPassword() may each return null.
 */
public class Credential extends RealmObject {
    public String username;
    public String password;

    public Credential() {
        // Only Realm's proxy subclasses take this branch
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
