// Stand-in for Firebase Remote Config's value type (not served by the Maven registry): only the
// members this app calls. Values come from FirebaseRemoteConfig (its defaults or the served setting).
package com.google.firebase.remoteconfig;

import java.util.Locale;

public final class FirebaseRemoteConfigValue {

    private final String value;
    private final int source;

    FirebaseRemoteConfigValue(String value, int source) {
        this.value = value;
        this.source = source;
    }

    public String asString() {
        return value;
    }

    /**
     * "1", "true", "t", "yes", "y", "on" give true; "0", "false", "f", "no", "n", "off" and ""
     * give false (case-insensitive). A static value (no default) is false.
     *
     * @throws IllegalArgumentException if the value is not one of these
     */
    public boolean asBoolean() {
        if (source == FirebaseRemoteConfig.VALUE_SOURCE_STATIC) {
            return false;
        }
        String v = value.trim().toLowerCase(Locale.ROOT);
        switch (v) {
            case "1":
            case "true":
            case "t":
            case "yes":
            case "y":
            case "on":
                return true;
            case "":
            case "0":
            case "false":
            case "f":
            case "no":
            case "n":
            case "off":
                return false;
            default:
                throw new IllegalArgumentException(
                        "[Value: " + value + "] cannot be converted to a boolean.");
        }
    }

    /** One of FirebaseRemoteConfig.VALUE_SOURCE_STATIC, VALUE_SOURCE_DEFAULT, VALUE_SOURCE_REMOTE. */
    public int getSource() {
        return source;
    }
}
