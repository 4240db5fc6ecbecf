package util;

import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.bean.resp.SpotVoice;
import com.meltara.speech.voicereadsdk.ui.widget.GestureGuideView;
import com.meltara.speech.voicereadsdk.ui.widget.ImitateToastView;

/**
 * The reading page's microphone guide and its toast, shown as the page config says.
 */
public class RecordGuide {

    public GestureGuideView guideView;
    public ImitateToastView toastView;
    public PageConfig pageConfig;

    /** 1 the new-user guide, 2 the hold was too short, 3 no voice was heard; others show nothing. */
    public void showTip(int type) {
        // Nothing shows without a spot-voice config or a guide view. Types 2 and 3 also need
        // toastView and spotVoice.text to be set.
        SpotVoice spotVoice = pageConfig == null ? null : pageConfig.spotVoice;
        if (spotVoice == null || guideView == null) {
            return;
        }
        if (type == 1 && spotVoice.showNewUserGuide) {
            showGuide(true);
        } else if (type == 2 && spotVoice.showShortHoldTips) {
            showGuide(true);
            toastView.setMessage(spotVoice.text.shortHoldTitle);
            toastView.show(spotVoice.shortHoldShowTime);
        } else if (type == 3 && spotVoice.showNoVoiceTips) {
            // The no-voice tip plays the guide without the hand. The other two tips play it with
            // the hand.
            showGuide(false);
            toastView.setMessage(spotVoice.text.noVoiceTitle);
            toastView.show(spotVoice.noVoiceShowTime);
        }
    }

    private void showGuide(boolean withHand) {
        guideView.setVisibility(android.view.View.VISIBLE);
        // The stopped flag is cleared on every show, so each tip plays the guide again.
        guideView.stopped = false;
        guideView.play(withHand);
    }
}
