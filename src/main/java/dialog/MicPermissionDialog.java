/*
 * A dialog on the shared prompt layout, with public fields so the caller can set its texts and
 * listener. Each button dismisses the dialog first, then calls the listener's onConfirm or
 * onCancel. With no listener set, a click only dismisses.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;

/**
 * Asks the user to let the app use the microphone.
 */
public class MicPermissionDialog extends Dialog {

    public TextView titleText;
    public TextView tipText;
    public TextView confirmText;
    public TextView cancelText;
    /**
     * Set by the caller after construction; both click handlers read it at click time.
     */
    public PermissionDialogListener listener;

    public MicPermissionDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.xlx_voice_dialog_prompt);
        titleText = findViewById(R.id.xlx_voice_dialog_title);
        tipText = findViewById(R.id.xlx_voice_dialog_text);
        confirmText = findViewById(R.id.xlx_voice_dialog_confirm);
        cancelText = findViewById(R.id.xlx_voice_dialog_cancel);
        confirmText.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        });
        cancelText.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        });
    }
}
