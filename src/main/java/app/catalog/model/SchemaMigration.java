/*
 * Moves a stored Realm schema forward one step at a time inside migrate, keyed on oldVersion
 * values 0 to 3. Each step is guarded by the current value of oldVersion, and the first three
 * steps increment it, so the steps chain: a file at version 1 runs the blocks for 1, 2 and 3 in
 * that order, while a file at version 3 runs only the last one. Every schema call goes through the
 * RealmSchema that the DynamicRealm returns.
 */
package app.catalog.model;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmSchema;

/**
 * Realm invokes migrate with the version stored in the file as oldVersion when a higher schema
 * version is configured.
 */
public class SchemaMigration implements RealmMigration {
    /**
     * Each step is a separate if rather than an else-if, so once a step bumps oldVersion, the next
     * check sees the new value in the same call. Example: oldVersion 0 becomes 1 after the first
     * block, then 2, then 3, and the last block also runs. Turning them into else-if chains would
     * stop after the first step.
     */
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {

        // DynamicRealm exposes an editable schema
        RealmSchema schema = realm.getSchema();

        // Migrate to version 1: RealmCallType and RealmIndustry
        if (oldVersion == 0) {
            // Class and field names here are plain strings checked only at run time, so a
            // misspelling produces a differently named entry rather than a compile error.
            schema.c("RealmCallType")
                    .a("nameEn", String.class)
                    .a("descEn", String.class)
                    .a("nameCn", String.class)
                    .a("descCn", String.class)
                    .a("nameTw", String.class)
                    .a("descTw", String.class)
                    .a("callTypeId", String.class);
            schema.c("RealmIndustry")
                    .a("nameEn", String.class)
                    .a("descEn", String.class)
                    .a("nameCn", String.class)
                    .a("descCn", String.class)
                    .a("nameTw", String.class)
                    .a("descTw", String.class)
                    .a("industryId", String.class);

            // The later steps run only because of this increment; without it a version-0 file
            // would skip the version-1 block.
            oldVersion++;
        }

        // Migrate to version 2: data feed classes
        if (oldVersion == 1) {
            // All four data-feed classes start with the same priority, entityKey and active trio,
            // and entityKey is passed together with FieldAttribute.INDEXED each time.
            schema.c("DataFeedCat")
                    .a("priority", Integer.class)
                    .a("entityKey", String.class, FieldAttribute.INDEXED)
                    .a("active", Boolean.class)
                    .a("nameTW", String.class)
                    .a("descTW", String.class)
                    .a("typ", String.class)
                    .a("photoUrl", String.class)
                    .a("tags", String.class);
            // Holds a category id and an item id as Strings, as its field names spell them.
            schema.c("DataFeedCat2Item")
                    .a("priority", Integer.class)
                    .a("entityKey", String.class, FieldAttribute.INDEXED)
                    .a("active", Boolean.class)
                    .a("catID", String.class)
                    .a("itemID", String.class);
            // Names here use a capital W in nameTW, descriptionTW and freeTxtTW, and the strings
            // are case-sensitive, so changing the spelling gives a different field name.
            schema.c("DataFeedItem")
                    .a("priority", Integer.class)
                    .a("entityKey", String.class, FieldAttribute.INDEXED)
                    .a("active", Boolean.class)
                    .a("style", Integer.class)
                    .a("nameTW", String.class)
                    .a("name", String.class)
                    .a("description", String.class)
                    .a("descriptionTW", String.class)
                    .a("longDescription", String.class)
                    .a("longDescriptionTW", String.class)
                    .a("website", String.class)
                    .a("facebook", String.class)
                    .a("photoUrl", String.class)
                    .a("photoWidth", Integer.class)
                    .a("photoHeight", Integer.class)
                    .a("advTxt", String.class)
                    .a("advAct", String.class)
                    .a("advUrl", String.class)
                    .a("uploadedOn", String.class)
                    .a("advPhotoUrl", String.class)
                    .a("tag1", String.class)
                    .a("tag2", String.class)
                    .a("tag3", String.class)
                    .a("tags", String.class)
                    .a("catIds", String.class)
                    .a("code", String.class)
                    .a("freeTxt", String.class)
                    .a("freeTxtTW", String.class)
                    .a("typ", String.class)
                    .a("lat", String.class)
                    .a("log", String.class);
            // Photo entries carry refKey and refType Strings alongside their own file dimensions
            // as boxed Integers.
            schema.c("DataFeedPhoto")
                    .a("priority", Integer.class)
                    .a("entityKey", String.class, FieldAttribute.INDEXED)
                    .a("active", Boolean.class)
                    .a("style", Integer.class)
                    .a("refKey", String.class)
                    .a("refType", String.class)
                    .a("fileUrl", String.class)
                    .a("fileWidth", Integer.class)
                    .a("fileHeight", Integer.class)
                    .a("description", String.class)
                    .a("descriptionTW", String.class);
            // Advances to 2 so that the next block runs in this same call.
            oldVersion++;
        }

        // Migrate to version 3: RealmWhiteList
        if (oldVersion == 2) {
            // pn is passed with FieldAttribute.INDEXED; desc is a plain String.
            schema.c("RealmWhiteList")
                    .a("pn", String.class, FieldAttribute.INDEXED)
                    .a("desc", String.class);
            oldVersion++;
        }

        // Migrate to version 4: RealmAreaCode
        if (oldVersion == 3) {
            // No increment follows this last step because no later block reads oldVersion; a step
            // added below would need an increment placed here first.
            schema.c("RealmAreaCode")
                    .a("code", String.class, FieldAttribute.INDEXED)
                    .a("prefix", String.class)
                    .a("nameTW", String.class)
                    .a("desc", String.class)
                    .a("descTW", String.class)
                    .a("alertMsg", String.class)
                    .a("alertMsgTW", String.class)
                    .a("name", String.class)
                    .a("priority", Integer.class);
        }
    }
}
