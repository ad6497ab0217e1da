/*
 * Keeps derived values in one static map shared by the whole process, read and written through
 * static methods. Because get returns null both for a stored null and for a missing key,
 * containsKey is the only way to tell the two apart. clear empties the map.
 */
package net.fentalio.vsfa.v020v.sync;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Values worked out from synced data, kept until the next full initial sync (or a reset) empties
 * them. Null values are kept too.
 */
public class WhenFullInitSyncThenAutoClearCache {
    /**
     * The synchronized wrapper makes each single call atomic. A containsKey followed by a get is
     * two calls, though, so another thread can clear the map between them.
     */
    private static final Map<String, Object> CACHE = Collections.synchronizedMap(new HashMap<>());

    public static boolean containsKey(String key) {
        return CACHE.containsKey(key);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(String key) {
        // The cast is unchecked, so a wrong T fails with ClassCastException where the caller
        // assigns the result, not here.
        return (T) CACHE.get(key);
    }

    /** Keeps the value and returns it. */
    public static <T> T put(String key, T value) {
        CACHE.put(key, value);
        return value;
    }

    public static void clear() {
        CACHE.clear();
    }
}
