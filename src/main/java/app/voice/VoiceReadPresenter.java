/*
 * Drives the read-aloud step. start takes the flow state from the chain, routes the voice image to
 * VoiceImageRecordListener and sets ReadingCallback on the recorder, but it does not advance the
 * chain itself. A successful read leads to showLoadingAndPlay, which advances the chain once: one
 * second after the reading animation when there is no success audio, or on the earlier of audio
 * completion and a 20-second timer. Over-page data is fetched in parallel and handleAdResult
 * decides whether to open the web page. cancel aborts that request and stops the recorder.
 */
package app.voice;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.AdvertAppInfo;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.bean.resp.SpotVoice;
import com.meltara.speech.voicereadsdk.ui.widget.CustomVoiceImage;
import com.meltara.speech.voicereadsdk.ui.widget.XfermodeTextView;

import api.OverPageApi;
import app.flow.FlowState;
import app.flow.Step;
import app.flow.StepChain;
import audio.AudioPlayer;
import audio.AudioPlayerFactory;
import audio.PlayerListener;
import network.RequestBodies;
import overlay.WebPageLauncher;
import recorder.VoiceRecorder;
import util.RecordGuide;
import util.TextTipHelper;
import util.ToastUtil;

import java.util.Date;
import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class VoiceReadPresenter implements Step {
    public final WebPageLauncher webPageLauncher;
    public Activity activity;
    public SingleAdDetailResult adDetail;
    public VoiceRecorder recorder;
    public CustomVoiceImage voiceImage;
    public View closeView;
    public XfermodeTextView readingText;
    public TextView tipText;
    public RecordGuide guideHolder;
    public View contentView;
    public ImageView readSuccessView;
    public long startTime;
    /**
     * Guards the single advance shared by the success audio's completion and the 20-second timer.
     */
    public boolean successReceived = false;
    public PageConfig pageConfig;
    /**
     * Created at construction, so it posts to the looper of the constructing thread, which must
     * have one.
     */
    public Handler handler = new Handler();
    public FlowState state;
    public Call<ResponseBody> overPageCall;

    public VoiceReadPresenter(Activity activity, SingleAdDetailResult adDetail, VoiceRecorder recorder, RecordGuide guideHolder,
                              CustomVoiceImage voiceImage, View closeView, XfermodeTextView readingText, TextView tipText,
                              View contentView, ImageView readSuccessView, WebPageLauncher webPageLauncher) {
        this.activity = activity;
        this.adDetail = adDetail;
        this.recorder = recorder;
        this.voiceImage = voiceImage;
        this.closeView = closeView;
        this.readingText = readingText;
        this.tipText = tipText;
        this.contentView = contentView;
        this.readSuccessView = readSuccessView;
        this.webPageLauncher = webPageLauncher;
        this.guideHolder = guideHolder;
    }

    @Override
    public void start(StepCallback callback) {
        // state has to be set here before any recorder callback runs, because showAdTipByType and
        // handleAdResult read it.
        this.state = ((StepChain) callback).state;
        this.pageConfig = state.pageConfig;
        voiceImage.setRecordListener(new VoiceImageRecordListener(this));
        recorder.adDetail = adDetail;
        // ReadingCallback keeps the chain callback so the eventual next can be issued from the
        // success path.
        recorder.recordListener = new ReadingCallback(this, callback);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void cancel() {
        // The field is cleared after cancelling, so a second cancel skips the request.
        if (overPageCall != null) {
            overPageCall.cancel();
            overPageCall = null;
        }
        recorder.stop();
    }

    /**
     * Posts logId with fromPage 3 as the request body. The call is kept in overPageCall so cancel
     * can abort it, and OverPageCallback handles the reply.
     */
    public void getOverPageResult() {
        OverPageApi api = OverPageApi.Holder.instance;
        String logId = adDetail.logId;
        HashMap map = new HashMap<>();
        map.put("logId", logId);
        map.put("fromPage", 3);
        overPageCall = api.service.getOverPageResult(RequestBodies.create(map));
        overPageCall.enqueue(new OverPageCallback(this));
    }

    /**
     * Swaps the content view for the reading text and runs its reading animation; everything after
     * that happens in the animation's completion callback.
     */
    public final void showLoadingAndPlay(final StepCallback callback, final String audioUrl) {
        readingText.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.INVISIBLE);
        readingText.startReading(() -> {
            CustomVoiceImage voiceImage = this.voiceImage;
            voiceImage.resetState();
            voiceImage.voiceBtn.setImageResource(R.drawable.xlx_voice_detail_voice_btn_image_success_dialog);
            TextTipHelper.showTip(tipText, adDetail, "tip_success");
            // Without a success audio URL, the chain advances after a fixed 1000 ms delay.
            if (TextUtils.isEmpty(audioUrl)) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((StepChain) callback).next();
                    }
                }, 1000);
            } else {
                // A fresh player from the factory plays the success audio.
                AudioPlayer player = AudioPlayerFactory.create();
                player.setListener(new PlayerListener() {
                    @Override
                    public void onComplete() {
                        // The flag is set before next so the 20-second fallback sees it and skips
                        // a second advance, and a fallback that already advanced stops this one.
                        if (!successReceived) {
                            successReceived = true;
                            ((StepChain) callback).next();
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
                // fall back to the next step if the success audio never reports completion
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Player errors are ignored, so only this timer moves the chain if
                        // playback fails or runs past 20 s.
                        if (!successReceived) {
                            successReceived = true;
                            ((StepChain) callback).next();
                        }
                    }
                }, 20000L);
                // Play is called only after the listener and the timer are in place, so even an
                // immediate completion goes through the flag check.
                player.play(audioUrl);
            }
        });
    }

    /**
     * Maps a recorder error code to a tip key. Code 2004 shows a toast instead and returns, and
     * any code not listed shows nothing.
     */
    public static void showAdTipByType(VoiceReadPresenter presenter, int errorCode) {
        Log.i("MyLogger", "updateAdTipByType type >> " + errorCode);
        String tipKey;
        if (errorCode == VoiceRecorder.NO_NETWORK || errorCode == 2100) {
            tipKey = "tip_no_net";
        } else if (errorCode == 2004) {
            ToastUtil.show("请先关闭代理，再进行朗读");
            return;
        } else if (errorCode == 6001) {
            tipKey = "tip_verify";
        } else if (errorCode == 9001) {
            tipKey = "tip_failed";
        } else if (errorCode == 8004) {
            tipKey = "tip_voice_repeat";
        } else if (errorCode == 3101 || errorCode == VoiceRecorder.NO_MATCH) {
            // Whole seconds since recording started, by integer division: a hold of 2.9 s gives 2.
            long seconds = (new Date().getTime() - presenter.startTime) / 1000L;
            PageConfig config = presenter.state.pageConfig;
            SpotVoice spotVoice;
            long holdTime;
            if (config != null && (spotVoice = config.spotVoice) != null) {
                holdTime = spotVoice.microphoneHoldTime;
            } else {
                // Without page config or its voice settings, the hold threshold defaults to 2
                // seconds.
                holdTime = 2L;
            }
            // The comparison is strict. With the default threshold of 2, a 3 s recording gives
            // guide tip 3 and tip_no_voice, while a 2 s recording gives tip 2 and
            // tip_no_short_voice.
            if (holdTime < seconds) {
                presenter.guideHolder.showTip(3);
                tipKey = "tip_no_voice";
            } else {
                presenter.guideHolder.showTip(2);
                tipKey = "tip_no_short_voice";
            }
        } else {
            return;
        }
        TextTipHelper.showTip(presenter.tipText, presenter.adDetail, tipKey);
    }

    /**
     * Opens the web page when the page config asks for web landing. Otherwise it opens the page
     * only when the ad is not in mode 1 and the SDK is not set to show app info itself. In the
     * remaining cases nothing opens here; these are the cases where LandingStep shows the app-info
     * screen or the clock landing.
     */
    public static void handleAdResult(VoiceReadPresenter presenter) {
        PageConfig config = presenter.state.pageConfig;
        AdvertAppInfo appInfo = presenter.adDetail.advertAppInfo;
        // advertAppInfo is read without a null check, so the ad detail must carry one.
        final boolean hasAdvertAppInfo = appInfo.hasAdvertAppInfo;
        final boolean sdkShowsAppInfo = TextUtils.equals(appInfo.adAppInfoShowType, "sdk");
        if (config != null && config.useWebLanding == 1) {
            presenter.webPageLauncher.openWebPage(presenter.adDetail, false);
        } else if (presenter.adDetail.mode != 1 && (!hasAdvertAppInfo || !sdkShowsAppInfo)) {
            presenter.webPageLauncher.openWebPage(presenter.adDetail, false);
        }
    }
}
