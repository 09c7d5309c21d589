/*
 * Holds one ConcurrentHashMap in a final field, created empty with each instance.
 */
package app.ulong;

import java.util.concurrent.ConcurrentHashMap;

public final class SerializerCache {
    public final ConcurrentHashMap cache = new ConcurrentHashMap();
}
