// Stand-in for Firebase Remote Config (not served by the Maven registry): a small local replacement
// with only the members this app calls. It never contacts a server; values come from setDefaults() or, standing for
// the values the server serves, from the setting whatsinthefoto.remoteconfig ("key=value,key=value").
package com.google.firebase.remoteconfig;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class FirebaseRemoteConfig {

    /** No default and no fetched value exists for the key. */
    public static final int VALUE_SOURCE_STATIC = 0;
    /** The value comes from the defaults passed to {@link #setDefaults(Map)}. */
    public static final int VALUE_SOURCE_DEFAULT = 1;
    /** The value was served by the server (here: the setting whatsinthefoto.remoteconfig). */
    public static final int VALUE_SOURCE_REMOTE = 2;

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private volatile Map<String, String> defaults = Collections.emptyMap();

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** Replaces the stored defaults with a copy of the given map. */
    public void setDefaults(Map<String, String> defaults) {
        if (defaults == null) {
            this.defaults = Collections.emptyMap();
        } else {
            this.defaults = Collections.unmodifiableMap(new HashMap<String, String>(defaults));
        }
    }

    /**
     * Would fetch values from the server. There is no server here, so this does nothing.
     * The app ignores the result, so no Task is returned (play-services-tasks is not on the classpath).
     */
    public void fetch() {
    }

    /** Nothing is ever fetched, so there is nothing to activate. */
    public boolean activateFetched() {
        return false;
    }

    public FirebaseRemoteConfigValue getValue(String key) {
        for (String pair : System.getProperty("whatsinthefoto.remoteconfig", "").split(",")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2 && kv[0].trim().equals(key)) {
                return new FirebaseRemoteConfigValue(kv[1].trim(), VALUE_SOURCE_REMOTE);
            }
        }
        Map<String, String> current = defaults;
        if (key != null && current.containsKey(key)) {
            String value = current.get(key);
            return new FirebaseRemoteConfigValue(value == null ? "" : value, VALUE_SOURCE_DEFAULT);
        }
        return new FirebaseRemoteConfigValue("", VALUE_SOURCE_STATIC);
    }
}
