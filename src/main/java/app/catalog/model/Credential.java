package app.catalog.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.o1_2;

/**
 * Realm-persisted pair. o1_2 requires only the getters k() and e(), and either may return null.
 */
public class Credential extends RealmObject implements o1_2 {
    public String username;
    public String password;

    public Credential() {
        // Only Realm's proxy subclasses take this branch
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).M();
        }
    }

    @Override
    public String k() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String e() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
