package app.catalog.model;

import io.realm.RealmObject;
import io.realm.e1_2;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm-persisted row carrying both priority and rank. a() returns priority and g() returns rank,
 * so these are two separate orderings, and setting one leaves the other as it was.
 */
public class FeedCategory extends RealmObject implements e1_2 {

    public Integer priority;
    public Integer rank;

    public String label;
    public Boolean enabled;

    public String nameEn;
    public String nameTw;
    public String descEn;

    /**
     * photoWidth has no matching height column in this class, so a height must come from
     * elsewhere.
     */
    public String photoUrl;
    public Integer photoWidth;
    public String iconUrl;
    /**
     * count is a stored nullable Integer. Nothing here recomputes it, so it stays at whatever
     * value was last set.
     */
    public Integer count;

    public FeedCategory() {
        // Only Realm's proxy subclasses take this branch
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).M();
        }
    }

    @Override
    public Integer a() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    @Override
    public Integer g() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    @Override
    public String b() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public Boolean c() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public String d0() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    @Override
    public String h0() {
        return nameTw;
    }

    public void setNameTw(String nameTw) {
        this.nameTw = nameTw;
    }

    @Override
    public String g0() {
        return descEn;
    }

    public void setDescEn(String descEn) {
        this.descEn = descEn;
    }

    @Override
    public String m() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    @Override
    public Integer W() {
        return photoWidth;
    }

    public void setPhotoWidth(Integer photoWidth) {
        this.photoWidth = photoWidth;
    }

    @Override
    public String q() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    @Override
    public Integer e0() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }
}
