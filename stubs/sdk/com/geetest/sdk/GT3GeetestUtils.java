// Stand-in for the geetest captcha SDK (com.geetest.sdk), not the real SDK.
package com.geetest.sdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.geetest.sdk.views.GT3GeetestButton;

import org.json.JSONObject;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The captcha: getGeetest answers on the main thread from the first step's answer (success 1 and a
 * challenge). Its dialog is passed only when a test has called passNextForTest(); the result then
 * carries that challenge. Otherwise, or without a challenge, the captcha fails.
 */
public class GT3GeetestUtils {

    private static final AtomicBoolean PASS_NEXT = new AtomicBoolean();

    private final Handler main = new Handler(Looper.getMainLooper());
    private GT3ConfigBean config;
    private GT3GeetestButton button;

    public GT3GeetestUtils(Context context) {
    }

    /**
     * For tests only (no real SDK has it): the next captcha dialog is passed.
     */
    public static void passNextForTest() {
        PASS_NEXT.set(true);
    }

    public void init(GT3ConfigBean config) {
        this.config = config;
    }

    /** Stand-in only: the button's click starts the first step in the app. */
    public void buttonClicked(GT3GeetestButton button) {
        this.button = button;
        show("正在验证...", Color.DKGRAY);
        config.listener.onButtonClick();
    }

    public void getGeetest() {
        JSONObject api1 = config.api1Json;
        String challenge = api1 == null || api1.optInt("success") != 1 ? "" : api1.optString("challenge");
        // No captcha dialog shows; passing depends only on passNextForTest, not on a user solving
        // it as with the geetest SDK.
        boolean passed = PASS_NEXT.getAndSet(false);
        main.post(() -> {
            if (challenge.isEmpty() || !passed) {
                fail(challenge.isEmpty() ? "验证服务不可用" : "验证未通过");
                return;
            }
            config.listener.onDialogReady("0");
            try {
                String validate = UUID.randomUUID().toString().replace("-", "");
                config.listener.onDialogResult(new JSONObject().put("geetest_challenge", challenge)
                        .put("geetest_validate", validate).put("geetest_seccode", validate).toString());
            } catch (Exception e) {
                fail(e.toString());
            }
        });
    }

    /** Drops the results still on their way to the listener; the screen is going away. */
    public void destory() {
        main.removeCallbacksAndMessages(null);
        button = null;
    }

    public void showSuccessDialog() {
        show("验证成功", Color.rgb(0x2E, 0x7D, 0x32));
        config.listener.onSuccess("");
    }

    public void showFailedDialog() {
        fail("验证未通过");
    }

    private void fail(String why) {
        show("验证失败，请重试", Color.rgb(0xC6, 0x28, 0x28));
        config.listener.onFailed(new GT3ErrorBean("-1", why));
    }

    private void show(String word, int color) {
        if (button != null) {
            button.setText(word);
            button.setTextColor(color);
        }
    }
}
