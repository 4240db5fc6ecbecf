package app.voice;

import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;

import network.ApiCallback;

/**
 * Stores the response on the owner's flow state; only valid after start has set pageController.
 */
public class PageResultCallback extends ApiCallback {

    public final GestureGuidePage owner;

    public PageResultCallback(GestureGuidePage owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data) {
        // If this fires before start, pageController is still null and this line throws.
        owner.pageController.overPageResult = (OverPageResult) data;
    }

}
