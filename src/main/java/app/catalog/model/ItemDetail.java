package app.catalog.model;

import io.realm.RealmObject;
import io.realm.c1_2;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm-persisted row in which every field is a nullable String or boxed type. The c1_2 getter
 * letters bear no relation to the field names, so check the mapping here before changing either
 * side.
 */
public class ItemDetail extends RealmObject implements c1_2 {
    public String entityKey;
    public Boolean active;

    /**
     * There are only English and Tw variants here; unlike RegionEntry, this class has no Cn
     * column.
     */
    public String nameEn;
    public String nameTw;
    public String descEn;
    public String descTw;
    public String longDescEn;
    public String longDescTw;

    public String photoUrl;
    /**
     * photoWidth and photoHeight may each be null. Any ratio needs both values non-null and a
     * non-zero height.
     */
    public Integer photoWidth;
    public Integer photoHeight;
    public String advText;
    public String advAct;
    public String advUrl;
    public String advPhotoUrl;

    /**
     * sortOrder is what a() returns. Setting it leaves every other field unchanged.
     */
    public Integer sortOrder;

    /**
     * uploadedOn is kept as a String. Comparing two values compares text, and nothing here parses
     * or validates it.
     */
    public String uploadedOn;
    public String typ;

    public String website;
    public String facebook;
    /**
     * tags, catIds and the other text fields are single Strings. Any list inside them is encoded
     * by whoever writes them, and nothing here splits it.
     */
    public String tags;
    public String code;
    public String catIds;
    public String freeTxt;
    public String freeTxtTw;

    /**
     * tag1 to tag3 are separate columns alongside tags, and no setter keeps them consistent with
     * one another.
     */
    public String tag1;
    public String tag2;
    public String tag3;

    /**
     * fileWidth is independent of photoWidth; neither setter touches the other.
     */
    public Integer fileWidth;

    /**
     * lat and log are Strings and may be null or non-numeric. Parse them and handle failure before
     * any numeric use.
     */
    public String lat;
    public String log;

    public ItemDetail() {
        // Only Realm's proxy subclasses take this branch
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).M();
        }
    }

    @Override
    public String b() {
        return entityKey;
    }

    public void setEntityKey(String entityKey) {
        this.entityKey = entityKey;
    }

    @Override
    public Boolean c() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    @Override
    public String s() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    @Override
    public String d() {
        return nameTw;
    }

    public void setNameTw(String nameTw) {
        this.nameTw = nameTw;
    }

    @Override
    public String m() {
        return descEn;
    }

    public void setDescEn(String descEn) {
        this.descEn = descEn;
    }

    @Override
    public String q() {
        return descTw;
    }

    public void setDescTw(String descTw) {
        this.descTw = descTw;
    }

    @Override
    public String K() {
        return longDescEn;
    }

    public void setLongDescEn(String longDescEn) {
        this.longDescEn = longDescEn;
    }

    @Override
    public String A() {
        return longDescTw;
    }

    public void setLongDescTw(String longDescTw) {
        this.longDescTw = longDescTw;
    }

    @Override
    public String u() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    @Override
    public Integer x() {
        return photoWidth;
    }

    public void setPhotoWidth(Integer photoWidth) {
        this.photoWidth = photoWidth;
    }

    @Override
    public Integer v() {
        return photoHeight;
    }

    public void setPhotoHeight(Integer photoHeight) {
        this.photoHeight = photoHeight;
    }

    @Override
    public String C() {
        return advText;
    }

    public void setAdvText(String advText) {
        this.advText = advText;
    }

    @Override
    public String P() {
        return advAct;
    }

    public void setAdvAct(String advAct) {
        this.advAct = advAct;
    }

    @Override
    public String H() {
        return advUrl;
    }

    public void setAdvUrl(String advUrl) {
        this.advUrl = advUrl;
    }

    @Override
    public String L() {
        return advPhotoUrl;
    }

    public void setAdvPhotoUrl(String advPhotoUrl) {
        this.advPhotoUrl = advPhotoUrl;
    }

    @Override
    public Integer a() {
        return sortOrder;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    @Override
    public String V() {
        return uploadedOn;
    }

    public void setUploadedOn(String uploadedOn) {
        this.uploadedOn = uploadedOn;
    }

    @Override
    public String I() {
        return typ;
    }

    public void setTyp(String typ) {
        this.typ = typ;
    }

    @Override
    public String D() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    @Override
    public String B() {
        return facebook;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    @Override
    public String w() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    @Override
    public String t() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String z() {
        return catIds;
    }

    public void setCatIds(String catIds) {
        this.catIds = catIds;
    }

    @Override
    public String Q() {
        return freeTxt;
    }

    public void setFreeTxt(String freeTxt) {
        this.freeTxt = freeTxt;
    }

    @Override
    public String a0() {
        return freeTxtTw;
    }

    public void setFreeTxtTw(String freeTxtTw) {
        this.freeTxtTw = freeTxtTw;
    }

    @Override
    public String n() {
        return tag1;
    }

    public void setTag1(String tag1) {
        this.tag1 = tag1;
    }

    @Override
    public String Z() {
        return tag2;
    }

    public void setTag2(String tag2) {
        this.tag2 = tag2;
    }

    @Override
    public String f0() {
        return tag3;
    }

    public void setTag3(String tag3) {
        this.tag3 = tag3;
    }

    @Override
    public Integer g() {
        return fileWidth;
    }

    public void setFileWidth(Integer fileWidth) {
        this.fileWidth = fileWidth;
    }

    @Override
    public String R() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    @Override
    public String h() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }
}
