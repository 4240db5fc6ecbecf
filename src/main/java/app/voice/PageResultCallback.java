package app.voice;

import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;

import network.ApiCallback;

/**
 * Stores the response on the owner's flow state; only valid after start has set state.
 */
public class PageResultCallback extends ApiCallback {

    public final GestureGuidePage owner;

    public PageResultCallback(GestureGuidePage owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data) {
        // If this fires before start, state is still null and this line throws.
        owner.state.overPageResult = (OverPageResult) data;
    }

}
