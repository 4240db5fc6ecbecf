/*
 * Opens the SDK's private preferences file, named speech_voice_sdk, from the ad manager's context
 * on every call.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;

/**
 * The SDK's preferences.
 */
public final class PrefsUtil {

    private PrefsUtil() {
    }

    public static SharedPreferences getPrefs() {
        return SpeechVoiceSdk.getAdManger().getContext().getSharedPreferences("speech_voice_sdk", Context.MODE_PRIVATE);
    }
}
