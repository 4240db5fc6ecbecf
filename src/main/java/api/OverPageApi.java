/*
 * Builds the over-page query call: one shared instance owns a Retrofit service for the API host,
 * and fetchOverPage packs the log id into a request body.
 */
package api;

import com.meltara.speech.voicereadsdk.bean.HttpResponse;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;

import network.RequestBodies;
import network.RetrofitClient;

import service.OverPageService;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class OverPageApi {

    public OverPageService service = RetrofitClient.Holder.instance.create("http://voiceapi.example", OverPageService.class);

    public static class Holder {
        public static final OverPageApi instance = new OverPageApi();
    }

    /**
     * Returns the Call without running it, so the caller chooses enqueue or execute; fromPage is
     * always 3.
     */
    public Call<HttpResponse<OverPageResult>> fetchOverPage(String logId) {

        Map<String, Object> params = new HashMap<>();
        params.put("logId", logId);
        params.put("fromPage", 3);

        return service.queryOverPage(RequestBodies.create(params));
    }

}
