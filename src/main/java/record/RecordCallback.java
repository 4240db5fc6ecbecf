package record;

import com.meltara.speech.voicereadsdk.bean.MatchContentResultBean;

/**
 * What a page hears of one recording: reading, then verifying, then a match or an error code.
 */
public interface RecordCallback {

    void onIdle();

    void onReading();

    void onVerify();

    /**
     * Only after the match service answered code 200 with data and the reward was verified.
     */
    void onSuccess(MatchContentResultBean result);

    /** The recording gave nothing to verify (3101/7001 no voice). */
    void onFatalError(int errorCode);

    /** The service refused the reading (9001 failed, 8004 repeat) or could not be reached (2001). */
    void onError(int errorCode);
}
