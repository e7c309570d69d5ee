package app.catalog.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.m1_2;

/**
 * Realm-persisted product. price, weight and stock are boxed Integers, so each may be null, and
 * unboxing one without a check throws.
 */
public class Product extends RealmObject implements m1_2 {
    public String sku;
    public String title;
    public String brand;
    public String imageUrl;
    /**
     * price holds whole numbers only. A value such as 12.5 cannot be stored as it is and has to be
     * scaled to an integer first.
     */
    public Integer price;
    public Integer weight;
    public Integer stock;

    public Product() {
        // Only Realm's proxy subclasses take this branch
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).M();
        }
    }

    @Override
    public String F() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    @Override
    public String k() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String N() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    @Override
    public String J() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public Integer G() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    @Override
    public Integer E() {
        return weight;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    @Override
    public Integer O() {
        return stock;
    }

    public void setStock(Integer stock) {
        this.stock = stock;
    }
}
