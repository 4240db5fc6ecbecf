/*
 * Fire-and-forget event logging. The static entry points go through one shared instance, created
 * when Holder is first used. That instance builds a ReportInfo from the current ad and the stored
 * track id, then sends it asynchronously to the log service. Every report is dropped silently
 * until a caller sets adDetail, and the network outcome is never looked at.
 */
package api;

import com.meltara.speech.voicereadsdk.bean.HttpResponse;
import com.meltara.speech.voicereadsdk.bean.req.ReportInfo;
import com.meltara.speech.voicereadsdk.bean.resp.AdvertVoiceIntroduce;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import network.RequestBodies;
import network.RetrofitClient;

import service.ReportService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.JsonUtil;
import util.PrefsUtil;

public class EventReporter {
    public ReportService reportService;
    /**
     * Must be set before reports go out; while it is null, sendReport does nothing at all.
     */
    public SingleAdDetailResult adDetail;

    public static void reportEvent(String eventId) {
        // Sends an empty privateParams string.
        Holder.instance.sendReport(eventId, "");
    }

    public static void reportEventWithData(String eventId, Object data) {
        // The data object is serialized to JSON through JsonUtil and becomes the privateParams
        // field.
        Holder.instance.sendReport(eventId, JsonUtil.gson.toJson(data));
    }

    public static class Holder {
        public static final EventReporter instance = new EventReporter();
    }

    /**
     * Builds the Retrofit service for the logging host through the shared RetrofitClient.
     */
    public EventReporter() {
        reportService = RetrofitClient.Holder.instance.create("http://voicelog.example", ReportService.class);
    }

    public void sendReport(String eventId, String data) {
        if (adDetail != null) {
            ReportInfo reportInfo = new ReportInfo();
            reportInfo.setTrackId(PrefsUtil.getPrefs().getString("speech_track_id", ""));
            reportInfo.setEventId(eventId);
            reportInfo.setFromPlatform("1");
            reportInfo.setVersion("4.0.0.0");
            // Event time is in whole seconds; e.g. 12345 ms becomes "12".
            reportInfo.setEventTime(String.valueOf(System.currentTimeMillis() / 1000));
            reportInfo.setPrivateParams(data);
            reportInfo.setAdId(adDetail.adId);
            reportInfo.setSloganId(adDetail.sloganId);
            AdvertVoiceIntroduce advertVoiceIntroduce = adDetail.advertVoiceIntroduce;
            // An ad with no voice introduction reports an empty voiceId.
            reportInfo.setVoiceId(advertVoiceIntroduce != null ? advertVoiceIntroduce.voiceId : "");
            // Enqueued asynchronously; both callbacks are empty, so failures are neither retried
            // nor surfaced.
            reportService.report(RequestBodies.create(reportInfo)).enqueue(new Callback<HttpResponse>() {
                @Override
                public void onResponse(Call<HttpResponse> call, Response<HttpResponse> response) {

                }

                @Override
                public void onFailure(Call<HttpResponse> call, Throwable t) {

                }
            });
        }
    }

}
