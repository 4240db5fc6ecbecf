/*
 * Links the voice image's record gestures to VoiceReadPresenter's recorder. Starting a recording
 * hides the guide, stamps startTime and starts the recorder; stopping or resetting stops the
 * recorder. A busy mic opens a permission dialog instead. While recording, the content view scales
 * up to 1.15x over 200 ms, and it scales back to 1.0 when recording stops.
 */
package app.voice;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.bean.resp.MicPermission;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.ui.widget.CustomVoiceImage;

import api.EventReporter;
import dialog.MicPermissionDialog;
import dialog.PermissionDialogListener;
import util.RecordGuide;

import java.util.Date;

public class VoiceImageRecordListener implements CustomVoiceImage.RecordListener {

    public final VoiceReadPresenter presenter;

    public VoiceImageRecordListener(VoiceReadPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRecordStart() {
        RecordGuide guide = presenter.guideHolder;
        guide.guideView.setVisibility(View.INVISIBLE);
        guide.guideView.stop();
        // showAdTipByType later subtracts startTime from the current time and compares the result
        // with the hold threshold to pick between the no-voice and short-voice tips.
        presenter.startTime = new Date().getTime();
        presenter.recorder.start();
        Animator objectAnimatorX = ObjectAnimator.ofFloat(presenter.contentView, "scaleX", 1.0f, 1.15f);
        objectAnimatorX.setDuration(200);
        Animator objectAnimatorY = ObjectAnimator.ofFloat(presenter.contentView, "scaleY", 1.0f, 1.15f);
        objectAnimatorY.setDuration(200);
        AnimatorSet set = new AnimatorSet();
        set.play(objectAnimatorX).with(objectAnimatorY);
        set.start();
    }

    @Override
    public void onRecordStop() {
        // The shrink starts from an explicit 1.15, so a release before the grow finishes jumps to
        // 1.15 first and then shrinks.
        Animator objectAnimatorX = ObjectAnimator.ofFloat(presenter.contentView, "scaleX", 1.15f, 1.0f);
        objectAnimatorX.setDuration(200);
        Animator objectAnimatorY = ObjectAnimator.ofFloat(presenter.contentView, "scaleY", 1.15f, 1.0f);
        objectAnimatorY.setDuration(200);
        AnimatorSet set = new AnimatorSet();
        set.play(objectAnimatorX).with(objectAnimatorY);
        set.start();
        presenter.recorder.stop();
    }

    @Override
    public void onReset() {
        // A reset only stops the recorder; the content view's scale is left as it is.
        presenter.recorder.stop();
    }

    @Override
    public void onMicBusy() {
        // The event is reported before the dialog shows.
        EventReporter.reportEvent("voice_auth_click");
        PageConfig pageConfig = presenter.pageConfig;
        // A dialog appears with or without the page config; without its mic permission texts the
        // defaults show.
        MicPermission micPermission = pageConfig != null ? pageConfig.micPermission : null;
        Activity context = presenter.activity;
        // Without configured texts, the dialog falls back to the built-in default strings below.
        if (micPermission == null) {
            micPermission = new MicPermission("\u9ea6\u514b\u98ce\u6388\u6743",
                    "\u9ea6\u514b\u98ce\u672a\u6388\u6743\uff0c\u4e0d\u80fd\u6717\u8bfb\u8bed\u97f3\u7ea2\u5305 \u83b7\u53d6\u5956\u52b1\uff0c\u5feb\u53bb\u6388\u6743\u5427\uff01",
                    "\u5feb\u53bb\u6388\u6743", "\u4e0d\u6388\u6743\uff0c\u4e0d\u8981\u5956\u52b1");
        }

        MicPermissionDialog permissionDialog = new MicPermissionDialog(context);
        String title = micPermission.getTitle();
        TextView titleText = permissionDialog.titleText;
        // Each dialog text view is null-checked, so a dialog lacking one of them still shows with
        // the others filled in.
        if (titleText != null) {
            titleText.setText(title);
        }
        String tip = micPermission.getTip();
        TextView tipText = permissionDialog.tipText;
        if (tipText != null) {
            tipText.setText(tip);
        }
        String btn = micPermission.getBtn();
        TextView confirmText = permissionDialog.confirmText;
        if (confirmText != null) {
            confirmText.setText(btn);
        }
        String cancelBtn = micPermission.getCancelBtn();
        TextView cancelText = permissionDialog.cancelText;
        if (cancelText != null) {
            cancelText.setText(cancelBtn);
        }
        // The listener is attached before show, so it is in place before the user can press
        // anything.
        permissionDialog.listener = new PermissionDialogListener(context);
        permissionDialog.show();
    }
}
