/*
 * showRetryInstall looks for the apk at the flow's path for the package. It shows a two-button
 * install prompt only if that file exists.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.RetryInstallResult;

import java.io.File;

import util.InstallUtil;
import util.PermissionFlow;

/**
 * Offers to install an app the user downloaded earlier and left uninstalled.
 */
public final class PromptDialogs {

    /**
     * Only the static method is used; no instances are made.
     */
    private PromptDialogs() {
    }

    public static void showRetryInstall(Context context, RetryInstallResult result) {
        File apk = new File(PermissionFlow.apkPath(context, result.getPackageName()));
        // No file means nothing to install, so no prompt is shown and the caller hears nothing.
        if (!apk.exists()) {
            return;
        }
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.xlx_voice_dialog_prompt);
        ((TextView) dialog.findViewById(R.id.xlx_voice_dialog_title)).setText("应用还未安装");
        ((TextView) dialog.findViewById(R.id.xlx_voice_dialog_text)).setText("您下载的应用还没有安装，现在安装吗？");
        TextView install = dialog.findViewById(R.id.xlx_voice_dialog_confirm);
        install.setText("立即安装");
        install.setOnClickListener(v -> {
            dialog.dismiss();
            // Installs from the same File whose existence was checked above.
            InstallUtil.install(context, apk.getAbsolutePath());
        });
        TextView later = dialog.findViewById(R.id.xlx_voice_dialog_cancel);
        later.setText("以后再说");
        later.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }
}
