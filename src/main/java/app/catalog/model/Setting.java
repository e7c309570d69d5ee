package app.catalog.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.y0_2;

/**
 * Realm-persisted row. Every field is a boxed type, so any of them may be null, and unboxing
 * priority or active without a check throws.
 */
public class Setting extends RealmObject implements y0_2 {
    public String code;
    public String name;
    public String description;
    public Integer priority;
    public Boolean active;

    public Setting() {
        // Only Realm's proxy subclasses take this branch
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).M();
        }
    }

    /**
     * The overriding getters are the y0_2 accessors. The setters belong only to this class.
     */
    @Override
    public String b() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String b0() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public Boolean c() {
        return active;
    }

    @Override
    public Integer a() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    @Override
    public String X() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }
}
