/*
 * Picks where the flow lands after reading, using the page config from the chain state and the ad
 * detail, then advances the chain straight away. The web-landing flag takes priority over every
 * other branch. Next comes the SDK app-info screen, then the clock landing activity; the fallback
 * hides the web page launcher with an animation.
 */
package app.voice;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.meltara.speech.voicereadsdk.bean.resp.AdvertAppInfo;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppInfoActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceClockLandingActivity;

import app.flow.AbstractStep;
import app.flow.FlowState;
import app.flow.Step;
import app.flow.StepChain;
import overlay.WebPageLauncher;

public class LandingStep extends AbstractStep {
    public final SingleAdDetailResult adDetail;
    public boolean hasAdvertAppInfo;
    public String appInfoShowType;
    public final Activity activity;
    public boolean clockLanding;
    public final WebPageLauncher navigator;

    @Override
    public void start(Step.StepCallback callback) {
        StepChain chain = (StepChain) callback;
        FlowState state = chain.state;
        PageConfig pageConfig = state.pageConfig;
        if (pageConfig != null && pageConfig.useWebLanding == 1) {
            navigator.hideWithAnimation();
        } else if (hasAdvertAppInfo && TextUtils.equals(appInfoShowType, "sdk")) {
            SpeechVoiceAppInfoActivity.open(activity, adDetail, false);
        } else if (clockLanding) {
            Intent intent = new Intent(activity, SpeechVoiceClockLandingActivity.class);
            intent.putExtra("ad_detail", adDetail);
            intent.putExtra("data", state.overPageResult);
            activity.startActivity(intent);
            // The current activity finishes after the clock landing starts, yet chain.next still
            // runs below.
            activity.finish();
        } else {
            navigator.hideWithAnimation();
        }
        chain.next();
    }

    public LandingStep(Activity activity, SingleAdDetailResult adDetail, WebPageLauncher navigator) {
        this.activity = activity;
        this.adDetail = adDetail;
        // The constructor reads advertAppInfo without a check, so the ad detail must carry one;
        // mode 1 selects the clock landing.
        AdvertAppInfo appInfo = adDetail.advertAppInfo;
        this.hasAdvertAppInfo = appInfo.hasAdvertAppInfo;
        this.clockLanding = adDetail.mode == 1;
        this.appInfoShowType = appInfo.adAppInfoShowType;
        this.navigator = navigator;
    }
}
