/*
 * Realm-persisted detail record for one feed entity: an identity key and active flag, names and
 * descriptions in En and Tw variants, photo and advert data, links, tags, category ids, free text
 * and a coordinate pair. Each getter returns its own field and each setter assigns only that
 * field, with no conversion, validation or fallback between fields. A new instance starts with
 * every field null.
 */
package app.catalog.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm-persisted row in which every field is a nullable String or boxed type. FeedLoadTask fills
 * the fields from JSON keys of other names, so check its mapping before changing either side.
 */
public class ItemDetail extends RealmObject {
    /**
     * No Realm annotation such as a primary key or index is declared on this field here, so
     * nothing in this class stops two rows from holding the same key.
     */
    public String entityKey;
    /**
     * Tri-state Boolean: a null value unboxed in an if test throws, so compare with
     * Boolean.TRUE.equals(getActive()).
     */
    public Boolean active;

    /**
     * Each text comes as a separate En and Tw field with no fallback: if only nameEn is set,
     * getNameTw() still returns null, and the caller must choose the variant to show.
     */
    public String nameEn;
    public String nameTw;
    public String descEn;
    public String descTw;
    public String longDescEn;
    public String longDescTw;

    /**
     * Width and height are independent boxed Integers, so either can be null while the other is
     * set; computing an aspect ratio such as 800 / 600 needs both non-null and a non-zero height.
     */
    public String photoUrl;
    public Integer photoWidth;
    public Integer photoHeight;
    /**
     * The four advert fields are separate Strings; a row may carry some of them and not others.
     */
    public String advText;
    public String advAct;
    public String advUrl;
    public String advPhotoUrl;

    /**
     * sortOrder is what getSortOrder() returns. Setting it leaves every other field unchanged.
     */
    public Integer sortOrder;

    /**
     * Kept as the raw String, with no date parsing here, so ordering by it is text ordering: "9"
     * sorts after "10".
     */
    public String uploadedOn;
    public String typ;

    public String website;
    public String facebook;
    /**
     * tags and tag1 to tag3 are unrelated fields: setTags does not split into tag1, tag2 or tag3,
     * and setting those leaves tags unchanged.
     */
    public String tags;
    public String code;
    /**
     * A single String; any list held in it is never split in this class, so a caller parsing it
     * must know its separator.
     */
    public String catIds;
    public String freeTxt;
    public String freeTxtTw;

    public String tag1;
    public String tag2;
    public String tag3;

    /**
     * Separate from photoWidth, and the two setters never copy one into the other.
     */
    public Integer fileWidth;

    /**
     * Both coordinates are Strings, so numeric use needs parsing, and a value that is not a number
     * makes Double.parseDouble throw NumberFormatException.
     */
    public String lat;
    public String log;

    /**
     * Proxy instances run the injection branch; an ItemDetail made with new stays unmanaged with
     * all fields null.
     */
    public ItemDetail() {
        // Only Realm's proxy subclasses take this branch
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getEntityKey() {
        return entityKey;
    }

    public void setEntityKey(String entityKey) {
        this.entityKey = entityKey;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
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

    public String getDescTw() {
        return descTw;
    }

    public void setDescTw(String descTw) {
        this.descTw = descTw;
    }

    public String getLongDescEn() {
        return longDescEn;
    }

    public void setLongDescEn(String longDescEn) {
        this.longDescEn = longDescEn;
    }

    public String getLongDescTw() {
        return longDescTw;
    }

    public void setLongDescTw(String longDescTw) {
        this.longDescTw = longDescTw;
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

    public Integer getPhotoHeight() {
        return photoHeight;
    }

    public void setPhotoHeight(Integer photoHeight) {
        this.photoHeight = photoHeight;
    }

    public String getAdvText() {
        return advText;
    }

    public void setAdvText(String advText) {
        this.advText = advText;
    }

    public String getAdvAct() {
        return advAct;
    }

    public void setAdvAct(String advAct) {
        this.advAct = advAct;
    }

    public String getAdvUrl() {
        return advUrl;
    }

    public void setAdvUrl(String advUrl) {
        this.advUrl = advUrl;
    }

    public String getAdvPhotoUrl() {
        return advPhotoUrl;
    }

    public void setAdvPhotoUrl(String advPhotoUrl) {
        this.advPhotoUrl = advPhotoUrl;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getUploadedOn() {
        return uploadedOn;
    }

    public void setUploadedOn(String uploadedOn) {
        this.uploadedOn = uploadedOn;
    }

    public String getTyp() {
        return typ;
    }

    public void setTyp(String typ) {
        this.typ = typ;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getFacebook() {
        return facebook;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCatIds() {
        return catIds;
    }

    public void setCatIds(String catIds) {
        this.catIds = catIds;
    }

    public String getFreeTxt() {
        return freeTxt;
    }

    public void setFreeTxt(String freeTxt) {
        this.freeTxt = freeTxt;
    }

    public String getFreeTxtTw() {
        return freeTxtTw;
    }

    public void setFreeTxtTw(String freeTxtTw) {
        this.freeTxtTw = freeTxtTw;
    }

    public String getTag1() {
        return tag1;
    }

    public void setTag1(String tag1) {
        this.tag1 = tag1;
    }

    public String getTag2() {
        return tag2;
    }

    public void setTag2(String tag2) {
        this.tag2 = tag2;
    }

    public String getTag3() {
        return tag3;
    }

    public void setTag3(String tag3) {
        this.tag3 = tag3;
    }

    public Integer getFileWidth() {
        return fileWidth;
    }

    public void setFileWidth(Integer fileWidth) {
        this.fileWidth = fileWidth;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }
}
