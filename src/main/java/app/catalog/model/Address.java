/*
 * Realm-persisted postal address held in seven String fields, each both public and reachable
 * through a getter and setter that only read or assign it, with no checks. The no-argument
 * constructor is the one Realm's proxy subclasses run, and there it injects the object context. A
 * plain new Address() is not a RealmObjectProxy, so it skips that step and stays an ordinary Java
 * object.
 */
package app.catalog.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class Address extends RealmObject {
    public String street;
    public String unit;
    public String district;
    public String city;
    public String province;
    public String country;
    public String postalCode;

    /**
     * Built with new, an Address holds null in every field until a setter or a direct field write
     * assigns a value, and no method here trims or checks the text.
     */
    public Address() {
        // Only Realm's proxy subclasses take this branch
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }
}
