/*
 * Holds five public map fields that the no-argument constructor points at the same single instance
 * from EmptyMaps, so every field refers to one shared object.
 */
package app.constants;

import collections.EmptyMaps;

import java.util.Map;

public final class SharedMaps {

    public final Map values;

    public final Map headers;
    public final Map params;
    public final Map options;
    public final Map extras;

    public SharedMaps() {
        Map empty = EmptyMaps.INSTANCE;
        this.values = empty;
        this.headers = empty;
        this.params = empty;
        this.options = empty;
        this.extras = empty;
    }
}
