/*
 * Holds the app id and secret sent with each ad load, filled through the nested builder.
 */
package com.meltara.speech.voicereadsdk.bean;

/**
 * The host app's identity with the voice ad service.
 */
public class VoiceConfig {

    public String appId;

    public String appSecret;

    public static class Builder {

        private final VoiceConfig config = new VoiceConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appSecret(String appSecret) {
            config.appSecret = appSecret;
            return this;
        }

        /**
         * Returns the builder's one instance, so later calls on the same builder still change the
         * config already returned.
         */
        public VoiceConfig build() {
            return config;
        }
    }
}
