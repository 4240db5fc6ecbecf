/*
 * Turns the voice recording presenter into a step that can also show a gesture guide. The page
 * registers itself as the presenter's record host. When started, it takes the flow state and page
 * config from the step chain and then hands control to the presenter's own start. showGuide
 * reveals the guide view and plays it, with or without the hand.
 */
package app.voice;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import app.flow.FlowState;
import app.flow.StepChain;

import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.widget.CustomVoiceImage;
import com.meltara.speech.voicereadsdk.ui.widget.GestureGuideView;
import com.meltara.speech.voicereadsdk.ui.widget.ImitateToastView;
import com.meltara.speech.voicereadsdk.ui.widget.XfermodeTextView;

import recorder.VoiceRecorder;

/**
 * 手势引导页面步骤
 */
public class GestureGuidePage extends VoiceRecordPresenter implements VoiceRecordPresenter.RecordHost {
    /**
     * 手势引导
     */
    public final GestureGuideView guideView;
    /**
     * 模仿朗读提示
     */
    public ImitateToastView toastView;
    /**
     * 流程状态
     */
    public FlowState state;
    /**
     * 广告数据
     */
    public SingleAdDetailResult adDetail2;
    /**
     * Copied from the flow state in start, so it stays null until the step has started.
     */
    public PageConfig pageConfig;

    public GestureGuidePage(Activity activity, SingleAdDetailResult adDetail,
                VoiceRecorder focusViewHost, GestureGuideView guideView, ImitateToastView toastView,
                XfermodeTextView guideContentText, CustomVoiceImage voiceCircle, TextView tvReadMsg) {
        super(activity, adDetail, focusViewHost, guideContentText, voiceCircle, tvReadMsg);
        this.adDetail2 = adDetail;
        this.guideView = guideView;
        this.toastView = toastView;
        // The page serves as its own record host, so the presenter's host calls land on this
        // object.
        setHost(this);
    }

    @Override
    public void start(StepCallback callback) {
        // Flow state and page config must be read before super.start, which may already use them.
        state = ((StepChain) callback).state;
        pageConfig = state.pageConfig;
        super.start(callback);
    }

    public final void showGuide(boolean withHand) {
        guideView.setVisibility(View.VISIBLE);
        guideView.stopped = false;
        guideView.play(withHand);
    }

}
