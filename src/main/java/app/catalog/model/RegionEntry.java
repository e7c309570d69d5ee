package app.catalog.model;

import io.realm.RealmObject;
import io.realm.a1_2;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm-persisted row with a separate name and description column per language. The boxed rank and
 * enabled fields may be null.
 */
public class RegionEntry extends RealmObject implements a1_2 {

    public Integer rank;
    public String label;
    public Boolean enabled;

    public String nameEn;
    public String nameCn;
    public String nameTw;

    public String descEn;
    public String descCn;

    public RegionEntry() {
        // Only Realm's proxy subclasses take this branch
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).M();
        }
    }

    /**
     * Each overriding getter maps one field to one a1_2 method, so renaming a field means keeping
     * its getter's return in step.
     */
    @Override
    public Integer a() {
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

    /**
     * The language columns are independent. No getter falls back to another language when one is
     * null.
     */
    @Override
    public String d() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    @Override
    public String f() {
        return nameCn;
    }

    public void setNameCn(String nameCn) {
        this.nameCn = nameCn;
    }

    @Override
    public String t() {
        return nameTw;
    }

    public void setNameTw(String nameTw) {
        this.nameTw = nameTw;
    }

    @Override
    public String u() {
        return descEn;
    }

    public void setDescEn(String descEn) {
        this.descEn = descEn;
    }

    @Override
    public String n() {
        return descCn;
    }

    public void setDescCn(String descCn) {
        this.descCn = descCn;
    }
}
