/*
 * Shows the advertised app's icon, name, slogan, version and developer, with links to its
 * permission list and privacy page. A PermissionFlow made from the ad's ids and package and an
 * AppInfoPresenter given the progress view and button drive the download. The ad arrives as the
 * "data" extra from open; opening with startDownload clicks the button at once, and onDestroy
 * removes the presenter from the flow.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.AdvertAppInfo;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import app.recycler.BaseSpeechActivity;
import app.webview.AppInfoPresenter;
import util.ExitHelper;
import util.ImageLoader;
import util.PermissionFlow;

/**
 * The advertised app's info page, with its download and install, and links to its permissions and
 * privacy policy.
 */
public class SpeechVoiceAppInfoActivity extends BaseSpeechActivity {

    public SingleAdDetailResult adDetail;
    public PermissionFlow permissionFlow;
    public AppInfoPresenter presenter;

    /** startDownload: the download begins as the page opens. */
    public static void open(Activity activity, SingleAdDetailResult adDetail, boolean startDownload) {
        Intent intent = new Intent(activity, SpeechVoiceAppInfoActivity.class);
        intent.putExtra("data", adDetail);
        intent.putExtra("startDownload", startDownload);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.xlx_voice_activity_landing);
        // The ad arrives from its JSON parcel; it and its advertAppInfo must be present, as both
        // are read straight away.
        adDetail = getIntent().getParcelableExtra("data");
        ImageLoader.get().load(this, adDetail.iconUrl, findViewById(R.id.xlx_voice_landing_icon));
        ((TextView) findViewById(R.id.xlx_voice_landing_title)).setText(adDetail.adName);
        ((TextView) findViewById(R.id.xlx_voice_landing_content)).setText(adDetail.adContent);
        // Both the detail text and the privacy link read from this object.
        AdvertAppInfo info = adDetail.advertAppInfo;
        ((TextView) findViewById(R.id.xlx_voice_landing_detail)).setText(
                String.format("版本：%s\n开发者：%s", info.appVersion, info.developer));
        findViewById(R.id.xlx_voice_landing_links).setVisibility(View.VISIBLE);
        findViewById(R.id.xlx_voice_landing_permission).setOnClickListener(v -> SpeechVoiceAppPermissionActivity.open(this, adDetail));
        // Opens the privacy URL in the SDK's web page with a fixed title.
        findViewById(R.id.xlx_voice_landing_privacy).setOnClickListener(v -> SpeechWebViewActivity.open(this, "隐私政策", info.privacyUrl));
        TextView button = findViewById(R.id.xlx_voice_landing_button);
        button.setText("立即下载");
        // Finishes this page first, then calls the shared exit helper.
        findViewById(R.id.xlx_voice_landing_close).setOnClickListener(v -> {
            finish();
            ExitHelper.Holder.instance.exit();
        });
        // The flow is built before the presenter, which is handed it.
        permissionFlow = PermissionFlow.create(this, adDetail.adId, adDetail.logId, adDetail.packageName);
        presenter = new AppInfoPresenter(this, permissionFlow, findViewById(R.id.xlx_voice_landing_progress), button, adDetail);
        // performClick runs the button's click listener, so it comes after the presenter, which
        // receives the button, is built.
        if (getIntent().getBooleanExtra("startDownload", false)) {
            button.performClick();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the presenter from the flow once the page is gone; permissionFlow is set in
        // onCreate.
        permissionFlow.unregister(presenter);
    }
}
