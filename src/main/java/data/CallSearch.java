package data;

import app.catalog.model.Address;
import app.catalog.model.Contact;
import app.catalog.model.Credential;
import app.catalog.model.Product;
import app.catalog.model.Store;

import io.realm.Realm;
import io.realm.RealmResults;

/**
 * Lookups on the Realm tables that the list workers fill: spammers (Product, the number in title,
 * the industry id in weight, the call type id in price), industries (Contact, id in avatarUrl),
 * call types (Address, id in unit), verified numbers (Credential, number in username) and area
 * codes (Store, code in phone).
 */
public class CallSearch {

    public static Product findProduct(String number, Realm realm) {
        return realm.where(Product.class).equalTo("title", number).findFirst();
    }

    public static Product findProduct(String number, Realm realm, String hcc) {
        for (String form : CallDbHelper.numberForms(number, hcc)) {
            Product product = findProduct(form, realm);
            if (product != null) return product;
        }
        return null;
    }

    public static Address findAddress(String id, Realm realm) {
        return realm.where(Address.class).equalTo("unit", id).findFirst();
    }

    public static Contact findContact(String id, Realm realm) {
        return realm.where(Contact.class).equalTo("avatarUrl", id).findFirst();
    }

    public static Credential findCredential(String number, Realm realm, String hcc) {
        for (String form : CallDbHelper.numberForms(number, hcc)) {
            Credential credential = realm.where(Credential.class).equalTo("username", form).findFirst();
            if (credential != null) return credential;
        }
        return null;
    }

    public static Store findStore(String code, Realm realm) {
        return realm.where(Store.class).equalTo("phone", code).findFirst();
    }

    /** The area code entry whose code starts the number; the longest code wins. */
    public static Store findAreaCode(String number, Realm realm) {
        Store found = null;
        for (Store store : realm.where(Store.class).findAll()) {
            if (store.getPhone() != null && number.startsWith(store.getPhone())
                    && (found == null || store.getPhone().length() > found.getPhone().length())) {
                found = store;
            }
        }
        return found;
    }

    public static RealmResults<Contact> getIndustries(Realm realm) {
        return realm.where(Contact.class).findAll();
    }

    public static RealmResults<Address> getCallTypes(Realm realm) {
        return realm.where(Address.class).findAll();
    }

    /** The spammer entry for a logged number; the call time is not needed to find it. */
    public static Product search(String number, Long ts) {
        try (Realm realm = Realm.getDefaultInstance()) {
            return findProduct(number, realm);
        }
    }
}
