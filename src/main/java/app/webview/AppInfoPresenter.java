/*
 * Passes the permission flow, progress bar, download label and ad data on to PresenterBase, and
 * keeps a reference to the app-info activity that owns them.
 */
package app.webview;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppInfoActivity;

import util.PermissionFlow;
import util.PresenterBase;

public class AppInfoPresenter extends PresenterBase {
    public final SpeechVoiceAppInfoActivity activity;

    public AppInfoPresenter(SpeechVoiceAppInfoActivity activity, PermissionFlow permissionFlow, ProgressBar progressBar, TextView downLoadTv, SingleAdDetailResult data) {
        super(permissionFlow, progressBar, downLoadTv, data);
        this.activity = activity;
    }
}
