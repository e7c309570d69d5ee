/*
 * Realm-persisted region row holding a rank, a label and an enabled flag, names in En, Cn and Tw
 * variants, and descriptions in En and Cn only. The getters and setters read or assign a single
 * field each, with no fallback between languages. Every field is a boxed or String type, so any of
 * them may be null.
 */
package app.catalog.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class RegionEntry extends RealmObject {

    public Integer rank;
    public String label;
    /**
     * Tri-state Boolean: null means never set, and unboxing it in a condition throws.
     */
    public Boolean enabled;

    /**
     * Three name variants but only two descriptions: there is no descTw field, so Tw display has
     * no description of its own here.
     */
    public String nameEn;
    public String nameCn;
    public String nameTw;

    public String descEn;
    public String descCn;

    /**
     * A RegionEntry made with new skips the proxy branch and is a plain object whose fields start
     * null.
     */
    public RegionEntry() {
        // Only Realm's proxy subclasses take this branch
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Each getter returns one field, so renaming a field means keeping
     * its getter's return in step.
     */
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

    public String getNameCn() {
        return nameCn;
    }

    public void setNameCn(String nameCn) {
        this.nameCn = nameCn;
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

    public String getDescCn() {
        return descCn;
    }

    public void setDescCn(String descCn) {
        this.descCn = descCn;
    }
}
