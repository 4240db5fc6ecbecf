/*
 * Drives the app's signed-in screens under Robolectric against the backend that StandInServer
 * serves, checking both what the screens show and what the backend records. Tests sign in by
 * storing a token that Backend issues, or register FAN through the register screen. Screens are
 * opened through launch so that tearDown can destroy them, and a started intent is taken from one
 * screen to the next with next and follow. Asynchronous results are awaited with Host.await and
 * awaitToast. The backend is read directly over HTTP by api, profile and profileVideosDone, using
 * whatever token SpUtils currently holds.
 */
package com.melladex.qmst;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.kc.openset.OSETSDK;
import com.kc.openset.listener.OSETInitListener;
import com.kc.openset.util.OSETLoadCommon;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.melladex.qmst.activity.EditUserInfoActivity;
import com.melladex.qmst.activity.EnhanceVideoActivity;
import com.melladex.qmst.activity.FansInfoActivity;
import com.melladex.qmst.activity.FeedbackListActivity;
import com.melladex.qmst.activity.FrameListActivity;
import com.melladex.qmst.activity.LoginActivity;
import com.melladex.qmst.activity.MainActivity;
import com.melladex.qmst.activity.RegisterActivity;
import com.melladex.qmst.activity.SettingActivity;
import com.melladex.qmst.activity.UpdateNameActivity;
import com.melladex.qmst.activity.UserSafeActivity;
import com.melladex.qmst.activity.WebViewActivity;
import com.melladex.qmst.activity.WebViewNoTitleActivity;
import com.melladex.qmst.activity.base.MyApplication;
import com.melladex.qmst.adapter.FeedbackListAdapter;
import com.melladex.qmst.bbsc.smrz.AuthenticationResultActivity;
import com.melladex.qmst.bbsc.smrz.AuthenticationSeleteActivity;
import com.melladex.qmst.bbsc.smrz.BankAuthenticationActivity;
import com.melladex.qmst.bbsc.smrz.ShuaLianAuthenticationActivity;
import com.melladex.qmst.bbsc.widgets.X5WebView;
import com.melladex.qmst.mvp.activity.OutsideActivity;
import com.melladex.qmst.utils.SpUtils;
import com.alipay.sdk.app.PayTask;
import com.chinaums.face.sdk.activity.FaceRecActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import example.Host;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import standin.server.Backend;
import standin.server.StandInServer;

/**
 * The signed-in user's screens against the stand-in backend: home and mine tabs, profile, feedback,
 * team, web pages, top-up, identity checks and the enhance-video task.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * The seeded account most tests sign in as. Its name 全民推广员, UID 10001, level 希望之星 and balance
     * 20.00 are asserted on several screens. registerFan registers FAN with invite code QMST01,
     * and the team test then finds FAN under this account.
     */
    private static final String INVITER = "13800000001";
    /**
     * The mobile number registerFan registers. The team list shows it masked as 139****0002, with
     * the name 用户0002.
     */
    private static final String FAN = "13900000002";
    /** A valid ID number (GB 11643 check digit) not used by the seed. */
    private static final String FAN_ID = "110101199003071233";
    /** A 1x1 PNG. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

    /**
     * Taken fresh from Robolectric in setUp. It is the context for intents, files and shadowed
     * system services.
     */
    private Application app;
    /**
     * Every controller made by launch is added here so tearDown can end it. JUnit makes a new test
     * instance per test method, so the list starts empty each time.
     */
    private final List<ActivityController<?>> launched = new ArrayList<>();

    @Before
    public void setUp() {
        // Backend.reset runs before every test, so changes one test makes, such as a registered
        // fan, a paid order or a new balance, are expected not to reach the next. The seeded
        // values the tests assert rely on this.
        StandInServer.start();
        Backend.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Works from the newest controller back, so a screen opened from another is torn down
        // before the one that opened it. A controller the test has already destroyed, as the
        // enhance-video test does, throws here, and that exception is swallowed.
        for (int i = launched.size() - 1; i >= 0; i--) {
            try {
                launched.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // already gone
            }
        }
    }

    // ---- jobs ----

    /** A6: the banner shows the config's two banners, a newer version prompts, the entries open their screens. */
    @Test
    public void homeTabShowsBannersChecksUpdateAndOpensEntries() {
        logIn(INVITER);
        // Sets the installed versionName to 0.9.0, so the version in the backend's config compares
        // as newer and the update dialog appears. The signed-out home test leaves the version
        // alone and expects no prompt.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9.0";
        MainActivity main = open(MainActivity.class);
        // The banner widget's first child is its ViewPager. The adapter count of 2 is the number
        // of banners in the config.
        ViewPager pages = (ViewPager) ((ViewGroup) main.findViewById(R.id.mBanner)).getChildAt(0);
        // Banners and the update check both come from the asynchronous config answer, so the wait
        // holds until both are present.
        Host.await("banners", () -> pages.getAdapter().getCount() == 2
                && ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertEquals("发现新版本，请更新后使用", ((TextView) update.findViewById(android.R.id.message)).getText().toString());
        ((androidx.appcompat.app.AlertDialog) update).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the update writes qmst.apk into the app's files directory. The wait ends only
        // when the file is 4096 bytes long, so a partial write keeps it waiting.
        Host.await("update downloaded", () -> new File(app.getFilesDir(), "qmst.apk").length() == 4096);

        // The pager builds its page views after the adapter reports its count, so the test waits
        // for a child before clicking it.
        Host.await("banner page", () -> pages.getChildCount() > 0);
        pages.getChildAt(0).performClick();
        Intent banner = next(main, WebViewNoTitleActivity.class);
        // The banner opens its configured link as it is, with an empty token parameter. The
        // service entry below, by contrast, has the current token appended.
        assertEquals("https://store.qmst.example/#/task?token=", banner.getStringExtra("link"));

        // Each click is followed at once by next, which takes the started intent off Robolectric's
        // queue. That keeps the following next call looking at the following screen.
        main.findViewById(R.id.ivTask).performClick();
        next(main, EnhanceVideoActivity.class);

        main.findViewById(R.id.tvMenuOne).performClick();
        Intent service = next(main, WebViewActivity.class);
        assertEquals("https://h5.service.example/bmfw2/?token=" + SpUtils.getToken(), service.getStringExtra("link"));
        assertEquals("便民服务", service.getStringExtra("title"));
    }

    /** A7: name, UID, level and balance (coin 2); each row opens its screen. */
    @Test
    public void mineTabShowsUserAndOpensRows() {
        logIn(INVITER);
        // openMineTab returns only after the user data has been bound, so the reads below see the
        // loaded values.
        MainActivity main = openMineTab();
        assertEquals("全民推广员", text(main, R.id.tv_user_name));
        assertEquals("UID: 10001", text(main, R.id.tv_user_desc));
        assertEquals("希望之星", text(main, R.id.tvLevelName));
        assertEquals("20.00", text(main, R.id.tvPrice));
        // The seeded inviter is certified, so the badge is shown. The face-check test asserts the
        // same badge after a fan becomes certified.
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_renz).getVisibility());

        main.findViewById(R.id.tv_10).performClick();
        next(main, UserSafeActivity.class);
        main.findViewById(R.id.tv_12).performClick();
        next(main, FansInfoActivity.class);
        main.findViewById(R.id.tv_13).performClick();
        next(main, FeedbackListActivity.class);
        main.findViewById(R.id.tv_15).performClick();
        next(main, SettingActivity.class);
        // For a certified user, tv_11 leads straight to the result screen. For an uncertified fan
        // it opens AuthenticationSeleteActivity, as bankCardCheckAuthenticates shows.
        main.findViewById(R.id.tv_11).performClick();
        AuthenticationResultActivity result = follow(main, AuthenticationResultActivity.class);
        assertEquals("已实名认证", text(result, R.id.tv_state));
    }

    /** A8: name, signature and frame change and show on return; a picked picture becomes the avatar. */
    @Test
    public void editProfileChangesNameSignatureFrameAndAvatar() throws Exception {
        logIn(INVITER);
        SettingActivity setting = open(SettingActivity.class);
        setting.findViewById(R.id.tv_user_info).performClick();
        // The profile screen is launched from the intent the settings screen actually started, so
        // it runs with that intent's extras.
        ActivityController<EditUserInfoActivity> edit = launch(EditUserInfoActivity.class,
                next(setting, EditUserInfoActivity.class));
        EditUserInfoActivity profile = edit.get();
        awaitText(profile, R.id.tv_name, "全民推广员");

        // Pausing before the child screen opens and resuming after it closes gives the profile
        // screen the lifecycle it would see when covered and uncovered. The changed value is
        // awaited only after resume.
        edit.pause();
        profile.findViewById(R.id.ll_3).performClick();
        // follow launches the intent the profile screen built, so the child screen's mode comes
        // from that intent. Its title shows which mode was passed.
        UpdateNameActivity name = follow(profile, UpdateNameActivity.class);
        assertEquals("修改昵称", text(name, R.id.tv_title));
        submitText(name, "推广达人");
        edit.resume();
        awaitText(profile, R.id.tv_name, "推广达人");

        edit.pause();
        profile.findViewById(R.id.ll_4).performClick();
        UpdateNameActivity signature = follow(profile, UpdateNameActivity.class);
        assertEquals("修改签名", text(signature, R.id.tv_title));
        submitText(signature, "天天向上");
        edit.resume();
        awaitText(profile, R.id.tv_desc, "天天向上");

        edit.pause();
        profile.findViewById(R.id.ll_2).performClick();
        FrameListActivity frames = follow(profile, FrameListActivity.class);
        ViewGroup list = frames.findViewById(R.id.ll_frames);
        // The frame list comes from the backend with two entries. Tapping the second one sets it,
        // and the screen finishes once the choice is saved.
        Host.await("frames", () -> list.getChildCount() == 2);
        list.getChildAt(1).performClick();
        Host.await("frame set", frames::isFinishing);
        edit.resume();
        // The frame is checked in the backend's profile rather than on screen, by its stored URL.
        Host.await("profile reloaded", () -> "https://upload.qmst.example/frame/blue.png".equals(profile().optString("avatar_frame")));

        // Writes the PNG bytes to a real file, so the upload has content that can be compared
        // after download.
        File picture = new File(app.getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(PNG);
        }
        profile.findViewById(R.id.ll_1).performClick();
        // The avatar row starts the picture picker for a result. The request code is checked to be
        // PictureConfig.CHOOSE_REQUEST, and the same intent is used to deliver the answer.
        ShadowActivity.IntentForResult picker = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(PictureConfig.CHOOSE_REQUEST, picker.requestCode);
        // The path, real path and compress path all point at the same file, so the upload reads it
        // whichever of these the screen uses.
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        media.setRealPath(picture.getPath());
        media.setCompressPath(picture.getPath());
        media.setCompressed(true);
        media.setMimeType("image/png");
        List<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // PictureSelector.putIntentResult builds the result intent in the form the picker returns,
        // and the screen receives it as a RESULT_OK answer.
        shadowOf(profile).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        Host.await("avatar set", () -> !profile().optString("avatar").isEmpty());
        String avatar = profile().getString("avatar");
        // The avatar URL is the assertion message, so a failure shows the URL. It must be on the
        // upload host and end with the file's name.
        assertTrue(avatar, avatar.startsWith("https://upload.qmst.example/") && avatar.endsWith("avatar.png"));
        // Downloading the stored avatar and comparing it byte for byte shows that the upload kept
        // the file intact.
        assertArrayEquals(PNG, download(avatar));
    }

    /** A9: the first page holds 10 of the 11 rows, newest first; scrolling to its end loads the 11th. */
    @Test
    public void feedbackListLoadsNextPageAtItsEnd() {
        logIn(INVITER);
        FeedbackListActivity feedback = open(FeedbackListActivity.class);
        RecyclerView rows = feedback.findViewById(R.id.mRecyclerView);
        FeedbackListAdapter adapter = (FeedbackListAdapter) rows.getAdapter();
        // The backend holds 11 feedback rows and the first page stops at 10.
        Host.await("first page", () -> adapter.getData().size() == 10);
        // The newest row comes first, so row 0 is the most recent feedback.
        assertEquals("提现什么时候开放？", adapter.getData().get(0).content);
        // Row 0 has no reply and shows the waiting text. Row 1 shows its reply after the 客服回复
        // prefix.
        assertEquals("等待客服回复", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_reply)).getText().toString());
        assertEquals("客服回复：在个人信息里修改", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_reply)).getText().toString());
        // Scrolling to the last loaded row is what triggers the next page.
        rows.scrollToPosition(adapter.getItemCount() - 1);
        // Both the data list and the adapter's item count must reach 11.
        Host.await("second page", () -> adapter.getData().size() == 11 && adapter.getItemCount() == 11);
        assertEquals("视频任务完成后没有到账", adapter.getData().get(10).content);
    }

    /** A10: a fan registered with the inviter's code appears in the inviter's team, among the uncertified. */
    @Test
    @Config(qualifiers = "w360dp-h780dp") // a phone: on the default 320x470dp the header leaves the list no height
    public void registeredFanShowsInInvitersTeam() {
        // registerFan leaves the fan signed in. The fan's own team screen then shows, in its
        // header, the account that invited it: the inviter's name, masked mobile and UID.
        registerFan();
        FansInfoActivity own = open(FansInfoActivity.class);
        awaitText(own, R.id.tv_name, "全民推广员");
        assertEquals("138****0001", text(own, R.id.tv_phone));
        assertEquals("UID: 10001", text(own, R.id.tv_uid));
        // Replacing the token switches the session to the inviter. The backend then answers with
        // the inviter's team.
        logIn(INVITER);
        FansInfoActivity fans = open(FansInfoActivity.class);
        awaitText(fans, R.id.tv_fans_num, "1");
        assertEquals("1", text(fans, R.id.tv_quan));
        assertEquals("已认证(0)", text(fans, R.id.rb_1));
        assertEquals("未认证(1)", text(fans, R.id.rb_2));
        // rb_2 selects the uncertified tab, which is pager page 1 in fanList.
        fans.findViewById(R.id.rb_2).performClick();
        RecyclerView list = fanList(fans, 1);
        Host.await("fan row", () -> list.getAdapter().getItemCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("用户0002", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("139****0002", ((TextView) row.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals("未实名", ((TextView) row.findViewById(R.id.tv_level)).getText().toString());
    }

    /** A12: the titled page loads its link and hands the token to pages of that host; the untitled one loads its link. */
    @Test
    public void webPagesLoadTheirLinksAndPassTheToken() {
        logIn(INVITER);
        // The same link the home tab's service entry builds, with the current token appended.
        String link = "https://h5.service.example/bmfw2/?token=" + SpUtils.getToken();
        WebViewActivity page = launch(WebViewActivity.class, new Intent(app, WebViewActivity.class)
                .putExtra("link", link).putExtra("title", "便民服务")).get();
        assertEquals("便民服务", text(page, R.id.tv_title));
        WebView web = page.findViewById(R.id.web);
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
        // Robolectric's WebView loads nothing, so page completion is fired by hand on the client.
        // A page of this host then gets getToken called with the current token.
        shadowOf(web).getWebViewClient().onPageFinished(web, link);
        assertEquals("javascript:getToken('" + SpUtils.getToken() + "')", shadowOf(web).getLastEvaluatedJavascript());

        String store = "https://store.qmst.example/#/task?token=";
        WebViewNoTitleActivity untitled = launch(WebViewNoTitleActivity.class,
                new Intent(app, WebViewNoTitleActivity.class).putExtra("link", store)).get();
        // X5WebView wraps a platform WebView. getView returns that inner view, and that is the
        // view the shadow records loads on.
        WebView inner = (WebView) ((X5WebView) untitled.findViewById(R.id.web)).getView();
        assertEquals(store, shadowOf(inner).getLastLoadedUrl());
        // The screen's JsInterface is created directly and called the way page script would call
        // it. refreshToken then reloads the page with a token appended.
        untitled.new JsInterface().refreshToken();
        // The loaded URL grows longer than the bare store link once a token has been appended to
        // it.
        Host.await("store token", () -> shadowOf(inner).getLastLoadedUrl().length() > store.length());
        assertTrue(shadowOf(inner).getLastLoadedUrl().startsWith(store));
    }

    /** A13: the order comes from the backend; Alipay answers unpaid, so the screen says 支付失败 and the balance stays. */
    @Test
    public void topUpOrderUnpaidSaysPaymentFailed() {
        logIn(INVITER);
        OutsideActivity top = open(OutsideActivity.class);
        // tv_2 is a preset amount. Selecting it fills the price with 50.
        top.findViewById(R.id.tv_2).performClick();
        assertEquals("50", text(top, R.id.tv_price));
        top.findViewById(R.id.tv_but).performClick();
        // Without PayTask.payNextForTest, the pay call answers unpaid, so the screen reports 支付失败.
        awaitToast("支付失败");
        // The order still exists in the backend even though it was not paid.
        assertNotNull(Backend.lastOrder(INVITER));
        assertFalse(top.isFinishing());
        // The balance is unchanged at the seeded 20.00.
        assertEquals("20.00", text(openMineTab(), R.id.tvPrice));
    }

    /** A18: OTP, then the four elements: the user becomes authenticated. */
    @Test
    public void bankCardCheckAuthenticates() {
        registerFan();
        MainActivity main = openMineTab();
        // A freshly registered fan has no identity check yet.
        assertEquals("未实名", text(main, R.id.tvLevelNameTwo));
        main.findViewById(R.id.tv_11).performClick();
        AuthenticationSeleteActivity choose = follow(main, AuthenticationSeleteActivity.class);
        choose.findViewById(R.id.tv_bank).performClick();
        BankAuthenticationActivity bank = follow(choose, BankAuthenticationActivity.class);
        type(bank, R.id.name_et, "李四");
        type(bank, R.id.phone_et, FAN);
        type(bank, R.id.sfz_et, FAN_ID);
        type(bank, R.id.yhk_et, "6222020200112233445");
        bank.findViewById(R.id.send_yzm_tv).performClick();
        awaitToast("发送成功！");
        // The code is read from the backend, standing where the SMS would arrive.
        type(bank, R.id.yzm_et, Backend.lastSmsCode(FAN));
        bank.findViewById(R.id.tv_register).performClick();
        awaitToast("认证成功");
        // On success the bank screen closes itself.
        assertTrue(bank.isFinishing());

        MainActivity again = openMineTab();
        // After certification the level shown changes. tv_11 now leads to the result screen, and
        // follow fails if a different screen opens.
        assertEquals("希望之星", text(again, R.id.tvLevelName));
        again.findViewById(R.id.tv_11).performClick();
        follow(again, AuthenticationResultActivity.class);
    }

    /** A19: the fee from the backend; short balance leads to top-up; paid, a failed match is shown and a capture verified. */
    @Test
    public void faceCheckChargesFeeAndVerifiesCapture() {
        registerFan();
        ShuaLianAuthenticationActivity face = open(ShuaLianAuthenticationActivity.class);
        // The fee is loaded from the backend and shown as 1.00.
        awaitText(face, R.id.tvMoney, "需支付:1.00元");
        type(face, R.id.name_et, "李四");
        type(face, R.id.sfz_et, FAN_ID);
        face.findViewById(R.id.tv_register).performClick();
        // The fan's balance cannot cover the fee, so the screen shows this toast and starts the
        // top-up screen, which follow picks up.
        awaitToast("余额不足，请充值");
        OutsideActivity top = follow(face, OutsideActivity.class);
        top.findViewById(R.id.tv_but).performClick();
        awaitToast("支付失败");
        // The in-app payment failed, so the test marks the order paid directly in the backend.
        // That funds the fee for the next attempt.
        assertTrue(Backend.payOrder(Backend.lastOrder(FAN)));

        face.findViewById(R.id.tv_register).performClick();
        // peekNextStartedActivityForResult leaves the intent in the queue. The wait ends when the
        // face capture, with request code 100, has been started.
        Host.await("face capture", () -> shadowOf(face).peekNextStartedActivityForResult().requestCode == 100);
        ShadowActivity.IntentForResult unmatched = shadowOf(face).getNextStartedActivityForResult();
        // A hand-made capture answer with respCode 1001. The screen must report 人脸比对失败 and stay
        // open, so the check can be retried.
        shadowOf(face).receiveResult(unmatched.intent, Activity.RESULT_OK,
                new Intent().putExtra("respCode", "1001").putExtra("queryId", "umsface-unmatched"));
        awaitToast("人脸比对失败");
        assertFalse(face.isFinishing());

        face.findViewById(R.id.tv_register).performClick();
        Host.await("face capture", () -> shadowOf(face).peekNextStartedActivityForResult().requestCode == 100);
        ShadowActivity.IntentForResult capture = shadowOf(face).getNextStartedActivityForResult();
        // The capture intent carries the ID number typed into the form.
        assertEquals(FAN_ID, capture.intent.getStringExtra("idCardNo"));
        // The capture screen itself is run with the exact intent the check built. Whatever result
        // code and intent it sets are passed back to the check screen.
        FaceRecActivity rec = launch(FaceRecActivity.class, capture.intent).get();
        shadowOf(face).receiveResult(capture.intent, shadowOf(rec).getResultCode(), shadowOf(rec).getResultIntent());
        awaitToast("认证成功");
        assertTrue(face.isFinishing());
        MainActivity mine = openMineTab();
        // The balance after the paid order and the charged fee. The badge shows that the fan is
        // now certified.
        assertEquals("8.00", text(mine, R.id.tvPrice));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_renz).getVisibility());
    }

    /** A23: watched content time enables the claim; after a claim the backend refuses (sign-in expired), a tap is
     *  taken again and the reward video's reward is submitted; the countdown starts over and stops with the screen. */
    @Test
    public void enhanceVideoRewardIsSubmitted() {
        logIn(INVITER);
        // The enhance screen plays ads, so the ad SDK is initialised first.
        adSdkReady();
        ActivityController<EnhanceVideoActivity> controller = launch(EnhanceVideoActivity.class);
        EnhanceVideoActivity video = controller.get();
        View claim = video.findViewById(R.id.rl_down);
        // Zero of five rewards done. The claim waits until a content video has been attached to
        // fl_video.
        awaitText(video, R.id.tvProgress, "0/5");
        Host.await("content video", () -> ((ViewGroup) video.findViewById(R.id.fl_video)).getChildCount() > 0);
        assertFalse(claim.isEnabled());
        // Moves the main looper's clock forward one second at a time, for at most 60 seconds,
        // until the claim becomes enabled.
        for (int i = 0; i < 60 && !claim.isEnabled(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertTrue(claim.isEnabled());
        assertEquals("领取", text(video, R.id.tv_desc));
        String token = SpUtils.getToken();
        // The token is swapped only for this one tap, so the backend refuses this claim as an
        // expired sign-in. The real token is restored straight after.
        SpUtils.setToken("expired");
        claim.performClick();
        SpUtils.setToken(token);
        // Each poll taps again. A tap that adds no toast counts as taken, so the wait ends at the
        // first tap the screen accepts after the refusal.
        Host.await("a tap taken after the refused claim", () -> {
            int toasts = ShadowToast.shownToastCount();
            claim.performClick();
            return ShadowToast.shownToastCount() == toasts;
        });
        // The backend counts one completed video once the reward has been submitted.
        Host.await("reward submitted", () -> profileVideosDone() == 1);
        assertFalse("the next reward needs another 30 s", claim.isEnabled());
        assertEquals("30", text(video, R.id.tv_desc));
        // Pausing and resuming reloads the progress, which now reads 1/5.
        controller.pause().resume();
        awaitText(video, R.id.tvProgress, "1/5");
        // After destroy, idle runs everything due. A next scheduled time of zero means no task,
        // the countdown included, is left on the main looper. tearDown's later destroy of this
        // controller throws, and that exception is swallowed there.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("no countdown after destroy", Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    // ---- rules and error paths ----

    /** Home: signed out, the entries ask to sign in and open nothing; an equal version asks for no update. */
    @Test
    public void homeEntriesNeedSignInAndSameVersionIsNotPrompted() {
        // An empty token is the signed-out state.
        SpUtils.setToken("");
        MainActivity main = open(MainActivity.class);
        ViewPager pages = (ViewPager) ((ViewGroup) main.findViewById(R.id.mBanner)).getChildAt(0);
        // The installed version is left as is, so it equals the config's version. The loop checks
        // that no update AlertDialog was shown.
        Host.await("banners", () -> pages.getChildCount() > 0);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof androidx.appcompat.app.AlertDialog);
        }
        pages.getChildAt(0).performClick();
        awaitToast("请先登录");
        main.findViewById(R.id.tvMenuOne).performClick();
        // One toast from the banner tap and one from the service entry, each asking to sign in.
        assertEquals(2, ShadowToast.shownToastCount());
        // Drains every intent the home screen started. Intents without a component are allowed,
        // but any intent naming a screen fails the test.
        for (Intent started; (started = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertNull("opened " + started, started.getComponent());
        }
    }

    /** Home: leaving before the config answers, the answer is dropped without a failure shown. */
    @Test
    public void homeTabLeftBeforeConfigAnswers() {
        logIn(INVITER);
        synchronized (Backend.class) { // the backend answers once the screen is gone
            // Built directly rather than through launch, so tearDown never touches this screen.
            // The whole lifecycle, through destroy, runs while the lock is held.
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        }
        // Host.await is used as a two-second wait, so the late answers arrive before the toast
        // check.
        long end = System.currentTimeMillis() + 2000;
        Host.await("the home tab's answers", () -> System.currentTimeMillis() > end);
        assertFalse(ShadowToast.showedToast("网络请求失败"));
    }

    /** Profile: an empty name is not sent; a picture that cannot be read is reported and the avatar stays. */
    @Test
    public void profileRefusesEmptyNameAndReportsFailedUpload() {
        logIn(INVITER);
        // The name screen is opened directly with mode 0. The button is tapped with the field
        // still empty.
        UpdateNameActivity name = launch(UpdateNameActivity.class,
                new Intent(app, UpdateNameActivity.class).putExtra("mode", 0)).get();
        name.findViewById(R.id.tv_but).performClick();
        assertFalse(name.isFinishing());
        // Neither a toast nor a finish happened, so nothing was sent.
        assertEquals(0, ShadowToast.shownToastCount());

        EditUserInfoActivity profile = open(EditUserInfoActivity.class);
        awaitText(profile, R.id.tv_name, "全民推广员");
        profile.findViewById(R.id.ll_1).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(profile).getNextStartedActivityForResult();
        // Only a path is set, and no file is ever written there, so the upload has nothing to
        // read.
        LocalMedia gone = new LocalMedia();
        gone.setPath(new File(app.getCacheDir(), "deleted.png").getPath());
        List<LocalMedia> picked = new ArrayList<>();
        picked.add(gone);
        shadowOf(profile).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        awaitToast("图片上传失败...");
        // The avatar stays empty, as seeded.
        assertEquals("", profile().optString("avatar"));
    }

    /** Web pages: the token goes to no page of another host (the store token only to the store); a link is loaded
     *  once, by the page; an Alipay link goes to the Alipay app, not into the page. */
    @Test
    public void webPageKeepsTokenFromOtherHostsAndHandsOverAlipayLinks() {
        logIn(INVITER);
        WebViewActivity page = launch(WebViewActivity.class, new Intent(app, WebViewActivity.class)
                .putExtra("link", "https://store.qmst.example/#/?token=").putExtra("title", "商城")).get();
        WebView web = page.findViewById(R.id.web);
        // A finished page on another host gets no JavaScript, so the token is not handed to it.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://other.example/login");
        assertNull(shadowOf(web).getLastEvaluatedJavascript());

        String task = "https://store.qmst.example/#/task";
        // A link on the page's own host is taken over and loaded once, by the page itself. The
        // method returns true, and the last loaded URL is that link.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, task));
        assertEquals(task, shadowOf(web).getLastLoadedUrl());
        String alipay = "alipays://platformapi/startapp?appId=20000067";
        // An alipays link is not loaded, so the last URL is still the task link. Instead an
        // ACTION_VIEW intent for it is started and the page closes.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, alipay);
        assertEquals(task, shadowOf(web).getLastLoadedUrl());
        Intent handed = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, handed.getAction());
        assertEquals(alipay, handed.getDataString());
        assertTrue(page.isFinishing());

        String news = "https://other.example/news?id=";
        WebViewNoTitleActivity untitled = launch(WebViewNoTitleActivity.class,
                new Intent(app, WebViewNoTitleActivity.class).putExtra("link", news)).get();
        WebView inner = (WebView) ((X5WebView) untitled.findViewById(R.id.web)).getView();
        // On a page of another host, refreshToken loads the store home with a token, not the
        // page's own link.
        untitled.new JsInterface().refreshToken();
        Host.await("store token", () -> shadowOf(inner).getLastLoadedUrl().length() > news.length());
        assertTrue(shadowOf(inner).getLastLoadedUrl().startsWith("https://store.qmst.example/#/?token="));
    }

    /** Web pages: a volume key leaves the page open; back goes back in the page's history, or closes the page. */
    @Test
    public void webPagesCloseOnBackKeyOnly() {
        logIn(INVITER);
        WebViewActivity page = launch(WebViewActivity.class, new Intent(app, WebViewActivity.class)
                .putExtra("link", "https://store.qmst.example/#/").putExtra("title", "商城")).get();
        // A volume key does not close the page. Back does close it, because this page has no
        // history.
        press(page, KeyEvent.KEYCODE_VOLUME_DOWN);
        assertFalse(page.isFinishing());
        press(page, KeyEvent.KEYCODE_BACK);
        assertTrue(page.isFinishing());

        WebViewNoTitleActivity untitled = launch(WebViewNoTitleActivity.class,
                new Intent(app, WebViewNoTitleActivity.class).putExtra("link", "https://store.qmst.example/#/")).get();
        WebView inner = (WebView) ((X5WebView) untitled.findViewById(R.id.web)).getView();
        // With history reported available, back calls goBack once and the untitled page stays
        // open.
        shadowOf(inner).setCanGoBack(true);
        shadowOf(inner).getWebViewClient().onPageFinished(inner, "https://store.qmst.example/#/task");
        press(untitled, KeyEvent.KEYCODE_VOLUME_DOWN);
        press(untitled, KeyEvent.KEYCODE_BACK);
        assertFalse(untitled.isFinishing());
        assertEquals(1, shadowOf(inner).getGoBackInvocations());
    }

    /** The store page: when the backend says the sign-in has expired, the user is asked to sign in again. */
    @Test
    public void storePageWithExpiredSignInAsksToSignInAgain() {
        SpUtils.setToken("expired");
        WebViewNoTitleActivity store = launch(WebViewNoTitleActivity.class,
                new Intent(app, WebViewNoTitleActivity.class).putExtra("link", "https://store.qmst.example/#/?token=")).get();
        store.new JsInterface().refreshToken();
        // The refused token makes the screen show a dialog. The wait ends when an AlertDialog
        // exists.
        Host.await("prompt", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        android.app.AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("登录已失效，请重新登录", shadowOf(prompt).getMessage().toString());
        prompt.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the button posted. The token is then cleared and LoginActivity is
        // started.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", SpUtils.getToken());
        next(store, LoginActivity.class);
    }

    /** Top-up: a typed amount is cut to two decimals and ordered as typed; paid, the screen closes and the balance grows by it. */
    @Test
    public void topUpOrdersTypedAmountAndPaidClosesScreen() {
        logIn(INVITER);
        OutsideActivity top = open(OutsideActivity.class);
        // 12.345 is cut to 12.34 in both the field and the price.
        type(top, R.id.et_num, "12.345");
        assertEquals("12.34", text(top, R.id.et_num));
        assertEquals("12.34", text(top, R.id.tv_price));
        // After payNextForTest, the next pay call is expected to succeed, as the 支付成功 toast
        // checked below shows.
        PayTask.payNextForTest();
        top.findViewById(R.id.tv_but).performClick();
        awaitToast("支付成功");
        assertTrue(top.isFinishing());
        // Once the order is paid in the backend, the balance is 20.00 + 12.34 = 32.34.
        assertTrue(Backend.payOrder(Backend.lastOrder(INVITER)));
        assertEquals("32.34", text(openMineTab(), R.id.tvPrice));
    }

    /** Bank check: fields that fail the local checks send nothing; the backend's refusals (no SMS code too) are shown. */
    @Test
    public void bankCheckValidatesFieldsAndShowsRefusals() {
        registerFan();
        // Every local-check failure below sends no SMS, so the last code stays the one sent at
        // registration.
        String registerCode = Backend.lastSmsCode(FAN);
        BankAuthenticationActivity bank = open(BankAuthenticationActivity.class);
        type(bank, R.id.phone_et, FAN);
        type(bank, R.id.sfz_et, FAN_ID);
        type(bank, R.id.yhk_et, "6222020200112233445");
        // The name is still empty, so the first check to fail is the name.
        sendOtp(bank);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        type(bank, R.id.name_et, "李四");
        // A seven-digit number fails the phone check.
        type(bank, R.id.phone_et, "1390000");
        sendOtp(bank);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(bank, R.id.phone_et, FAN);
        // Differs from FAN_ID only in its last character, so its check digit is wrong.
        type(bank, R.id.sfz_et, "110101199003071234");
        sendOtp(bank);
        assertEquals("请输入正确的身份证", ShadowToast.getTextOfLatestToast());
        assertEquals(registerCode, Backend.lastSmsCode(FAN));

        // An ID number the backend reports as already certified by another account.
        type(bank, R.id.sfz_et, "11010519491231002X");
        sendOtp(bank);
        awaitToast("该身份证已被认证");
        type(bank, R.id.sfz_et, FAN_ID);
        // The send just made was refused, so the screen still has no code and asks for one first.
        bank.findViewById(R.id.tv_register).performClick();
        awaitToast("请先获取验证码");
        sendOtp(bank);
        awaitToast("发送成功！");
        // The code field was never filled, so the backend answers 验证码错误.
        bank.findViewById(R.id.tv_register).performClick();
        awaitToast("验证码错误");
        assertFalse(bank.isFinishing());
        // The backend still has the fan uncertified.
        assertEquals(0, profile().optInt("authentication"));
    }

    /** Face check: the backend's refusal (an ID number certified by another account) is shown and no capture starts. */
    @Test
    public void faceCheckShowsRefusalAndStartsNoCapture() {
        registerFan();
        ShuaLianAuthenticationActivity face = open(ShuaLianAuthenticationActivity.class);
        type(face, R.id.name_et, "李四");
        type(face, R.id.sfz_et, "11010519491231002X");
        face.findViewById(R.id.tv_register).performClick();
        awaitToast("该身份证已被认证");
        ShadowActivity.IntentForResult started = shadowOf(face).peekNextStartedActivityForResult();
        // Either nothing was started, or what was started is not the capture with request code
        // 100.
        assertTrue(started == null || started.requestCode != 100);
    }

    // ---- helpers ----

    private void logIn(String mobile) {
        // The token the backend issues for the mobile number stands in for a real sign-in.
        SpUtils.setToken(Backend.issueToken(mobile));
    }

    /** Registers FAN with the inviter's code through the register screen; the fan is then signed in. */
    private void registerFan() {
        // Grants fine location and sets a last-known GPS fix, so the register screen can get a
        // location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9);
        here.setLongitude(116.4);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // Signed out, as a new user would be before registering.
        SpUtils.setToken("");
        RegisterActivity register = open(RegisterActivity.class);
        type(register, R.id.et_account, FAN);
        register.findViewById(R.id.tv_send).performClick();
        awaitToast("发送成功");
        type(register, R.id.et_code, Backend.lastSmsCode(FAN));
        type(register, R.id.et_pwd, "fan12345");
        type(register, R.id.et_again, "fan12345");
        type(register, R.id.et_invite, "QMST01");
        register.findViewById(R.id.tv_but).performClick();
        awaitToast("注册成功");
        // A successful registration opens the main screen and stores the fan's token.
        next(register, MainActivity.class);
        assertFalse(SpUtils.getToken().isEmpty());
    }

    private <T extends Activity> T open(Class<T> type) {
        return launch(type).get();
    }

    private <T extends Activity> ActivityController<T> launch(Class<T> type) {
        return launch(type, new Intent(app, type));
    }

    /** Starts the screen; it is destroyed after the test, so no screen of an earlier test gets this one's events. */
    private <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        // setup takes the screen through create, start and resume, and makes it visible.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        launched.add(controller);
        return controller;
    }

    /** The intent the activity started last, checked to go to the given screen. */
    private static Intent next(Activity from, Class<? extends Activity> type) {
        // getNextStartedActivity removes the intent it returns, so each started intent can be
        // checked only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started, expected " + type.getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private <T extends Activity> T follow(Activity from, Class<T> type) {
        return launch(type, next(from, type)).get();
    }

    private MainActivity openMineTab() {
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.rb_5).performClick();
        // The tab binds asynchronously. It counts as ready once the name and balance are shown and
        // tv_11 has a click listener.
        Host.await("mine tab", () -> !text(main, R.id.tv_user_name).isEmpty() && !text(main, R.id.tvPrice).isEmpty()
                && main.findViewById(R.id.tv_11).hasOnClickListeners());
        return main;
    }

    /** The list of FansInfoActivity's page (0 certified, 1 uncertified). */
    private static RecyclerView fanList(FragmentActivity activity, int page) {
        // A fragment pager adapter tags each page android:switcher:<pager id>:<position>.
        // requireView throws if that page's view has not been created.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.mViewPager + ":" + page)
                .requireView().findViewById(R.id.mRecyclerView);
    }

    /** Taps "send code" a second after the last tap (the button ignores double taps). */
    private static void sendOtp(BankAuthenticationActivity bank) {
        // Moves the looper clock a second past the previous tap, so the button's double-tap guard
        // accepts this tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        bank.findViewById(R.id.send_yzm_tv).performClick();
    }

    private static void submitText(UpdateNameActivity screen, String value) {
        type(screen, R.id.et_name, value);
        screen.findViewById(R.id.tv_but).performClick();
        // The name screen closes once the value is saved.
        Host.await("saved", screen::isFinishing);
    }

    static void adSdkReady() {
        // Initialises only while OSETLoadCommon.isLoadKS is unset. Readiness is taken from that
        // flag rather than from the listener, whose callbacks do nothing.
        if (!OSETLoadCommon.isLoadKS) {
            OSETSDK.getInstance().init(RuntimeEnvironment.getApplication(), MyApplication.OSET_APP_KEY, new OSETInitListener() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(String msg) {
                }
            });
            Host.await("ad SDK", () -> OSETLoadCommon.isLoadKS);
        }
    }

    private static void press(Activity activity, int key) {
        // Calls onKeyDown directly instead of dispatching the key, so only the screen's own key
        // handling is exercised.
        activity.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key));
    }

    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void awaitText(Activity activity, int id, String value) {
        Host.await(value, () -> value.equals(text(activity, id)));
    }

    /** Waits for a toast with the text among those shown in this test. */
    private static void awaitToast(String value) {
        try {
            Host.await("toast " + value, () -> ShadowToast.showedToast(value));
        } catch (AssertionError e) {
            // Adds the latest toast's text to the failure, since the toast shown is usually the
            // reason.
            throw new AssertionError(e.getMessage() + "; latest toast: " + ShadowToast.getTextOfLatestToast(), e);
        }
    }

    // ---- the backend as a second client sees it ----

    private static final OkHttpClient HTTP = new OkHttpClient();

    /**
     * params alternate names and values. An odd count makes params[i + 1] throw.
     */
    static JSONObject api(String path, String... params) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        // The token header is read from SpUtils at call time, so the answer is for whoever is
        // signed in then. Any I/O or JSON failure becomes an AssertionError.
        try (Response response = HTTP.newCall(new Request.Builder().url("https://api.qmst.example/api/" + path)
                .header("token", SpUtils.getToken()).post(form.build()).build()).execute()) {
            return new JSONObject(response.body().string());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static JSONObject profile() {
        // Returns the data object, or null when the answer has none.
        return api("ucenter/info").optJSONObject("data");
    }

    private static int profileVideosDone() {
        // Reads data.completed. optInt gives 0 when that key is missing.
        return api("video/list").optJSONObject("data").optInt("completed");
    }

    private static byte[] download(String url) throws Exception {
        // Fetched without a token header. Any status other than 200 fails.
        try (Response response = HTTP.newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, response.code());
            return response.body().bytes();
        }
    }
}
