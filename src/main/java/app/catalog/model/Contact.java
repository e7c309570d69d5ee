/*
 * Realm-persisted contact record of seven String fields covering names, title, mobile, email and
 * an avatar URL. Each getter returns its field as stored and each setter assigns it unchanged, so
 * nothing here checks formats such as the email or the mobile number. Because the fields are
 * public, callers can also bypass the accessors and write the fields directly.
 */
package app.catalog.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class Contact extends RealmObject {
    public String firstName;
    public String lastName;
    public String nickname;
    public String title;
    public String mobile;
    public String email;
    public String avatarUrl;

    /**
     * A Contact created with new is not a RealmObjectProxy, so it skips context injection and
     * starts with all seven fields null until they are set.
     */
    public Contact() {
        // Only Realm's proxy subclasses take this branch
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
