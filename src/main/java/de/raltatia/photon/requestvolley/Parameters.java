/*
 * Mutable name-to-string map of request parameters built through chained add calls; typed
 * overloads store String.valueOf of the value, so add("n", 5) stores "5" and add("f", true) stores
 * "true".
 */
package de.raltatia.photon.requestvolley;

import java.util.HashMap;
import java.util.Map;

public class Parameters {
    private static final int DEFAULT_INITIAL_CAPACITY = 4;

    private final Map<String, String> params;

    public Parameters() {
        this(DEFAULT_INITIAL_CAPACITY);
    }

    public Parameters(int initialCapacity) {
        this.params = new HashMap<String, String>(initialCapacity);
    }

    public Parameters add(String key, String value) {
        // A repeated key replaces the earlier value.
        this.params.put(key, value);
        return this;
    }

    public Parameters add(String key, int value) {
        return this.add(key, String.valueOf(value));
    }

    public Parameters add(String key, long value) {
        return this.add(key, String.valueOf(value));
    }

    public Parameters add(String key, boolean value) {
        return this.add(key, String.valueOf(value));
    }

    public Map<String, String> asMap() {
        // The live map is returned, so later adds are visible to whoever holds it.
        return params;
    }
}
