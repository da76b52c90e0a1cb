// Stand-in for the Singular SDK's configuration (not served by the Maven registry): only the members
// this app calls; it only holds the values.
package com.singular.sdk;

public class SingularConfig {

    final String apiKey;
    final String secret;
    String customUserId;

    public SingularConfig(String apiKey, String secret) {
        this.apiKey = apiKey;
        this.secret = secret;
    }

    public SingularConfig withCustomUserId(String customUserId) {
        this.customUserId = customUserId;
        return this;
    }
}
