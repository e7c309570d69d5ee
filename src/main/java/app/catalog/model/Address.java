package app.catalog.model;

import io.realm.RealmObject;
import io.realm.i1_2;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm-persisted address in which every part is a nullable String and none is required. Code that
 * formats an address has to skip the missing parts.
 */
public class Address extends RealmObject implements i1_2 {
    public String street;
    public String unit;
    public String district;
    public String city;
    public String province;
    public String country;
    /**
     * postalCode is a String, so a value such as "01234" keeps its leading zero.
     */
    public String postalCode;

    public Address() {
        // Only Realm's proxy subclasses take this branch
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).M();
        }
    }

    @Override
    public String j() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    @Override
    public String i() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    @Override
    public String l() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    @Override
    public String p() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    @Override
    public String r() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    @Override
    public String o() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    @Override
    public String T() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }
}
