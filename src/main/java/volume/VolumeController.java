/*
 * Adjusts the music stream volume through the activity's AudioManager. raiseVolumeToHalf lifts a
 * low but non-zero volume to half of the maximum. applyVolumeRate sets the volume to a configured
 * share of the maximum.
 */
package volume;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.meltara.speech.voicereadsdk.bean.resp.VolumeAdjusting;

public class VolumeController extends BroadcastReceiver {
    public final Activity activity;

    public VolumeController(Activity activity) {
        this.activity = activity;
    }

    /**
     * Looked up fresh from the activity's system services on each call.
     */
    public AudioManager getAudioManager() {
        return (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
    }

    public int getCurrentVolume(){
        return getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public void raiseVolumeToHalf(){
        int current = getCurrentVolume();
        int max = getAudioManager().getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Float division keeps the fraction; e.g. 3 of 15 is 0.2, so the volume is raised to 15/2
        // = 7, while 8 of 15 is 0.53 and is left alone.
        boolean over = current * 1.0f / max > 0.5f;
        // A muted stream (current 0) is never raised.
        if (!over &&  current > 0){
            // Flag 0 changes the volume without showing the system volume UI or playing a sound.
            getAudioManager().setStreamVolume(AudioManager.STREAM_MUSIC, max /2, 0);
        }
    }

    /**
     * Sets the volume to the configured rate of max. A configured rate of 40 gives 0.4; with no
     * config it is 0.3. Example: max 15 × 0.3 = 4.5, cast to 4.
     */
    public void applyVolumeRate(VolumeAdjusting volumeAdjusting) {
        float rate = volumeAdjusting != null ? volumeAdjusting.getClientVolumeRate() / 100f : 0.3f;
        int streamMaxVolume = getAudioManager().getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        getAudioManager().setStreamVolume(AudioManager.STREAM_MUSIC, (int) (streamMaxVolume * rate), 0);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
