/*
 * Launches the web-location activity for an ad and later slides the host view out. openWebPage
 * records in closed whether the page was skipped. hideWithAnimation does nothing when closed is
 * set. On Android 10 and above, setting noAnimation makes openWebPage launch nothing.
 */
package overlay;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.EventBusEntity;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.senduobus.Senduobus;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebLocationActivity;

public class WebPageLauncher {
    public Context context;
    public View rootView;

    public boolean noAnimation = false;
    public boolean closed = false;

    /**
     * Passed on unchanged as the overPageData extra; it may be null.
     */
    public String overPageData;


    public void openWebPage(SingleAdDetailResult data, boolean showRootLayout) {
        // Example: on API 29 with noAnimation true, nothing is launched and closed becomes true,
        // so a later hideWithAnimation returns early.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && noAnimation) {
            closed = true;
        } else {
            closed = false;
            String url = "https://voicefront.example?sdk=1&versionCode=" + 31 + "#";
            Intent intent = new Intent(context, SpeechWebLocationActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("data", data);
            intent.putExtra("overPageData", overPageData);
            intent.putExtra("showRootLayout", showRootLayout);
            context.startActivity(intent);
        }
    }

    public WebPageLauncher(Context context, View rootView) {
        this.context = context;
        this.rootView = rootView;
    }

    public void hideWithAnimation() {
        // closed is set only by openWebPage; before the first call it is false, so the slide runs.
        if (closed) return;
        Animation webViewAnim = AnimationUtils.loadAnimation(context, R.anim.xlx_voice_slide_out_left);
        rootView.startAnimation(webViewAnim);
        // The event is posted as soon as the animation starts, not when it ends.
        Senduobus.getDefault().post(EventBusEntity.createShowWebUi());
    }
}
