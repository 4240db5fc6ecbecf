/*
 * Shows a message as a short toast built from the ad manager's context.
 */
package util;

import android.widget.Toast;

import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;

/**
 * A short toast.
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void show(String message) {
        Toast.makeText(SpeechVoiceSdk.getAdManger().getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
