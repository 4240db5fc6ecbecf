/*
 * Picks the tip text for a reading state key and puts it in the view. The ad's read text wins when
 * present and non-empty; otherwise a built-in Chinese default is used.
 */
package util;

import android.widget.TextView;

import com.meltara.speech.voicereadsdk.bean.resp.ReadTextBean;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

/**
 * Shows the reading tip for a state key; the ad's own texts come first, these defaults after.
 */
public final class TextTipHelper {

    private TextTipHelper() {
    }

    public static void showTip(TextView view, SingleAdDetailResult adDetail, String key) {
        // A missing ad or read text is replaced by a fresh bean, so the lookups below need no null
        // checks.
        ReadTextBean text = adDetail == null || adDetail.readText == null ? new ReadTextBean() : adDetail.readText;
        String tip;
        // key must not be null, because a switch on a null String throws NullPointerException.
        switch (key) {
            case "tip_waiting":
                tip = or(text.waiting, "按住麦克风，读出上面的广告语");
                break;
            case "tip_reading":
                tip = or(text.reading, "正在聆听，读完松开按钮");
                break;
            case "tip_verify":
                tip = or(text.verify, "正在识别，请稍候…");
                break;
            case "tip_success":
                tip = or(text.success, "朗读成功，奖励已到账");
                break;
            case "tip_failed":
                tip = or(text.failed, "朗读内容不对，请再读一次");
                break;
            case "tip_voice_repeat":
                tip = or(text.voiceRepeat, "这段广告语已经读过了");
                break;
            case "tip_no_voice":
                tip = or(text.noVoice, "没有听到声音，请大声朗读");
                break;
            // The short-hold and no-network tips have no ad-supplied text and always use the
            // default.
            case "tip_no_short_voice":
                tip = "按住时间太短，请读完再松开";
                break;
            case "tip_no_net":
                tip = "网络不给力，请稍后再试";
                break;
            // An unknown key leaves the view's text unchanged.
            default:
                return;
        }
        view.setText(tip);
    }

    private static String or(String value, String fallback) {
        // An empty string counts as missing, so an ad text of "" still shows the default.
        return value == null || value.isEmpty() ? fallback : value;
    }
}
