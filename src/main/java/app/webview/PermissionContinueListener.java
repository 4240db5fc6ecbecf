/*
 * Continue button on the app-permission screen: starts the permission flow for the screen's ad and
 * then closes the screen.
 */
package app.webview;

import android.view.View;

import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppPermissionActivity;

import util.ClickListenerBase;
import util.PermissionFlow;

public class PermissionContinueListener extends ClickListenerBase {
    public final SpeechVoiceAppPermissionActivity activity;

    public PermissionContinueListener(SpeechVoiceAppPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SingleAdDetailResult adDetail = activity.adDetail;
        // The flow is keyed by the ad's id, log id and package name, and started with the same ad
        // and false.
        PermissionFlow.create(activity, adDetail.adId, adDetail.logId, adDetail.packageName)
                .start(activity.adDetail, false);
        // The screen finishes right after the flow starts, without waiting for any result.
        activity.finish();
    }
}
