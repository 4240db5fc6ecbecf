/*
 * A non-cancelable prompt that the user leaves only through its two buttons. The buttons do not
 * dismiss by themselves: each passes the dialog to its listener, which decides whether to dismiss
 * it. With no listener, a click does nothing.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.VolumeAdjusting;

/**
 * Tells the user the sound is off and offers to turn it up before the introduction plays.
 */
public class VolumeDialog extends Dialog {

    public interface OnClick {
        void onClick(VolumeDialog dialog);
    }

    public OnClick confirmListener;
    public OnClick abandonListener;

    /**
     * Private so every instance comes from create, which sets the layout and click handlers.
     */
    private VolumeDialog(Context context) {
        super(context);
    }

    public static VolumeDialog create(Context context, VolumeAdjusting volumeAdjusting) {
        VolumeDialog dialog = new VolumeDialog(context);
        dialog.setContentView(R.layout.xlx_voice_dialog_prompt);
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.xlx_voice_dialog_title)).setText("当前为静音");
        ((TextView) dialog.findViewById(R.id.xlx_voice_dialog_text)).setText("调高音量，听完介绍再朗读");
        TextView confirm = dialog.findViewById(R.id.xlx_voice_dialog_confirm);
        confirm.setText("调高音量");
        confirm.setOnClickListener(v -> {
            // Read at click time, so the listeners may be set after create returns.
            if (dialog.confirmListener != null) {
                dialog.confirmListener.onClick(dialog);
            }
        });
        TextView abandon = dialog.findViewById(R.id.xlx_voice_dialog_cancel);
        abandon.setText("不用了");
        abandon.setOnClickListener(v -> {
            if (dialog.abandonListener != null) {
                dialog.abandonListener.onClick(dialog);
            }
        });
        return dialog;
    }
}
