/*
 * Shows an ad page that comes before voice reading. onCreate binds views from the layout and reads
 * the ad detail from the intent extra "data". It fills in the texts and posters, then builds a
 * StepChain of animation, read and guide steps, and starts it unless saved state says the chain
 * already finished. The lifecycle callbacks pause, resume and cancel that chain and detach the
 * audio player at most once. The close button either replays the new-user guide or leads to an
 * exit, depending on pageConfig and firstLaunch. A bus event with the close message finishes the
 * page.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.PosterAdapter;

import api.EventReporter;
import api.OverPageApi;

import audio.AudioPlayer;
import audio.AudioPlayerFactory;

import app.recycler.BaseSpeechActivity;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.EventBusEntity;
import com.meltara.speech.voicereadsdk.bean.ReadingTips;
import com.meltara.speech.voicereadsdk.bean.VoicePlayTips;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.senduobus.Senduobus;
import com.meltara.speech.voicereadsdk.senduobus.Subscribe;
import com.meltara.speech.voicereadsdk.ui.widget.CountDownTextView;
import com.meltara.speech.voicereadsdk.ui.widget.CustomVoiceImage;
import com.meltara.speech.voicereadsdk.ui.widget.GestureGuideView;
import com.meltara.speech.voicereadsdk.ui.widget.ImitateToastView;
import com.meltara.speech.voicereadsdk.ui.widget.XfermodeTextView;
import com.meltara.speech.voicereadsdk.ui.widget.XzVoiceRoundImageView;

import dialog.PlayFirstDialogs;

import app.flow.Step;
import app.flow.StepChain;

import overlay.TouchBlocker;
import overlay.WebPageLauncher;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

import recorder.RecordCallback;
import recorder.RecordEngine;
import recorder.VoiceRecorder;

import report.ActivateReportCallback;
import report.CloseReporter;
import report.PermissionReportCallback;

import network.RequestBodies;

import util.ClickListenerBase;
import util.ExitHelper;
import util.RecordGuide;
import util.ImageLoader;
import util.PermissionHelper;
import util.PermissionSettings;
import util.RecyclerTouchListener;
import util.SnapLayoutManager;
import util.TextHighlighter;
import util.TextTipHelper;

import app.voice.BounceEntrance;
import app.voice.FadeInAnimation;
import app.voice.GuidePresenter;
import app.voice.LandingStep;
import app.voice.ScaleInAnimation;
import app.voice.ViewHidingStep;
import app.voice.VoiceIntroStep;
import app.voice.VoiceReadPresenter;
import app.voice.VolumeReadPage;

import volume.VolumeController;

import app.webview.PageConfigCallback;
import app.webview.PlayFirstListener;
import app.webview.RetryInstallCallback;

/**
 * 阅读前的主页
 */
public class SpeechVoicePlayFirstActivity extends BaseSpeechActivity {
    /**
     * Guide overlay views (masks, step views and icons) are handed to every GuidePresenter and
     * hidden in onCreate before the chain starts.
     */
    public View secondStepMask;
    public View startMask;
    public View firstStepMask;
    public ImageView sloganRightView;

    /**
     * Handles taps on closeView. The first tap can replay the guide instead of closing when the
     * page config enables the new-user guide. Later taps hide the guide and either exit at once or
     * show the exit dialog.
     */
    public class CloseClickListener extends ClickListenerBase {
        public CloseClickListener() {
        }

        @Override
        public void onViewClick(View view) {
            EventReporter.reportEvent("reading_close_click");

            // The microphone guide is hidden and stopped on every tap, before either branch runs.
            guideHolder.guideView.setVisibility(View.INVISIBLE);
            guideHolder.guideView.stop();
            // firstLaunch is cleared before the guide starts, so a second close tap goes to the
            // exit path. Without a page config (not yet loaded or failed) or its voice settings,
            // this branch is never taken.
            if (pageConfig != null && pageConfig.spotVoice != null && pageConfig.spotVoice.showNewUserGuide && firstLaunch) {
                firstLaunch = false;
                startGuideChain(false, false);
            } else {
                // Passing true hides all guide views without animation, so the exit path starts
                // with no guide overlay left on screen.
                startGuideChain(true,false);
                // With no config, the close is reported for adId and the page exits right away.
                // With a config, the exit dialog is built from its readingPageExitAlter value.
                if (pageConfig == null) {
                    CloseReporter.report(adId);
                    ExitHelper.Holder.instance.exit();
                } else {
                    PlayFirstDialogs dialogs = new PlayFirstDialogs(SpeechVoicePlayFirstActivity.this, adId, pageConfig.readingPageExitAlter);
                    // The dialog is not shown if the activity is already finishing, but its exit
                    // listener is still assigned.
                    if (!isFinishing()) {
                        dialogs.show();
                    }
                    dialogs.onExitListener = new PlayFirstListener(SpeechVoicePlayFirstActivity.this);
                }

            }
        }
    }

    /**
     * Copied from adDetail.adId in onCreate and used for the close report and the exit dialog.
     */
    public String adId;
    public TextView adNameSubtitleView;
    public SingleAdDetailResult adDetail;
    public AudioPlayer audioPlayer;
    public VolumeController volumeController;
    public ImageView backgroundView;
    public ImageView posterMaskView;
    public TextView adTipView;
    public TextView adContentTextView;
    public XfermodeTextView adContentXfermodeView;
    public TextView adNameView;
    public TextView countDownView;
    public TextView closeOrSkipView;
    public View adTagView;
    public View readLayout;
    public XzVoiceRoundImageView adIconView;
    public TextView voiceIntroView;
    public RecyclerView posterRecycler;
    public CustomVoiceImage recordButton;
    /**
     * Set by releaseOnFinish after the first detach, so later calls from onPause, onStop or
     * onDestroy do nothing.
     */
    public boolean released;
    public ImageView readSuccessView;
    public View rootLayout;
    public RecordGuide guideHolder;
    public View posterCardView;
    public View adInfoLayout;
    public GestureGuideView microphoneGuideView;
    public ImitateToastView bottomTextGuideView;
    public TextView closeSubtitleView;
    public View sloganGuideView;
    public ImageView sloganLeftView;
    public ImageView sloganContentView;
    public CountDownTextView closeView;
    /**
     * Wired in onCreate to this activity and a RecordEngine whose callback points back at the
     * recorder. It is released in onDestroy.
     */
    public VoiceRecorder recorder;
    public WebPageLauncher webPageLauncher;
    /**
     * The page's main step chain. onSaveInstanceState saves its state.finished flag, and the
     * lifecycle callbacks pause, resume and cancel it.
     */
    public StepChain chain;

    /**
     * True until the first close tap that replays the guide, so the guide is replayed at most once
     * per activity instance.
     */
    public boolean firstLaunch = true;
    /**
     * Read by the close listener and by startGuideChain. The chain's GuidePresenter gets it in
     * onCreate before any config request is sent, so that presenter receives the field's value at
     * that moment.
     */
    public PageConfig pageConfig;
    public View firstStepIcon;
    public View secondStepIcon;
    public View thirdStepIcon;
    public TextView startRewordText;
    public View startGuideLayout;
    public View firstStepView;
    public View secondStepView;
    public View thirdStepView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.xlx_voice_activity_play_first);
        rootLayout = findViewById(R.id.xlx_voice_root_layout);

        adInfoLayout = findViewById(R.id.xlx_voice_cl_ad_info);
        adIconView = findViewById(R.id.xlx_voice_detail_ad_icon);
        adNameView = findViewById(R.id.xlx_voice_tv_ad_name);
        adNameSubtitleView = findViewById(R.id.xlx_voice_tv_ad_name_subtitle);
        countDownView = findViewById(R.id.xlx_voice_tv_count_down);
        closeOrSkipView = findViewById(R.id.xlx_voice_tv_close_or_skip);
        voiceIntroView = findViewById(R.id.xlx_voice_tv_voice_introduce);
        posterRecycler = findViewById(R.id.xlx_voice_vp_ad_poster);
        posterCardView = findViewById(R.id.xlx_voice_cd_ad_poster);
        adTagView = findViewById(R.id.xlx_voice_ad_tag);
        readLayout = findViewById(R.id.xlx_voice_layout_read);
        voiceIntroView = findViewById(R.id.xlx_voice_tv_voice_introduce);
        backgroundView = findViewById(R.id.xlx_voice_iv_bg);
        recordButton = findViewById(R.id.xlx_voice_detail_record_btn);
        adContentXfermodeView = findViewById(R.id.xlx_voice_detail_ad_content);
        adContentTextView = findViewById(R.id.xlx_voice_tv_ad_content);
        posterMaskView = findViewById(R.id.xlx_voice_detail_ad_poster_mask);
        adTipView = findViewById(R.id.xlx_voice_detail_ad_tip);
        readSuccessView = findViewById(R.id.xlx_voice_iv_read_success);
        microphoneGuideView = findViewById(R.id.xlx_voice_guide_microphone);
        bottomTextGuideView = findViewById(R.id.xlx_voice_layout_bottom_text_guide);
        sloganGuideView = findViewById(R.id.xlx_voice_slogan_guide);
        sloganLeftView = findViewById(R.id.xlx_voice_iv_slogan_guide_left);
        sloganContentView = findViewById(R.id.xlx_voice_iv_slogan_guide_content);
        sloganRightView = findViewById(R.id.xlx_voice_iv_slogan_guide_right);
        closeView = findViewById(R.id.xlx_voice_tv_close);
        closeSubtitleView = findViewById(R.id.xlx_voice_close_subtitle);

        startMask = findViewById(R.id.xlx_voice_guide_start_mask);
        firstStepMask = findViewById(R.id.xlx_voice_guide_first_step_mask);
        secondStepMask = findViewById(R.id.xlx_voice_guide_second_step_mask);
        startGuideLayout = findViewById(R.id.xlx_voice_layout_guide_start);
        startRewordText = findViewById(R.id.xlx_voice_guide_start_reword);
        firstStepView = findViewById(R.id.xlx_voice_guide_first_step);
        firstStepIcon = findViewById(R.id.xlx_voice_guide_first_step_icon);
        secondStepView = findViewById(R.id.xlx_voice_guide_second_step);
        secondStepIcon = findViewById(R.id.xlx_voice_guide_second_step_icon);
        thirdStepView = findViewById(R.id.xlx_voice_guide_third_step);
        thirdStepIcon = findViewById(R.id.xlx_voice_guide_third_step_icon);
        // The poster list snaps one page at a time and blocks item touches. Replacing the layout
        // manager with SnapLayoutManager detaches the old manager from the RecyclerView. The
        // reflective write puts posterRecycler back into the old manager's private mRecyclerView
        // field so the wrapped manager can still reach it. If the field is missing or
        // inaccessible, the stack trace is printed and setup goes on.
        try {
            posterRecycler.addOnItemTouchListener(new TouchBlocker());
            posterRecycler.setOnTouchListener(new RecyclerTouchListener());
            new PagerSnapHelper().attachToRecyclerView(posterRecycler);
            posterRecycler.setOverScrollMode(View.OVER_SCROLL_NEVER);
            // Requires the layout to declare a LinearLayoutManager on this RecyclerView. Any other
            // type throws a ClassCastException, which is not caught here.
            LinearLayoutManager layoutManager = (LinearLayoutManager) posterRecycler.getLayoutManager();
            posterRecycler.setLayoutManager(new SnapLayoutManager(this, layoutManager));
            Field declaredField = RecyclerView.LayoutManager.class.getDeclaredField("mRecyclerView");
            declaredField.setAccessible(true);
            declaredField.set(layoutManager, posterRecycler);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        closeView.setOnClickListener(new CloseClickListener());

        // The SDK's ad listener, when one is registered, is told the ad is shown.
        if (SpeechVoiceSdk.getAdManger().getVoiceAdListener() != null) {
            SpeechVoiceSdk.getAdManger().getVoiceAdListener().onAdShow();
        }
        guideHolder = new RecordGuide();
        // The "data" extra is a precondition: adDetail and adName are read without a null check.
        // For example, a name of " Foo " is shown as 【Foo】.
        adDetail = getIntent().getParcelableExtra("data");
        adNameView.setText(String.format("【%s】", adDetail.adName.trim()));
        adNameSubtitleView.setText(adDetail.adNameSuffix);
        // The trailing "1" is a placeholder character that the ImageSpan replaces. For content abc
        // the string is "abc" 1, which has length 7, so the span covers index 6 only. The icon is
        // scaled to 80 percent: an intrinsic size of 50x40 becomes 40x32 after int truncation.
        String adContent = "\"" + adDetail.adContent + "\" 1";
        // The xfermode view gets the quoted content without the icon placeholder.
        adContentXfermodeView.setText("\"" + adDetail.adContent + "\"");
        try {
            SpannableString spannableString = new SpannableString(adContent);
            Drawable drawable = ContextCompat.getDrawable(SpeechVoicePlayFirstActivity.this, R.drawable.xlx_voice_ad_slogan_icon);
            drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.8), (int) (drawable.getIntrinsicHeight() * 0.8));
            // ALIGN_BASELINE aligns the icon with the text baseline instead of the line bottom.
            spannableString.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), spannableString.length() - 1, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            adContentTextView.setText(spannableString);
        } catch (Throwable unused) {
            adContentTextView.setText("\"" + adDetail.adContent + "\"");
        }

        adId = adDetail.adId;
        ImageLoader.get().load(SpeechVoicePlayFirstActivity.this, adDetail.iconUrl, adIconView);
        TextTipHelper.showTip(adTipView, adDetail, "tip_waiting");

        PosterAdapter posterAdapter = new PosterAdapter();
        posterRecycler.setAdapter(posterAdapter);
        posterAdapter.setData(adDetail.packetImgList);
        // Only the first poster is preloaded, and only when the image list is non-empty.
        if (posterAdapter.data.size() > 0) {
            ImageLoader.get().preload(this, posterAdapter.data.get(0));
        }
        // The countdown view stays as the layout defines it unless the intro asks for a timeout
        // display.
        if (adDetail.advertVoiceIntroduce.showTimeout) {
            countDownView.setVisibility(View.VISIBLE);
        }

        // 用户已经安装应用就上报激活事件
        if (adDetail != null){
            String pkg = adDetail.packageName;
            // An app counts as installed when the package manager returns a launch intent for its
            // package. In that case an activation report with the adId is sent asynchronously.
            if (pkg != null && getPackageManager().getLaunchIntentForPackage(pkg) != null) {
                String activateAdId = adDetail.adId;
                OverPageApi overPageApi = OverPageApi.Holder.instance;
                HashMap<String, Object> map = new HashMap<>();
                map.put("adId", activateAdId);
                overPageApi.service.reportActivate(RequestBodies.create(map)).enqueue(new ActivateReportCallback());
            }
        }
        volumeController = new VolumeController(this);

        // The recorder is linked to the activity and the engine, and the engine's callback is set
        // before init, so the callback is already in place when init runs.
        recorder = new VoiceRecorder();
        recorder.activity = this;
        RecordEngine recordEngine = new RecordEngine();
        recorder.engine = recordEngine;
        recordEngine.callback = new RecordCallback(recorder);
        recordEngine.init(this);
        // Attached here and detached once in releaseOnFinish.
        audioPlayer = AudioPlayerFactory.getPlayer();
        audioPlayer.attach(this);
        // Registration lets onEvent receive bus messages. onDestroy unregisters it.
        Senduobus.getDefault().register(this);
        webPageLauncher = new WebPageLauncher(this, rootLayout);
        guideHolder.guideView = microphoneGuideView;
        guideHolder.toastView = bottomTextGuideView;
        VoicePlayTips voicePlayTips = adDetail.voicePlayTips;
        // Missing tip objects become empty strings, so the steps always receive non-null text.
        String tipline1 = voicePlayTips != null ? voicePlayTips.getTips() : "";

        String tipline2 = voicePlayTips != null ? voicePlayTips.getTipsBold() : "";

        ReadingTips readingTips = adDetail.readingTips;
        String closeTimeText1 = readingTips != null ? readingTips.getTips() : "";

        String closeTimeText2 = readingTips != null ? readingTips.getTipsBold() : "";

        // Duration times 1000 is truncated to int. For example, 2.5 gives 2500 and 2.0004 gives
        // 2000.
        int voiceTimeout = (int) (adDetail.advertVoiceIntroduce.duration * 1000.0F);
        int showCloseTime = adDetail.playFirstShowCloseTime;
        int canClose = adDetail.playFirstShowClose;

        // The bold part of the reading tips is drawn in the colour #FFE556 inside
        // closeSubtitleView.
        TextHighlighter.highlight(closeSubtitleView, closeTimeText1, closeTimeText2, "#FFE556");
        closeView.setText(" | 关闭");

        // Steps run in the order they are added: slogan entrance, hiding the ad info, background
        // fade, the volume read page, scale-in of the content, the voice intro, the guide, the
        // voice reading itself, and the landing step.
        ArrayList<Step> steps = new ArrayList<>();
        steps.add(new BounceEntrance(this, adInfoLayout, sloganGuideView, sloganLeftView, sloganContentView, sloganRightView, audioPlayer, adDetail.audio));
        steps.add(new ViewHidingStep(adInfoLayout));
        steps.add(new FadeInAnimation(backgroundView, posterCardView));
        steps.add(new VolumeReadPage(SpeechVoicePlayFirstActivity.this,
                posterRecycler,
                countDownView,
                closeOrSkipView,
                voiceIntroView, adTagView, posterMaskView, tipline1, tipline2, voiceTimeout, canClose, showCloseTime, adDetail.advertVoiceIntroduce.infoList, posterAdapter, AudioPlayerFactory.getPlayer(), volumeController,
                adDetail.advertVoiceIntroduce.audio));
        steps.add(new ScaleInAnimation(adInfoLayout, adContentTextView, null));
        steps.add(new VoiceIntroStep(readLayout, recordButton, adTipView, closeSubtitleView, closeView, adDetail.showClose, adDetail.delaySecondClose,adDetail));
        // This presenter is built with false flags and the pageConfig value held at this point in
        // onCreate.
        steps.add(new GuidePresenter(false, false, guideHolder,
                startMask, firstStepMask, secondStepMask, startGuideLayout, firstStepView, firstStepIcon, secondStepView, secondStepIcon,
                thirdStepView, thirdStepIcon,
                recordButton,
                audioPlayer,
                adDetail,
                pageConfig));
        steps.add(new VoiceReadPresenter(this, adDetail, recorder, guideHolder, recordButton, closeView, adContentXfermodeView, adTipView, adContentTextView, readSuccessView, webPageLauncher));
        steps.add(new LandingStep(this, adDetail, webPageLauncher));
        chain = new StepChain(steps);

        // Configuration 发生变化时，跳过未走完的动画
        boolean isShouldSkip = bundle != null && bundle.getBoolean("STATE_CHAIN_COMPLETE", false);
        // When the skip flag is set, the chain is never started and the views keep the visibility
        // defined by the layout.
        if (!isShouldSkip) {
            // 开始步骤 Step 之前，需要把目标View隐藏，否则在动画刚开始会瞬间出现的闪烁
            adContentTextView.setVisibility(View.INVISIBLE);
            adContentXfermodeView.setVisibility(View.INVISIBLE);
            posterCardView.setVisibility(View.INVISIBLE);
            adTagView.setVisibility(View.INVISIBLE);
            readLayout.setVisibility(View.INVISIBLE);
            backgroundView.setVisibility(View.INVISIBLE);
            microphoneGuideView.setVisibility(View.INVISIBLE);
            bottomTextGuideView.setVisibility(View.INVISIBLE);
            sloganGuideView.setVisibility(View.INVISIBLE);
            closeSubtitleView.setVisibility(View.INVISIBLE);
            closeView.setVisibility(View.GONE);
            startMask.setVisibility(View.INVISIBLE);
            firstStepMask.setVisibility(View.INVISIBLE);
            secondStepMask.setVisibility(View.INVISIBLE);
            startGuideLayout.setVisibility(View.INVISIBLE);
            firstStepView.setVisibility(View.INVISIBLE);
            secondStepView.setVisibility(View.INVISIBLE);
            thirdStepView.setVisibility(View.INVISIBLE);
            // Starts the first step of the chain.
            chain.next();
        }

        // The page config and retry-install config are requested on every onCreate. Their results
        // go to callbacks that hold this activity.
        OverPageApi pageApi = OverPageApi.Holder.instance;
        pageApi.service.getPageConfig(RequestBodies.create(null)).enqueue(new PageConfigCallback(this));
        pageApi.service.getRetryInstallConfig(RequestBodies.create(null)).enqueue(new RetryInstallCallback(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        releaseOnFinish();
        webPageLauncher.noAnimation = true;
        chain.pause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 is the microphone permission request. The result is re-read from the
        // system instead of from grantResults, and reported as 1 (granted) or 0 (not granted).
        if (requestCode == 1) {
            // true 表示已授权 false表示未授权
            boolean isGrant = PermissionHelper.hasPermission(Manifest.permission.RECORD_AUDIO);
            // Permission status is reported before the early return, so it is sent whether or not
            // access was granted.
            OverPageApi overPageApi = OverPageApi.Holder.instance;
            HashMap<String, Object> map = new HashMap<>();
            map.put("status", isGrant ? 1 : 0);
            overPageApi.service.reportPermission(RequestBodies.create(map)).enqueue(new PermissionReportCallback());
            // Once the permission is granted, no settings screen is opened.
            if (PermissionHelper.hasPermission(Manifest.permission.RECORD_AUDIO)) {
                return;
            }
            // When the system will not show a rationale, the permission cannot be requested again
            // from here, so the user is sent to a settings screen instead. Build.MANUFACTURER,
            // lowercased, picks a vendor-specific permission screen. Each attempt catches a launch
            // failure and falls back to PermissionSettings.open.
            if (permissions.length > 0 && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {

                // Each case ends with break inside both try and catch, so no case falls through to
                // the next vendor. The only shared cases are the two labels that share one block.
                switch (Build.MANUFACTURER.toLowerCase()) {
                    case "huawei":
                        PermissionSettings.open(this);
                        break;
                    case "meizu":
                        try {
                            Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
                            intent.addCategory("android.intent.category.DEFAULT");
                            intent.putExtra("packageName", getPackageName());
                            startActivity(intent);
                            break;
                        } catch (Exception e) {
                            PermissionSettings.open(this);
                            break;
                        }
                    case "xiaomi":
                        try {
                            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
                            intent.putExtra("extra_pkgname", getPackageName());
                            startActivity(intent);
                            break;
                        } catch (Throwable th) {
                            try {
                                Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                                intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                                intent.putExtra("extra_pkgname", getPackageName());
                                startActivity(intent);
                                break;
                            } catch (Throwable th2) {
                                PermissionSettings.open(this);
                                break;
                            }
                        }
                    case "oppo":
                        try {
                            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("packageName", getPackageName());
                            intent.setComponent(new ComponentName("com.coloros.securitypermission", "com.coloros.securitypermission.permission.PermissionAppAllPermissionActivity"));
                            startActivity(intent);
                            break;
                        } catch (Exception e) {
                            PermissionSettings.open(this);
                            break;
                        }
                    case "360":
                    case "qiku":
                        try {
                            Intent intent = new Intent("android.intent.action.MAIN");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("packageName", getPackageName());
                            intent.setComponent(new ComponentName("com.qihoo360.mobilesafe", "com.qihoo360.mobilesafe.ui.index.AppEnterActivity"));
                            startActivity(intent);
                            break;
                        } catch (Exception e) {
                            PermissionSettings.open(this);
                            break;
                        }
                    case "lg":
                        try {
                            Intent intent = new Intent("android.intent.action.MAIN");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("packageName", getPackageName());
                            intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$AccessLockSummaryActivity"));
                            startActivity(intent);
                            break;
                        } catch (Exception e) {
                            PermissionSettings.open(this);
                            break;
                        }
                    case "sony":
                        try {
                            Intent intent = new Intent();
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setComponent(new ComponentName("com.sonymobile.cta", "com.sonymobile.cta.SomcCTAMainActivity"));
                            startActivity(intent);
                            break;
                        } catch (Exception e) {
                            PermissionSettings.open(this);
                            break;
                        }
                    case "letv":
                        try {
                            Intent intent = new Intent();
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("packageName", getPackageName());
                            intent.setComponent(new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.PermissionAndApps"));
                            startActivity(intent);
                            break;
                        } catch (Exception e) {
                            PermissionSettings.open(this);
                            break;
                        }
                    // This case and the default both go straight to the generic settings screen.
                    case "samsung":
                        PermissionSettings.open(this);
                        break;
                    default:
                        PermissionSettings.open(this);
                        break;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        webPageLauncher.noAnimation = false;
        if (webPageLauncher.closed) {
            webPageLauncher.openWebPage(adDetail, true);
        }
        chain.resume();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // 是否启动动画流程已结束
        bundle.putBoolean("STATE_CHAIN_COMPLETE", chain.state.finished);
        super.onSaveInstanceState(bundle);
    }

    /**
     * Called from onPause, onStop and onDestroy. The player is detached only when the activity is
     * finishing or destroyed, and only once, so a plain trip to the background leaves it attached.
     */
    public final void releaseOnFinish() {
        if ((isFinishing() || isDestroyed()) && !released) {
            audioPlayer.detach(this);
            released = true;
        }
    }

    /**
     * When the animation is skipped, the views are hidden. Otherwise the guide runs in a chain of
     * its own; the page's chain keeps running, so pause, resume and cancel still reach it.
     */
    public final void startGuideChain(boolean shouldSkipAnimation, boolean fromSlogan) {
        // The first flag is true here, unlike the presenter inside the main chain. This presenter
        // gets the current pageConfig rather than the value from onCreate.
        GuidePresenter guidePresenter = new GuidePresenter(true, fromSlogan, guideHolder,
                startMask, firstStepMask, secondStepMask, startGuideLayout, firstStepView, firstStepIcon, secondStepView, secondStepIcon,
                thirdStepView, thirdStepIcon,
                recordButton, audioPlayer, adDetail, pageConfig);
        if (shouldSkipAnimation) {
            // 不播放引导，直接隐藏引导视图
            guidePresenter.hideAllViews();
        } else {
            // 执行引导动画
            ArrayList<Step> steps = new ArrayList<>();
            steps.add(guidePresenter);
            // The one-step chain is not kept in a field, so the lifecycle pause, resume and cancel
            // calls do not reach it.
            new StepChain(steps).next();
        }
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Senduobus.getDefault().unregister(this);
        chain.cancel();
        releaseOnFinish();
        recorder.release();
    }

    @Subscribe
    public void onEvent(EventBusEntity eventBusEntity) {
        if (TextUtils.equals(eventBusEntity.msg, "close_voice_activity")) {
            rootLayout.clearAnimation();
            finish();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        releaseOnFinish();
    }
}
