/*
 * Shows the clock-in success page for an ad. It reads the ad detail and an optional result page
 * from the intent, and wires the download button and progress view to a PermissionFlow through a
 * PresenterBase. The page is filled at once, or after the result page is fetched by log id. The
 * close button finishes this page and then calls the shared exit helper. The flow made in onCreate
 * is released in onDestroy.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageRewardList;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import api.OverPageApi;
import app.recycler.BaseSpeechActivity;
import app.webview.ClockLandingSuccessCallback;
import util.ExitHelper;
import util.ImageLoader;
import util.PermissionFlow;
import util.PresenterBase;

/**
 * The clock-in landing of a mode 1 ad: the result page (fetched when the reading page had none)
 * with its rewards and the advertised app's download.
 */
public class SpeechVoiceClockLandingActivity extends BaseSpeechActivity {

    public SingleAdDetailResult adDetail;
    /**
     * Null when the intent carried no "data" extra; showOverPage reads it without a check, so it
     * must be set before that call.
     */
    public OverPageResult overPageResult;
    public PermissionFlow permissionFlow;
    public PresenterBase presenter;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.xlx_voice_activity_landing);
        adDetail = getIntent().getParcelableExtra("ad_detail");
        overPageResult = getIntent().getParcelableExtra("data");
        ((TextView) findViewById(R.id.xlx_voice_landing_title)).setText("打卡成功");
        findViewById(R.id.xlx_voice_landing_close).setOnClickListener(v -> {
            finish();
            ExitHelper.Holder.instance.exit();
        });
        // Uses adDetail without a null check, so the intent must carry "ad_detail".
        permissionFlow = PermissionFlow.create(this, adDetail.adId, adDetail.logId, adDetail.packageName);
        presenter = new PresenterBase(permissionFlow, findViewById(R.id.xlx_voice_landing_progress),
                findViewById(R.id.xlx_voice_landing_button), adDetail);
        if (overPageResult == null) {
            OverPageApi.Holder.instance.fetchOverPage(adDetail.logId).enqueue(new ClockLandingSuccessCallback(this));
        } else {
            showOverPage();
        }
    }

    public void showOverPage() {
        ImageLoader.get().load(this, overPageResult.getIconUrl(), findViewById(R.id.xlx_voice_landing_icon));
        ((TextView) findViewById(R.id.xlx_voice_landing_content)).setText(overPageResult.getAdvertName() + "\n" + overPageResult.getAdContent());
        // Each reward message gets a trailing newline and trim drops the last one: messages "A"
        // and "B" give "A\nB"; a null list leaves the text empty.
        StringBuilder rewards = new StringBuilder();
        if (overPageResult.getRewardList() != null) {
            for (OverPageRewardList reward : overPageResult.getRewardList()) {
                rewards.append(reward.getMessage()).append('\n');
            }
        }
        ((TextView) findViewById(R.id.xlx_voice_landing_detail)).setText(rewards.toString().trim());
        ((TextView) findViewById(R.id.xlx_voice_landing_button)).setText(overPageResult.getButtonMsg());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        permissionFlow.unregister(presenter);
    }
}
