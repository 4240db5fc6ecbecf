/*
 * Robolectric tests for the read-first voice ad. Each test loads an ad configuration by id through
 * VoiceExample, reads a slogan into the voice button and confirms the volume prompt. It then uses
 * until to run the app forward to the red packet countdown, the landing page, the download and
 * install steps, or the app info, permission and privacy pages. The assertions rely on three
 * records: the VoiceEvents returned by load, the requests and events recorded by VoiceService, and
 * the intents collected in started. readAndHear and appInfo hold the shared opening steps, and
 * setUp resets the shared static state first.
 */
package com.meltara.speech.voicereadsdk;

import static example.VoiceExample.confirmVolume;
import static example.VoiceExample.last;
import static example.VoiceExample.load;
import static example.VoiceExample.read;
import static example.VoiceExample.started;
import static example.VoiceExample.toReadFirst;
import static example.VoiceExample.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppInfoActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppPermissionActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePlayFirstActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceReadFirstActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceReadFirstLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebViewActivity;

import example.VoiceExample;
import example.VoiceExample.VoiceEvents;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import recognizer.Recognizer;
import standin.server.Request;
import standin.server.VoiceService;
import util.PermissionFlow;

@RunWith(RobolectricTestRunner.class)
public class VoiceReadFirstTest {

    /**
     * Runs before every test so that no test sees the server records, phone setup or recognizer
     * flag left by the one before.
     */
    @Before
    public void setUp() {
        VoiceExample.phone();
        VoiceService.clear();
        // Recognizer.inUse is a static flag, so a test that stopped in the middle of a reading
        // would otherwise carry a busy recognizer into the next test.
        Recognizer.inUse = false;
    }

    /** Loads the read-first ad and reads its slogan; returns the page at its red packet. */
    private static SpeechVoiceReadFirstActivity readAndHear(String appId, String slogan) {
        load(appId);
        SpeechVoiceReadFirstActivity page = toReadFirst();
        // The slogan must match the configured ad for the reading to count; the same ad ids and
        // slogans appear in the full tests below.
        read(page.voiceButton, slogan, 500);
        // The volume prompt follows every reading; the main test shows that confirming it sets
        // music volume to 40% of its maximum.
        confirmVolume();
        return page;
    }

    /**
     * Casts without checking, so a view of another type fails with ClassCastException and a
     * missing view with NullPointerException.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * getShownDialogs keeps dialogs after they are dismissed, so isShowing is checked too; a match
     * needs the exact title text.
     */
    private static boolean prompted(String title) {
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && title.equals(text(d.findViewById(R.id.xlx_voice_dialog_title))));
    }

    @Test
    public void readFirstAdRewardsTheReadingPlaysTheRedPacketAndLandsOnItsDownloadPage() throws Exception {
        VoiceEvents events = load("qmst-voice-read");
        SpeechVoiceReadFirstActivity page = toReadFirst();
        assertTrue(page.voiceButton.isShown());
        read(page.voiceButton, "步步红包，走路就赚钱", 500);
        confirmVolume();
        // The expected value is 40% of the music stream's maximum, truncated by the int cast; a
        // maximum of 15 gives 6.0f, which becomes 6.
        assertEquals((int) (page.volumeController.getAudioManager().getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 0.4f), page.volumeController.getCurrentVolume());
        // Text in the countdown marks the red packet stage, and by then the voice button has been
        // hidden.
        until("the red packet", () -> page.countDownText.getText().length() > 0);
        assertFalse(page.voiceButton.isShown());

        until("the landing", () -> last(SpeechVoiceReadFirstLandingActivity.class) != null);
        assertTrue(events.has("onRewardVerify 40.0金币"));
        // The first /log/report request is the reading's click event; issuccess sits inside the
        // JSON string carried in privateParams.
        Request clicked = VoiceService.recorded("/log/report").get(0);
        assertEquals("reading_voice_click", clicked.param("eventId"));
        assertEquals(1, new JSONObject(clicked.param("privateParams")).getInt("issuccess"));
        SpeechVoiceReadFirstLandingActivity landing = last(SpeechVoiceReadFirstLandingActivity.class);
        // The landing page gets its OverPageResult as the parcelable extra "data", including the
        // reward message checked next.
        OverPageResult result = landing.getIntent().getParcelableExtra("data");
        assertEquals("朗读奖励 0.4元", result.getRewardList().get(0).getMessage());
        assertEquals("https://upload.qmst.example/banner/store.png", landing.posterBgUrl);
        assertEquals(3, landing.keywordList.getAdapter().getItemCount());
        assertEquals("下载领红包", text(landing.downloadText));

        // A click downloads the app, and the label changes to the install text only afterwards.
        // The test treats the first ACTION_VIEW intent in started as the installer opening.
        landing.downloadText.performClick();
        until("downloaded", () -> text(landing.downloadText).equals("立即安装"));
        until("the installer", () -> started.stream().anyMatch(i -> Intent.ACTION_VIEW.equals(i.getAction())));
    }

    @Test
    public void aSuccessAudioThatFailsStillOpensTheRedPacket() throws Exception {
        // Preparing the success audio's data source throws IOException, and the red packet must
        // appear anyway.
        ShadowMediaPlayer.addException(DataSource.toDataSource("http://voicecdn.example/1004/success.mp3"), new IOException("no audio"));
        SpeechVoiceReadFirstActivity page = readAndHear("qmst-voice-read", "步步红包，走路就赚钱");
        until("the red packet", () -> page.countDownText.getText().length() > 0);
    }

    @Test
    public void theRedPacketOffersItsCloseOnlyPastTheThresholdAndClosingEndsTheAd() {
        String intro = "http://voicecdn.example/1005/intro.mp3";
        // Every audio lasts 2000 ms except the intro at 6000 ms. The countdown follows the intro,
        // so after one second played it reads 6 − 1 = 5 seconds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(
                source.equals(DataSource.toDataSource(intro)) ? 6000 : 2000, 0));
        VoiceEvents events = load("qmst-voice-read-close");
        SpeechVoiceReadFirstActivity page = toReadFirst();
        read(page.voiceButton, "点点消，越消越开心", 500);
        confirmVolume();
        until("one second played", () -> page.countDownText.getText().toString().startsWith("5秒后"));
        assertEquals("5秒后下载【点点消】领奖励", page.countDownText.getText().toString());
        // The close link stays hidden at first and becomes visible only after more of the intro
        // has played.
        assertEquals(View.GONE, page.countDownCloseText.getVisibility());

        until("close offered", () -> page.countDownCloseText.getVisibility() == View.VISIBLE);
        assertEquals(" | 关闭", text(page.countDownCloseText));
        // Closing fires onAdClose and finishes the page, and no landing page opens.
        page.countDownCloseText.performClick();
        assertTrue(events.has("onAdClose"));
        assertTrue(page.isFinishing());
        assertNull(last(SpeechVoiceReadFirstLandingActivity.class));
    }

    @Test
    public void aFailedDownloadSaysSoAndStartsNoInstaller() {
        // The "close" configuration's download fails. The test expects the retry label, no apk at
        // PermissionFlow.apkPath and no installer intent.
        readAndHear("qmst-voice-read-close", "点点消，越消越开心");
        until("the landing", () -> last(SpeechVoiceReadFirstLandingActivity.class) != null);
        SpeechVoiceReadFirstLandingActivity landing = last(SpeechVoiceReadFirstLandingActivity.class);
        landing.downloadText.performClick();
        until("failed", () -> text(landing.downloadText).equals("下载失败，点击重试"));
        assertFalse(new File(PermissionFlow.apkPath(landing, landing.pageResult.getPackageName())).exists());
        assertFalse(started.stream().anyMatch(i -> Intent.ACTION_VIEW.equals(i.getAction())));
    }

    @Test
    public void theRetryInstallPromptComesAtOnceOrAfterTheIntroductionByItsTiming() throws Exception {
        // A one-byte apk named after the package is placed in the app's external Downloads
        // directory, so the ad's app counts as downloaded.
        File apk = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "com.example.tingshu.apk");
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), new byte[]{1});

        // With 1, the not-installed prompt appears at once, before broadcast_complete. With 2, the
        // answer is first kept in chain.state.retryInstallResult and the prompt waits for the
        // introduction to finish.
        VoiceService.retryInstall("com.example.tingshu", 1);
        load("qmst-voice");
        until("the prompt at once", () -> prompted("应用还未安装"));
        assertFalse(VoiceService.events().contains("broadcast_complete"));

        // The first round's dialog is dismissed, so the prompted check that follows sees only the
        // second round.
        ShadowDialog.getShownDialogs().forEach(Dialog::dismiss);
        VoiceService.retryInstall("com.example.tingshu", 2);
        load("qmst-voice");
        until("the answer kept", () -> last(SpeechVoicePlayFirstActivity.class).chain.state.retryInstallResult != null);
        assertFalse(prompted("应用还未安装"));
        confirmVolume();
        until("the introduction's end", () -> VoiceService.events().contains("broadcast_complete"));
        assertTrue(prompted("应用还未安装"));
    }

    /** The read-first ad's app info page, as its landing would open it. */
    private static SpeechVoiceAppInfoActivity appInfo() {
        load("qmst-voice-read");
        SpeechVoiceReadFirstActivity page = toReadFirst();
        SpeechVoiceAppInfoActivity.open(page, page.adDetail, false);
        until("the app info page", () -> last(SpeechVoiceAppInfoActivity.class) != null);
        return last(SpeechVoiceAppInfoActivity.class);
    }

    @Test
    public void thePermissionPageListsTheAppsPermissionsAndContinuingDownloads() {
        // The permission page lists two entries and the second one's name and description are
        // checked. Continue finishes the page and starts the installer for the ad app's apk.
        appInfo().findViewById(R.id.xlx_voice_landing_permission).performClick();
        until("the permission page", () -> last(SpeechVoiceAppPermissionActivity.class) != null);
        SpeechVoiceAppPermissionActivity permissions = last(SpeechVoiceAppPermissionActivity.class);
        RecyclerView list = permissions.findViewById(R.id.xlx_voice_rv_permission);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("运动与健身", text(list.getChildAt(1).findViewById(R.id.xlx_voice_tv_permission_name)));
        assertEquals("读取每天的步数", text(list.getChildAt(1).findViewById(R.id.xlx_voice_tv_permission_introduce)));

        permissions.findViewById(R.id.xlx_voice_tv_continue).performClick();
        assertTrue(permissions.isFinishing());
        until("the installer", () -> started.stream().anyMatch(i -> Intent.ACTION_VIEW.equals(i.getAction())
                && i.getData().getPath().endsWith("com.example.bubu.apk")));
    }

    @Test
    public void thePrivacyPageTakesThePagesTitleAndHandsOtherSchemesToTheSystem() {
        appInfo().findViewById(R.id.xlx_voice_landing_privacy).performClick();
        until("the web page", () -> last(SpeechWebViewActivity.class) != null);
        SpeechWebViewActivity web = last(SpeechWebViewActivity.class);
        // The shadow exposes the WebView's last loaded URL and the clients the page installed,
        // which the test calls directly.
        ShadowWebView shadow = shadowOf(web.webView);
        assertEquals("https://voicefront.example/privacy/1004", shadow.getLastLoadedUrl());
        assertEquals("隐私政策", web.titleBar.getTitle().toString());

        WebView view = web.webView;
        shadow.getWebChromeClient().onReceivedTitle(view, "步步红包隐私政策");
        // A non-empty page title replaces the bar's title, while an empty one is ignored, so the
        // first title stays.
        shadow.getWebChromeClient().onReceivedTitle(view, "");
        assertEquals("步步红包隐私政策", web.titleBar.getTitle().toString());
        // Web links stay in the same WebView, shown by the true return and the new last URL. A
        // mailto link is handed off as an activity intent instead.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(view, "https://voicefront.example/terms"));
        assertEquals("https://voicefront.example/terms", shadow.getLastLoadedUrl());
        shadow.getWebViewClient().shouldOverrideUrlLoading(view, "mailto:privacy@bubu.example");
        Intent mail = shadowOf(web).getNextStartedActivity();
        assertEquals("mailto:privacy@bubu.example", mail.getDataString());
    }

    @Test
    public void theReadFirstPageOpensWithoutItsData() {
        // Built with no intent extras, the page still opens, with a null adDetail and an empty ad
        // name.
        SpeechVoiceReadFirstActivity page = Robolectric.buildActivity(SpeechVoiceReadFirstActivity.class).setup().get();
        assertNull(page.adDetail);
        assertEquals("", text(page.adName));
    }
}
