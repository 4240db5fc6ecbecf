/*
 * Holds the channel tag and user id that the voice ad callbacks read, and starts the voice SDK
 * with an app id and secret through its config builder.
 */
package com.kc.openset.ad;

import android.content.Context;

import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;

public class VoiceAdHelper {
    public String channelTag = "yyhb";
    public String userId;

    public void initSdk(Context context, String appId, String appSecret) {
        SpeechVoiceSdk.init(context, new VoiceConfig.Builder()
                .appId(appId)
                .appSecret(appSecret)
                .build());
    }
}
