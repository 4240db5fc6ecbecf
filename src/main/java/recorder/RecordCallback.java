/*
 * Follows one recording's engine events. Ready clears the text, and a partial event of type
 * final_result stores its first candidate. Finish passes the text or an error code to the
 * recorder. Exit releases the engine.
 */
package recorder;

import com.baidu.speech.EventListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The speech engine's listener: collects the final text of one recording and hands it, or the
 * engine's error code, to the recorder when the engine finishes.
 */
public class RecordCallback implements EventListener {

    public final VoiceRecorder recorder;
    private String heard;

    public RecordCallback(VoiceRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {
        try {
            if (name.equals("asr.ready")) {
                heard = null;
            } else if (name.equals("asr.partial")) {
                JSONObject json = new JSONObject(params);
                JSONArray results = json.optJSONArray("results_recognition");
                if ("final_result".equals(json.optString("result_type")) && results != null && results.length() > 0) {
                    heard = results.getString(0);
                }
            } else if (name.equals("asr.finish")) {
                JSONObject json = new JSONObject(params);
                int error = json.optInt("error");
                // On success the code is 0 and the text may be null if no final result came. On
                // error the text is null and sub_error is used, falling back to error: error 3
                // without sub_error gives 3.
                recorder.onRecognized(error == 0 ? heard : null, error == 0 ? 0 : json.optInt("sub_error", error));
            } else if (name.equals("asr.exit")) {
                recorder.engine.release();
            }
        } catch (Exception e) {
            // Unreadable params or a null name end the recording as NO_MATCH with no text.
            recorder.onRecognized(null, VoiceRecorder.NO_MATCH);
        }
    }
}
