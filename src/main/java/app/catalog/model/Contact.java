package app.catalog.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.k1_2;

/**
 * Realm-persisted contact in which every field is a nullable String. A display name built from
 * first and last name must handle either one being null.
 */
public class Contact extends RealmObject implements k1_2 {
    public String firstName;
    public String lastName;
    public String nickname;
    public String title;
    public String mobile;
    public String email;
    public String avatarUrl;

    public Contact() {
        // Only Realm's proxy subclasses take this branch
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).M();
        }
    }

    /**
     * The getter letters j, i, l, p, r and o repeat those in Address but return different fields.
     * The same letter means nothing across these models.
     */
    @Override
    public String j() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    @Override
    public String i() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    @Override
    public String l() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    @Override
    public String p() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String r() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public String o() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public String Y() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
