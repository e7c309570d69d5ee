/*
 * Realm-persisted store row holding a phone, an Integer id, a name, and address parts, email and
 * website as Strings. Each accessor reads or assigns one field, with no formatting or validation.
 * A new instance starts with every field null.
 */
package app.catalog.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm-persisted store row. storeId is a boxed Integer returned by getStoreId(), so it may be null, and
 * unboxing it unchecked throws.
 */
public class Store extends RealmObject {
    /**
     * Kept as text, so a number such as "+44 20 7946 0000" keeps its plus sign and spaces exactly
     * as set.
     */
    public String phone;
    public Integer storeId;
    public String name;
    /**
     * A single String, not the separate Address model, so city, region and zipCode here are
     * independent fields that nothing keeps consistent with it.
     */
    public String address;
    public String city;
    public String region;
    /**
     * A String rather than a number, so a code such as "01234" keeps its leading zero.
     */
    public String zipCode;
    public String email;
    public String website;

    /**
     * Unmanaged instances made with new skip the proxy branch, so storeId starts null until
     * setStoreId assigns it.
     */
    public Store() {
        // Only Realm's proxy subclasses take this branch
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Integer getStoreId() {
        return storeId;
    }

    public void setStoreId(Integer storeId) {
        this.storeId = storeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }
}
