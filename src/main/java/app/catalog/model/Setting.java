/*
 * Realm-persisted setting row with a code, name, description, Integer priority and Boolean active
 * flag. The getters and setters each read or assign one field, though setActive is placed apart
 * from getActive at the end of the class. Both boxed fields may be null.
 */
package app.catalog.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class Setting extends RealmObject {
    public String code;
    public String name;
    public String description;
    public Integer priority;
    /**
     * Null, true or false; unboxing a null value in a condition throws a NullPointerException.
     */
    public Boolean active;

    /**
     * A Setting made with new skips proxy injection and starts with all five fields null.
     */
    public Setting() {
        // Only Realm's proxy subclasses take this branch
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * The getters are read by the data feed screens. The setters are used by FeedLoadTask.
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getActive() {
        return active;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }
}
