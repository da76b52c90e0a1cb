// Stand-in for the Soomla Traceback SDK's configuration (not served by the Maven registry): only the
// members this app calls; it only holds the values.
package com.soomla.traceback;

public final class SoomlaConfig {

    final String userId;
    final boolean testMode;

    SoomlaConfig(String userId, boolean testMode) {
        this.userId = userId;
        this.testMode = testMode;
    }

    public static final class Builder {

        private String userId;
        private boolean testMode;

        public Builder() {
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setTestMode(boolean testMode) {
            this.testMode = testMode;
            return this;
        }

        public SoomlaConfig build() {
            return new SoomlaConfig(userId, testMode);
        }
    }
}
