/*
 * Stand-in for Realm Java (io.realm), whose native libraries run only on Android devices. It keeps
 * the rows of each model class in memory (a model's public fields are its columns) and writes them
 * to files/default.realm.json after every transaction, so stored data outlives a restart.
 */
package io.realm;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Realm implements Closeable {
    private static final Object LOCK = new Object();
    private static File file;
    private static Map<Class<?>, List<RealmObject>> tables;

    public interface Transaction {
        void execute(Realm realm);
    }

    public static void init(Context context) {
        synchronized (LOCK) {
            File f = new File(context.getFilesDir(), "default.realm.json");
            if (f.equals(file)) return;
            file = f;
            tables = load(f);
        }
    }

    public static Realm getDefaultInstance() {
        synchronized (LOCK) {
            if (file == null) {
                throw new IllegalStateException("Call Realm.init(Context) before getDefaultInstance()");
            }
            return new Realm();
        }
    }

    /**
     * If execute throws, save() is skipped but its changes stay in memory; Realm would cancel the
     * transaction and discard them.
     */
    public void executeTransaction(Transaction transaction) {
        synchronized (LOCK) {
            transaction.execute(this);
            save();
        }
    }

    /**
     * Always appends a copy: no primary key is matched, so inserting one object twice gives two
     * rows, and unlike Realm no write transaction is needed.
     */
    public void insertOrUpdate(RealmObject object) {
        synchronized (LOCK) {
            try {
                RealmObject row = object.getClass().getDeclaredConstructor().newInstance();
                for (Field field : object.getClass().getFields()) {
                    field.set(row, field.get(object));
                }
                table(object.getClass()).add(row);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }

    public void delete(Class<? extends RealmObject> type) {
        synchronized (LOCK) {
            table(type).clear();
        }
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> RealmQuery<E> where(Class<E> type) {
        synchronized (LOCK) {
            // Queries a copy of the table taken now, not live data; found rows are the stored
            // objects and, unlike Realm's, can change outside a transaction.
            return new RealmQuery<>(new ArrayList<>((List<E>) table(type)));
        }
    }

    /**
     * Does nothing; unlike Realm, the instance stays usable afterwards.
     */
    @Override
    public void close() {
    }

    static Object read(Object row, String field) {
        try {
            return row.getClass().getField(field).get(row);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no field " + field, e);
        }
    }

    private static List<RealmObject> table(Class<?> type) {
        return tables.computeIfAbsent(type, t -> new ArrayList<>());
    }

    private static void save() {
        try {
            JSONObject all = new JSONObject();
            for (Map.Entry<Class<?>, List<RealmObject>> table : tables.entrySet()) {
                JSONArray rows = new JSONArray();
                for (RealmObject row : table.getValue()) {
                    JSONObject json = new JSONObject();
                    for (Field field : row.getClass().getFields()) {
                        json.putOpt(field.getName(), field.get(row));
                    }
                    rows.put(json);
                }
                all.put(table.getKey().getName(), rows);
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(all.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            throw new IllegalStateException("unable to write " + file, e);
        }
    }

    private static Map<Class<?>, List<RealmObject>> load(File f) {
        Map<Class<?>, List<RealmObject>> loaded = new HashMap<>();
        if (!f.exists()) return loaded;
        try {
            JSONObject all = new JSONObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
            for (Iterator<String> names = all.keys(); names.hasNext(); ) {
                String name = names.next();
                Class<?> type = Class.forName(name);
                JSONArray rows = all.getJSONArray(name);
                List<RealmObject> table = new ArrayList<>();
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject json = rows.getJSONObject(i);
                    RealmObject row = (RealmObject) type.getDeclaredConstructor().newInstance();
                    for (Field field : type.getFields()) {
                        if (json.has(field.getName())) field.set(row, convert(json.get(field.getName()), field.getType()));
                    }
                    table.add(row);
                }
                loaded.put(type, table);
            }
        } catch (Exception e) {
            throw new IllegalStateException("unable to read " + f, e);
        }
        return loaded;
    }

    private static Object convert(Object value, Class<?> type) {
        if (type == Integer.class) return ((Number) value).intValue();
        if (type == Long.class) return ((Number) value).longValue();
        if (type == Float.class) return ((Number) value).floatValue();
        return value;
    }
}
