/*
 * Drives the task centre screen under Robolectric against a locally started backend and ad
 * service, with a token for the seeded phone number stored before anything starts. Each test first
 * calls open, which writes either today's verification time or a zero threshold through SpUtils,
 * builds the activity and waits until list one's label is filled. tearDown then pauses, stops and
 * destroys that controller, so every test has to call open. Assertions read the screen's labels
 * and, through api, the backend's video/list, to see which task entries were marked is_completed.
 */
package com.melladex.qmst;

import static com.melladex.qmst.AccountJobsTest.adSdkReady;
import static com.melladex.qmst.AccountJobsTest.api;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridLayout;
import android.widget.TextView;

import com.geetest.sdk.GT3GeetestUtils;
import com.kc.openset.activity.OSETConstellatoryActivity;
import com.kc.openset.activity.OSETStudyActivity;
import com.melladex.qmst.activity.TaskCenterActivity;
import com.melladex.qmst.activity.WebViewNoTitleActivity;
import com.melladex.qmst.net.UrlConstant;
import com.melladex.qmst.utils.SpUtils;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import example.Host;
import standin.server.AdService;
import standin.server.Backend;
import standin.server.StandInServer;

/** The task centre against the stand-in backend and ad service, signed in as the seeded account. */
@RunWith(RobolectricTestRunner.class)
public class TaskCenterJobsTest {

    /**
     * Set only by open; tearDown dereferences it, so a test that never calls open ends in a
     * NullPointerException there.
     */
    private ActivityController<TaskCenterActivity> controller;
    private TaskCenterActivity centre;

    @Before
    public void setUp() {
        // The server starts before Backend.reset, and the token is stored before open builds the
        // centre, so each test begins from the seeded task lists and a signed-in account.
        StandInServer.start();
        Backend.reset();
        SpUtils.setToken(Backend.issueToken("13800000001"));
        adSdkReady();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /** A reward video's reward submits the first open task of list one. */
    @Test
    public void rewardVideoTaskIsSubmitted() throws Exception {
        open(true);
        assertEquals("立即观看", text(R.id.tvVideoBtnOne));
        centre.findViewById(R.id.tvVideoBtnOne).performClick();
        // The label counts done tasks out of five, so the reward of one video moves it from 0/5 to
        // 1/5.
        awaitText(R.id.tvVideoOne, "看激励视频(1/5)");
        assertTrue(done("list_one", 0));
        assertEquals("立即观看", text(R.id.tvVideoBtnOne));
    }

    /** The study screen gets what list two leaves to answer; its reward submits the next study task. */
    @Test
    public void studyAnswersListTwoLeaves() throws Exception {
        open(true);
        awaitText(R.id.tvVideoTwo, "学习强国(0/3)");
        // Three answers remain, which matches the 0/3 of list two just awaited.
        assertEquals("还需答题 3 次", text(study(), R.id.tv_count));
        study().findViewById(R.id.tv_study).performClick();
        awaitText(R.id.tvVideoTwo, "学习强国(1/3)");
        assertTrue(done("list_two", 0));
        assertEquals("还需答题 2 次", text(study(), R.id.tv_count));
    }

    /** A sign read in the constellation screen submits the next constellation task. */
    @Test
    public void constellationRewardIsSubmitted() throws Exception {
        open(true);
        centre.findViewById(R.id.tvVideoBtnThree).performClick();
        // Host.started returns the constellation activity that the click launched from the centre.
        OSETConstellatoryActivity signs = Host.started(centre, OSETConstellatoryActivity.class);
        ((GridLayout) signs.findViewById(R.id.gl_signs)).getChildAt(0).performClick();
        awaitText(R.id.tvVideoThree, "十二星座(1/5)");
        assertTrue(done("list_three", 0));
    }

    /** The store opens with a fresh store token. */
    @Test
    public void storePageOpensWithTheStoreToken() {
        open(true);
        centre.findViewById(R.id.ivBg).performClick();
        Host.await("store", () -> shadowOf(centre).peekNextStartedActivity() != null);
        Intent store = shadowOf(centre).getNextStartedActivity();
        assertEquals(WebViewNoTitleActivity.class.getName(), store.getComponent().getClassName());
        String link = store.getStringExtra("link");
        // Pattern.quote makes the release prefix match literally, so its dots are not wildcards,
        // and exactly 32 lowercase letters or digits must follow it.
        assertTrue(link, link.matches(java.util.regex.Pattern.quote(UrlConstant.ONE_RELEASE) + "[a-z0-9]{32}"));
    }

    /** The activated account releases every open task once a day. */
    @Test
    public void oneButtonReleaseCompletesTheDayOnce() throws Exception {
        open(true);
        awaitText(R.id.tvVipTwo, "一键释放");
        assertTrue(text(R.id.tvDateEnd).startsWith("到期时间："));
        centre.findViewById(R.id.ivVipTwo).performClick();
        Host.await("released", () -> ShadowToast.showedToast("释放成功"));
        awaitText(R.id.tvVipTwo, "今日已释放");
        awaitText(R.id.tvVideoOne, "看激励视频(5/5)");
        assertEquals("已完成", text(R.id.tvVideoBtnTwo));
        // After the release, the backend's video_three count also stands at 5.
        assertEquals(5, api("video/list").getJSONObject("data").getInt("video_three"));
        // A second release on the same day does not run again; it only shows the already-released
        // toast.
        centre.findViewById(R.id.ivVipTwo).performClick();
        assertEquals("今日已释放", ShadowToast.getTextOfLatestToast());
    }

    // ---- rules ----

    /** The task at the done count's index already done (out of order): the last open one is submitted instead. */
    @Test
    public void taskAlreadyDoneIsNotSubmittedAgain() throws Exception {
        // Task 102 is submitted through the API before the centre opens, so list one starts at 1/5
        // with one entry done out of order. The click then marks index 4, the last entry, and
        // index 0 stays open.
        api("video/submit", "id", "102", "type", "1");
        open(true);
        awaitText(R.id.tvVideoOne, "看激励视频(1/5)");
        centre.findViewById(R.id.tvVideoBtnOne).performClick();
        awaitText(R.id.tvVideoOne, "看激励视频(2/5)");
        assertTrue(done("list_one", 4));
        assertFalse(done("list_one", 0));
        assertFalse(ShadowToast.showedToast("任务已完成"));
    }

    /** Unverified at the day's threshold a task asks for the captcha; a failed one keeps the gate, a passed one opens it. */
    @Test
    public void failedCaptchaKeepsTheGate() throws Exception {
        // Clears recorded ad requests so the count at the end covers only this test's videos.
        AdService.clear();
        // A todayNum of 0 puts the account at the day's threshold unverified, so the first click
        // brings up the captcha dialog instead of a video.
        open(false);
        centre.findViewById(R.id.tvVideoBtnOne).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        TextView captcha = dialog.findViewById(R.id.btnGeetest);
        captcha.performClick();
        Host.await("captcha failed", () -> captcha.getText().toString().startsWith("验证失败"));
        // While the captcha has failed, clicking again only keeps the dialog up.
        centre.findViewById(R.id.tvVideoBtnOne).performClick();
        assertTrue(dialog.isShowing());

        GT3GeetestUtils.passNextForTest();
        captcha.performClick();
        Host.await("captcha passed", () -> "验证成功".equals(captcha.getText().toString()));
        // Advances the main looper by a second so that work the pass posted with a delay, such as
        // closing the dialog, runs before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(dialog.isShowing());
        centre.findViewById(R.id.tvVideoBtnOne).performClick();
        awaitText(R.id.tvVideoOne, "看激励视频(1/5)");
        // Counts sequence requests whose advertId has the reward prefix; exactly one shows that
        // the gated clicks played no video.
        assertEquals("one video, after the pass", 1, AdService.recorded("/ad/sdk/sequence").stream()
                .filter(r -> r.param("advertId").startsWith("YOUR_REWARD_AD_ID_")).count());
    }

    // ---- helpers ----

    /** Starts the centre, verified today or at a threshold of 0 videos, and waits for its lists. */
    private void open(boolean verified) {
        // If verified, the key verification gets the current time in milliseconds; otherwise
        // todayNum gets "0".
        SpUtils.put(verified ? "verification" : "todayNum", verified ? String.valueOf(System.currentTimeMillis()) : "0");
        controller = Robolectric.buildActivity(TaskCenterActivity.class).setup();
        centre = controller.get();
        assertEquals("任务中心", text(R.id.tv_title));
        // Waits until the task lists have been loaded, so no test touches an empty screen.
        Host.await("task lists", () -> !text(R.id.tvVideoOne).isEmpty());
    }

    /**
     * Each call clicks list two's button again and returns the activity launched by that click, so
     * the test at 79 and 83 opens the study screen twice.
     */
    private OSETStudyActivity study() {
        centre.findViewById(R.id.tvVideoBtnTwo).performClick();
        return Host.started(centre, OSETStudyActivity.class);
    }

    private String text(int id) {
        return ((TextView) centre.findViewById(id)).getText().toString();
    }

    /**
     * Overload for screens other than the centre.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Polls through Host.await until the label equals value; value also names the wait.
     */
    private void awaitText(int id, String value) {
        Host.await(value, () -> value.equals(text(id)));
    }

    /**
     * Fetches the list fresh from the backend on every call; org.json throws a JSONException if
     * index is past the end of the array.
     */
    private static boolean done(String list, int index) throws Exception {
        JSONArray items = api("video/list").getJSONObject("data").getJSONArray(list);
        return items.getJSONObject(index).getBoolean("is_completed");
    }
}
