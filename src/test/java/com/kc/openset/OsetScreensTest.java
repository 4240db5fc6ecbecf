/*
 * Opens each screen the SDK provides, either through its public entry call or directly with an
 * Intent, and drives it under Robolectric against StandInServer. setUp() re-inits OSETSDK and
 * builds a plain FragmentActivity, host, that the entry calls start their screens from.
 * Host.started then fetches the started activity. The tests push each screen's buttons and check
 * that reward videos, prizes, web bridges and weather data reach the listeners and the visible
 * text. adsShown() is shared by the screens that place a banner and an interstitial.
 */
package com.kc.openset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.kc.openset.activity.OSETConstellatoryActivity;
import com.kc.openset.activity.OSETDiaH5Activity;
import com.kc.openset.activity.OSETDialActivity;
import com.kc.openset.activity.OSETSearchCityActivity;
import com.kc.openset.activity.OSETStudyActivity;
import com.kc.openset.activity.OSETTreasureActivity;
import com.kc.openset.activity.OSETWeatherActivity;
import com.kc.openset.activity.OSETWeatherDetailsActivity;
import com.kc.openset.callback.SdkGlobals;
import com.kc.openset.listener.OSETInitListener;
import com.kc.openset.util.OSETLoadCommon;
import com.kc.openset.webview.OSETWebViewGameActivity;
import com.kc.openset.webview.OSETWebViewRechargeActivity;

import example.Events;
import example.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.server.StandInServer;

/** The SDK's own screens, each opened from its public call with ids the stand-in ad service fills. */
@RunWith(RobolectricTestRunner.class)
public class OsetScreensTest {
    /**
     * The banner, interstitial and reward ids passed to every screen.
     */
    static final String BANNER = "banner-1", INSERT = "insert-1", REWARD = "YOUR_REWARD_VIDEO_AD_ID";

    FragmentActivity host;
    /**
     * Every prize name the dial screen reports. Its size tells how many spins have completed
     * across clicks.
     */
    final List<String> prizes = new ArrayList<>();

    @Before
    public void setUp() {
        StandInServer.start();
        OSETSDK.instance = null;
        boolean[] done = new boolean[1];
        OSETSDK.getInstance().init(RuntimeEnvironment.getApplication(), "qmst-app-key", new OSETInitListener() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onError(String msg) {
            }
        });
        // Init counts as done only once onSuccess has run and the KS network flag is set.
        Host.await("init", () -> done[0] && OSETLoadCommon.isLoadKS);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** The banner in fl_banner and the interstitial over the screen. */
    private static void adsShown(Activity screen) {
        // Two children under the content root are the screen's own layout and the interstitial
        // laid over it.
        Host.await("banner and interstitial", () -> ((ViewGroup) screen.findViewById(R.id.fl_banner)).getChildCount() > 0
                && ((ViewGroup) screen.findViewById(android.R.id.content)).getChildCount() == 2);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void constellationRewardReachesItsListener() {
        List<String> rewards = new ArrayList<>();
        // The reward listener receives the unlock. The result text then names the first sign in
        // the grid, the one clicked.
        OSETConstellatory.getInstance().show(host, BANNER, INSERT, REWARD, rewards::add);
        OSETConstellatoryActivity screen = Host.started(host, OSETConstellatoryActivity.class);
        adsShown(screen);
        ((GridLayout) screen.findViewById(R.id.gl_signs)).getChildAt(0).performClick();
        Host.await("reward", () -> !rewards.isEmpty());
        assertEquals("已解锁：白羊座 3.21-4.19", text(screen, R.id.tv_result));
    }

    @Test
    public void studyPlaysOneVideoAnAnswerUntilNoneIsLeft() {
        Events events = new Events();
        // Built with one answer to give. The first study click plays a reward video and drops the
        // remaining count to 0. A further click only shows the finished toast.
        new OSETStudy().showStudy(host, BANNER, INSERT, REWARD, 1, events);
        OSETStudyActivity screen = Host.started(host, OSETStudyActivity.class);
        adsShown(screen);
        screen.findViewById(R.id.tv_study).performClick();
        Host.await("video", () -> events.has("onClose(key)"));
        assertTrue(events.toString(), events.has("onReward"));
        assertEquals("还需答题 0 次", text(screen, R.id.tv_count));
        screen.findViewById(R.id.tv_study).performClick();
        assertEquals("今日答题已完成~", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The arguments are the top prize and its chance, the other prize, the three ad ids, and the
     * free and maximum spin counts. Each prize drawn is appended to prizes.
     */
    private OSETDialActivity dial(int chance, int free, int max) {
        OSETDial.getInstance().show(host, "大奖", chance, "小奖", BANNER, INSERT, REWARD, free, max, prizes::add);
        return Host.started(host, OSETDialActivity.class);
    }

    @Test
    public void wheelSpinPaidByAVideoDrawsTheTopPrizeAtFullChance() {
        OSETDial.getInstance().clearNum(host);
        // With chance 100, no free spins and a maximum of 1, the first click has to be paid for by
        // a video, and the draw then gives the top prize.
        OSETDialActivity screen = dial(100, 0, 1);
        screen.findViewById(R.id.tv_start).performClick();
        Host.await("spin", () -> !prizes.isEmpty());
        assertEquals("[大奖]", prizes.toString());
        assertEquals("恭喜抽中：大奖", text(screen, R.id.tv_result));
    }

    @Test
    public void wheelGivesFreeSpinsThenVideoSpinsUpToTheMaximumUntilCleared() {
        OSETDial.getInstance().clearNum(host);
        // With chance 0, one free spin and a maximum of 2: the first click draws the other prize
        // at once, with no video. The second click adds nothing until its video ends, bringing the
        // size to 2. The third click finds no spins left. After clearNum, the next click is free
        // again, so the size is 3 without waiting.
        OSETDialActivity screen = dial(0, 1, 2);
        screen.findViewById(R.id.tv_start).performClick();
        assertEquals("a free spin needs no video", "[小奖]", prizes.toString());
        screen.findViewById(R.id.tv_start).performClick();
        assertEquals(1, prizes.size());
        Host.await("video spin", () -> prizes.size() == 2);
        screen.findViewById(R.id.tv_start).performClick();
        assertEquals("抽奖次数已用完~", ShadowToast.getTextOfLatestToast());
        assertEquals("免费次数 0  剩余次数 0", text(screen, R.id.tv_count));

        OSETDial.getInstance().clearNum(host);
        screen.findViewById(R.id.tv_start).performClick();
        assertEquals(3, prizes.size());
    }

    @Test
    public void webWheelAndAlmanacPagesAskForAVideoThroughTheirInterface() throws Exception {
        // Round 0 opens the web wheel; round 1 opens the almanac, which runs in
        // OSETTreasureActivity. Each page URL must carry the ids passed in.
        for (int i = 0; i < 2; i++) {
            Events events = new Events();
            OSETDiaH5Activity screen;
            if (i == 0) {
                OSETDialH5.getInstance().setIsDebug(false).showLuckyTurntable(host, "u1", REWARD, BANNER, INSERT, events);
                screen = Host.started(host, OSETDiaH5Activity.class);
            } else {
                OSETAlmanac.getInstance().showAlmanac(host, REWARD, BANNER, events);
                screen = Host.started(host, OSETTreasureActivity.class);
            }
            String url = shadowOf(screen.webView).getLastLoadedUrl();
            assertTrue(url, i == 0 ? url.startsWith("https://roulette.sdk-host.example?userId=u1&rewardId=" + REWARD)
                    : url.startsWith("https://lunar.sdk-host.example?rewardId=" + REWARD));
            // The bridge object's class is not referenced by the test, so showVideo is invoked by
            // reflection, as the page's script would call it. After the video, the page must have
            // been sent a script starting with onVideoReward(.
            Object bridge = shadowOf(screen.webView).getJavascriptInterface("oset");
            bridge.getClass().getMethod("showVideo").invoke(bridge);
            Host.await("video", () -> events.has("onClose(key)"));
            assertTrue(events.toString(), events.has("onReward"));
            assertTrue(shadowOf(screen.webView).getLastEvaluatedJavascript().startsWith("onVideoReward("));
        }
    }

    @Test
    public void weatherOfThePickedCityOpensAfterTheVideo() {
        Events events = new Events();
        // The activity is built directly instead of through a public call, so the video listener
        // is set on SdkGlobals by hand.
        SdkGlobals.videoListener = events;
        Intent start = new Intent(host, OSETWeatherActivity.class)
                .putExtra("bannerId", BANNER).putExtra("insertId", INSERT).putExtra("rewardId", REWARD);
        OSETWeatherActivity weather = Robolectric.buildActivity(OSETWeatherActivity.class, start).setup().get();
        weather.findViewById(R.id.rl_city).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(weather).getNextStartedActivityForResult();
        // The city search is started for a result. Its result code and Intent are fed back to the
        // weather screen, which then shows the picked city's title.
        OSETSearchCityActivity search = Robolectric.buildActivity(OSETSearchCityActivity.class, pick.intent).setup().get();
        ((EditText) search.findViewById(R.id.et_city)).setText("上海市");
        search.findViewById(R.id.tv_search).performClick();
        shadowOf(weather).receiveResult(pick.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals("上海市天气", text(weather, R.id.tv_city));

        // The look button plays the reward video, and the details screen opens after it. Its
        // adapter reaching three items marks the weather data as loaded.
        weather.findViewById(R.id.tv_look).performClick();
        Host.await("video", () -> events.has("onClose(key)"));
        OSETWeatherDetailsActivity details = Host.started(weather, OSETWeatherDetailsActivity.class);
        Host.await("weather", () -> details.adapter.getItemCount() == 3);
        assertEquals("良", text(details, R.id.tv_aqi));
        assertEquals("11°", text(details, R.id.tv_temperature));
        assertTrue(text(details, R.id.tv_desc).endsWith("|  东风2级  |  湿度81%"));
        adsShown(details);
    }

    @Test
    public void unknownCityShowsTheServiceError() {
        // A city the service does not know reaches the user as the service's error text in a
        // toast.
        Intent start = new Intent(host, OSETWeatherDetailsActivity.class).putExtra("city", "火星市")
                .putExtra("bannerId", BANNER).putExtra("insertId", INSERT);
        Robolectric.buildActivity(OSETWeatherDetailsActivity.class, start).setup();
        Host.await("error", () -> "暂无该城市的天气".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void gameAndRechargePagesLoadTheirUrlAndShowAnAlertAsTheirDialog() {
        for (Class<? extends Activity> type : Arrays.asList(OSETWebViewGameActivity.class, OSETWebViewRechargeActivity.class)) {
            Intent start = new Intent(host, type).putExtra("url", "https://game.sdk-host.example/play");
            Activity screen = Robolectric.buildActivity(type, start).setup().get();
            WebView page = (WebView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals("https://game.sdk-host.example/play", shadowOf(page).getLastLoadedUrl());
            // The JsResult's receiver does nothing, so getResult is the only sign that the dialog
            // confirmed it. onJsAlert returning true means the page's alert was handled by the
            // screen.
            JsResult result = new JsResult(r -> { });
            assertTrue(shadowOf(page).getWebChromeClient().onJsAlert(page, "", "余额不足", result));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("余额不足", shadowOf(dialog).getMessage().toString());
            // The game page confirms through its negative button and the recharge page through its
            // positive one; either click must leave the result confirmed.
            dialog.getButton(type == OSETWebViewGameActivity.class ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE).performClick();
            Host.await("confirm", result::getResult);
        }
    }
}
