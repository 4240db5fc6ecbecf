/*
 * A flow step that runs the read-aloud recording: start wires the voice button and the recorder to
 * listeners built on this presenter and shows the first guide hint. The step then waits, and only
 * a recognised recording reaches next on the chain link, through the reading animation and then a
 * success sound or a one-second pause. Failures map recorder error codes to tips and to hints
 * taken from the host page's voice config.
 */
package app.voice;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.widget.CustomVoiceImage;
import com.meltara.speech.voicereadsdk.ui.widget.XfermodeTextView;

import java.util.Date;

import app.flow.Step;
import app.flow.Step.StepCallback;
import app.flow.StepChain;
import audio.AudioPlayer;
import audio.AudioPlayerFactory;
import audio.PlayerListener;
import recorder.VoiceRecorder;
import util.TextTipHelper;
import util.ToastUtil;

public abstract class VoiceRecordPresenter implements Step {

    public Activity activity;

    public XfermodeTextView xfermodeText;

    public SingleAdDetailResult adDetail;

    public TextView tipText;

    public CustomVoiceImage voiceImage;

    public VoiceRecorder recorder;

    /**
     * Bound to the looper of the thread that builds the presenter; it runs the one-second delay
     * before advancing.
     */
    public Handler handler = new Handler();

    /**
     * Set through setHost; every use casts it to GestureGuidePage, and a null host turns off hints
     * and the result-page request.
     */
    public RecordHost host;

    public long recordStartTime;

    public VoiceRecordPresenter(Activity activity, SingleAdDetailResult adDetail, VoiceRecorder recorder,
                         XfermodeTextView xfermodeText, CustomVoiceImage voiceImage,
                         TextView tipText) {
        this.activity = activity;
        this.adDetail = adDetail;
        this.recorder = recorder;
        this.xfermodeText = xfermodeText;
        this.voiceImage = voiceImage;
        this.tipText = tipText;
    }

    @Override
    public void start(StepCallback callback) {
        // The link and this presenter are handed to the recorder's callback, which is what later
        // advances the chain.
        voiceImage.setRecordListener(new VoiceImageListener(this));

        recorder.adDetail = adDetail;
        recorder.recordListener = new VoiceCallback(this, callback);

        // Hint type 1 is the new-user guide.
        showNoVoiceTips(1);
    }

    private void showSuccess(String audioUrl, StepCallback callback) {
        voiceImage.resetState();

        voiceImage.voiceBtn.setImageResource(R.drawable.xlx_voice_detail_voice_btn_image_success_dialog);
        TextTipHelper.showTip(tipText, adDetail, "tip_success");
        // 播放广告音频
        if (!TextUtils.isEmpty(audioUrl)) {
            AudioPlayer player = AudioPlayerFactory.create();
            player.setListener(new PlayerListener() {
                @Override
                public void onComplete() {
                    StepChain chain = (StepChain) callback;
                    chain.next();
                }

                @Override
                public void onError() {
                    // A success audio that fails to play still lets the flow go on.
                    ((StepChain) callback).next();
                }
            });
            player.play(audioUrl);
        } else {
            handler.postDelayed(() -> {
                StepChain chain = (StepChain) callback;
                chain.next();
            }, 1000);
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void cancel() {
        // Stops the recorder only; a success delay or sound already pending still calls next,
        // which starts nothing once the run is stopped.
        recorder.stop();
    }

    // 1 新手引导，2 按住时间过短，3 没有声音
    void showNoVoiceTips(int hintType) {
        // No host, no page config or no voice settings means no hints are shown.
        if (host == null) {
            return;
        }
        GestureGuidePage pageHost = (GestureGuidePage) host;
        PageConfig config = pageHost.pageConfig;
        if (config == null || config.spotVoice == null) {
            return;
        }
        // Type 1 shows the guide if the config asks for it; type 2 shows the guide and toasts the
        // short-hold text for its configured time; type 3 hides the guide and toasts the no-voice
        // text; other values do nothing.
        if (hintType == 1) {
            if (config.spotVoice.showNewUserGuide) {
                pageHost.showGuide(true);
            }
        } else if (hintType == 2) {
            if (!config.spotVoice.showShortHoldTips) {
                return;
            }
            pageHost.showGuide(true);
            pageHost.toastView.setMessage(config.spotVoice.text.shortHoldTitle);
            pageHost.toastView.show(config.spotVoice.shortHoldShowTime);
        } else if (hintType == 3) {
            if (!config.spotVoice.showNoVoiceTips) {
                return;
            }
            pageHost.showGuide(false);
            pageHost.toastView.setMessage(config.spotVoice.text.noVoiceTitle);
            pageHost.toastView.show(config.spotVoice.noVoiceShowTime);
        }
    }

    void updateTipByType(int type) {
        Log.i("MyLogger", "updateAdTipByType type >> " + type);

        // Codes 3101, NO_MATCH, 8004 and 9001 go to the else branch below; 6001, NO_NETWORK and
        // 2100 pick their own tips, and any other code shows nothing.
        if (type == 2004) {
            //proxy
            ToastUtil.show("请先关闭代理，再进行朗读");
        } else if (type != 3101 && type != VoiceRecorder.NO_MATCH && type != 8004 && type != 9001) {
            if (type == 6001) {
                TextTipHelper.showTip(tipText, adDetail, "tip_verify");
            } else if (type == VoiceRecorder.NO_NETWORK || type == 2100) {
                TextTipHelper.showTip(tipText, adDetail, "tip_no_net");
            }
        } else {
            String key;
            if (type == 9001) {
                key = "tip_failed";
            } else if (type == 8004) {
                key = "tip_voice_repeat";
            } else if (2L < (new Date().getTime() - recordStartTime) / 1000L) {
                // 大于2秒
                key = "tip_no_voice";
                showNoVoiceTips(3);
            } else {
                key = "tip_no_short_voice";
                showNoVoiceTips(2);
            }
            TextTipHelper.showTip(tipText, adDetail, key);
        }
    }


    public final void postSuccess(StepCallback callback, final String audioUrl) {
        // The success sequence waits until the reading animation calls back.
        xfermodeText.startReading(() -> showSuccess(audioUrl, callback));
    }

    public void setHost(RecordHost host) {
        this.host = host;
    }

    public interface RecordHost {
    }
}
