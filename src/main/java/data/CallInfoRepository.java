package data;

import app.catalog.model.FeedCategory;
import app.catalog.model.ItemDetail;
import app.catalog.model.RegionEntry;
import app.catalog.model.Setting;

import io.realm.Realm;
import io.realm.RealmResults;

/**
 * Lookups on the data feed that FeedLoadTask imports: a region (RegionEntry, its key in label),
 * the item codes listed under it (Setting, region key in description, item key in code, ordered
 * by priority), the items (ItemDetail, key in nameTw) and their photos (FeedCategory, item key in
 * nameEn, ordered by rank).
 */
public class CallInfoRepository {

    public static RegionEntry findRegion(Realm realm, String key) {
        return realm.where(RegionEntry.class).equalTo("label", key).findFirst();
    }

    public static RealmResults<Setting> findSettings(Realm realm, String label) {
        return realm.where(Setting.class).equalTo("description", label).sort("priority").findAll();
    }

    public static ItemDetail findItemDetail(Realm realm, String code) {
        return realm.where(ItemDetail.class).equalTo("nameTw", code).findFirst();
    }

    public static ItemDetail findByKey(Realm realm, String dfk) {
        return findItemDetail(realm, dfk);
    }

    public static RealmResults<FeedCategory> findPhotos(Realm realm, String key) {
        return realm.where(FeedCategory.class).equalTo("nameEn", key).sort("rank").findAll();
    }

    /** The first feed item, for the test notification. */
    public static ItemDetail getItemDetail(Realm realm) {
        return realm.where(ItemDetail.class).findFirst();
    }
}
