/*
 * Handles the reply to the over-page request sent by VoiceReadPresenter.getOverPageResult. Success
 * and failure both end in handleAdResult, so the ad result is acted on even when the request
 * fails.
 */
package app.voice;

import com.google.gson.reflect.TypeToken;
import com.meltara.speech.voicereadsdk.bean.HttpResponse;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;

import net.ResponseCallback;
import net.ResponseError;
import util.JsonUtil;

import java.lang.reflect.Type;

public class OverPageCallback extends ResponseCallback {
    public final VoiceReadPresenter presenter;

    public OverPageCallback(VoiceReadPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(ResponseError error) {
        error.printStackTrace();
        VoiceReadPresenter.handleAdResult(presenter);
    }

    @Override
    public void onSuccess(String body) {
        Type type = new TypeToken<HttpResponse<OverPageResult>>() {
        }.getType();
        HttpResponse<OverPageResult> response;
        // A body that fails to parse is logged and treated as null, leaving the flow state's
        // result untouched.
        try {
            response = JsonUtil.gson.fromJson(body, type);
        } catch (Exception e) {
            e.printStackTrace();
            response = null;
        }
        if (response != null) {
            presenter.state.overPageResult = response.getData();
        }
        // The raw body goes to the web page launcher whether or not it parsed.
        presenter.webPageLauncher.overPageData = body;
        VoiceReadPresenter.handleAdResult(presenter);
    }
}
