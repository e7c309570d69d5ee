/*
 * Caches t_2 values per triple of data, resource and transcode classes. Lookups reuse one spare
 * key held in an AtomicReference instead of allocating one each time, while inserts always build a
 * fresh key.
 */
package i2;

import f2.g_2;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import t1.i_2;
import t1.t_2;

/**
 * Manages and caches {@link t_2}s.
 */
public class c_2 {
    /**
     * d stores this sentinel in place of a null loadPath, so a null from a means nothing cached
     * for that triple, while the sentinel means it was cached with no path; c(o) tests for it.
     */
    private static final t_2<?, ?, ?> c = new t_2(Object.class, Object.class, Object.class, Collections.singletonList(new i_2(Object.class, Object.class, Object.class, Collections.emptyList(), new g_2(), null)), null);
    private final o.a_2<n2.i_2, t_2<?, ?, ?>> a = new o.a_2<>();
    private final AtomicReference<n2.i_2> b = new AtomicReference<>();

    private n2.i_2 b(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass) {
        // Taking the spare key with getAndSet(null) keeps two threads from filling the same key; a
        // thread that finds it taken builds its own.
        n2.i_2 key = b.getAndSet(null);
        if (key == null) {
            key = new n2.i_2();
        }
        key.a(dataClass, resourceClass, transcodeClass);
        return key;
    }

    @SuppressWarnings("unchecked")
    public <Data, TResource, Transcode> t_2<Data, TResource, Transcode> a(Class<Data> dataClass, Class<TResource> resourceClass, Class<Transcode> transcodeClass) {
        t_2<Data, TResource, Transcode> result;
        n2.i_2 key = b(dataClass, resourceClass, transcodeClass);
        synchronized (a) {
            result = (t_2<Data, TResource, Transcode>) a.get(key);
        }
        // The key goes back for the next lookup only after the synchronized read, so it is never
        // changed while the lookup uses it.
        b.set(key);
        return result;
    }

    public boolean c(t_2<?, ?, ?> o) {
        return c.equals(o);
    }

    public void d(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass, t_2<?, ?, ?> loadPath) {
        synchronized (a) {
            a.put(new n2.i_2(dataClass, resourceClass, transcodeClass), loadPath == null ? c : loadPath);
        }
    }
}
