/*
 * Realm-persisted product row with four String fields and three Integer fields for price, weight
 * and stock. The accessors only read or assign their own field, so no stock or price rule is
 * enforced here. Because the numbers are boxed, any of them can be null on a row where it was
 * never set.
 */
package app.catalog.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class Product extends RealmObject {
    public String sku;
    public String title;
    public String brand;
    public String imageUrl;
    /**
     * Unboxing a null price, weight or stock into an int throws a NullPointerException, so
     * arithmetic such as price * quantity needs a null check on each value first.
     */
    public Integer price;
    public Integer weight;
    public Integer stock;

    /**
     * A Product made with new skips the proxy branch and starts with every field null, including
     * the three Integers.
     */
    public Product() {
        // Only Realm's proxy subclasses take this branch
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public Integer getWeight() {
        return weight;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    public Integer getStock() {
        return stock;
    }

    public void setStock(Integer stock) {
        this.stock = stock;
    }
}
