/*
 * Builds and shows a non-cancelable prompt. Continuing reports a click event and only dismisses.
 * Leaving dismisses, reports the close for adId and calls the shared exit helper.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.ReadingPageExit;

import api.EventReporter;
import report.CloseReporter;
import util.ExitHelper;

/**
 * The reading page's exit prompt: keep reading for the reward, or give it up and leave the ad.
 */
public class PlayFirstDialogs {

    /** The page that asked for the prompt. */
    public interface PlayFirstDialogListener {
    }

    public final Activity activity;
    public final String adId;
    public final ReadingPageExit readingPageExit;
    public PlayFirstDialogListener onExitListener;
    public Dialog dialog;

    public PlayFirstDialogs(Activity activity, String adId, ReadingPageExit readingPageExit) {
        this.activity = activity;
        this.adId = adId;
        this.readingPageExit = readingPageExit;
    }

    public void show() {
        // Each show makes a fresh dialog and replaces the field.
        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.xlx_voice_dialog_prompt);
        // Back and outside taps do not close it, so the user must pick one of the two buttons.
        dialog.setCancelable(false);
        // A null readingPageExit or defaultReward gives the generic text; otherwise the reward is
        // appended, so a reward of "5" ends the line with "5".
        String reward = readingPageExit == null ? null : readingPageExit.defaultReward;
        ((TextView) dialog.findViewById(R.id.xlx_voice_dialog_title)).setText("确定放弃奖励吗？");
        ((TextView) dialog.findViewById(R.id.xlx_voice_dialog_text)).setText(
                reward == null ? "读出广告语就能领取奖励" : "读出广告语就能领取" + reward);
        TextView stay = dialog.findViewById(R.id.xlx_voice_dialog_confirm);
        stay.setText("继续朗读");
        stay.setOnClickListener(v -> {
            EventReporter.reportEvent("reading_exit_continue_click");
            dialog.dismiss();
        });
        TextView leave = dialog.findViewById(R.id.xlx_voice_dialog_cancel);
        leave.setText("放弃奖励");
        leave.setOnClickListener(v -> {
            dialog.dismiss();
            CloseReporter.report(adId);
            ExitHelper.Holder.instance.exit();
        });
        dialog.show();
    }
}
