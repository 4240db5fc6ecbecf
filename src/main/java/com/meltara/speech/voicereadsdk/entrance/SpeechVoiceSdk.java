package com.meltara.speech.voicereadsdk.entrance;

import android.content.Context;

import com.meltara.speech.voicereadsdk.bean.VoiceConfig;

/**
 * The SDK's entry: init once with the host's identity, then load and show through the ad manager.
 */
public final class SpeechVoiceSdk {

    /**
     * One manager for the whole process. init only fills it in, so the manager exists even before
     * init.
     */
    private static final VoiceAdManager MANAGER = new VoiceAdManager();

    private SpeechVoiceSdk() {
    }

    public static void init(Context context, VoiceConfig config) {
        // The application context is kept so that the static manager holds no activity.
        MANAGER.context = context.getApplicationContext();
        MANAGER.config = config;
    }

    public static VoiceAdManager getAdManger() {
        return MANAGER;
    }
}
