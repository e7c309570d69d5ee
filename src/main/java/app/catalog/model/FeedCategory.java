/*
 * Realm-persisted category row: two Integer ordering values, a label and an enabled flag, En and
 * Tw names plus an En description, and a photo URL and width, an icon URL and a count. Every field
 * is a boxed or String type, so any of them may be null, and each accessor only reads or assigns
 * its own field.
 */
package app.catalog.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm-persisted row carrying both priority and rank. getPriority() and getRank() return them,
 * so these are two separate orderings, and setting one leaves the other as it was.
 */
public class FeedCategory extends RealmObject {

    /**
     * Both ordering fields are boxed Integers, so a comparator that unboxes them throws a
     * NullPointerException on a row where one was never set; compare with a null check first.
     */
    public Integer priority;
    public Integer rank;

    public String label;
    /**
     * Boolean has three states here: null, true and false. Writing if (category.getEnabled())
     * throws when the value is null, whereas Boolean.TRUE.equals(category.getEnabled()) treats
     * null as false.
     */
    public Boolean enabled;

    public String nameEn;
    public String nameTw;
    public String descEn;

    public String photoUrl;
    public Integer photoWidth;
    public String iconUrl;
    /**
     * Boxed like photoWidth, so a row whose count was never set returns null, not 0.
     */
    public Integer count;

    /**
     * Only proxy instances get a Realm object context; a FeedCategory made with new stays a plain
     * object whose fields start null.
     */
    public FeedCategory() {
        // Only Realm's proxy subclasses take this branch
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public String getNameTw() {
        return nameTw;
    }

    public void setNameTw(String nameTw) {
        this.nameTw = nameTw;
    }

    public String getDescEn() {
        return descEn;
    }

    public void setDescEn(String descEn) {
        this.descEn = descEn;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public Integer getPhotoWidth() {
        return photoWidth;
    }

    public void setPhotoWidth(Integer photoWidth) {
        this.photoWidth = photoWidth;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }
}
