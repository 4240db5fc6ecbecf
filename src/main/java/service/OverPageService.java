/*
 * Declares the voice ad service's endpoints as a Retrofit interface; each sends a request body by
 * POST and returns a Call the caller enqueues or executes. Most replies arrive wrapped in
 * HttpResponse around the bean named in the type, and the two report calls carry no typed data.
 */
package service;

import com.meltara.speech.voicereadsdk.bean.HttpResponse;
import com.meltara.speech.voicereadsdk.bean.MatchContentResultBean;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.bean.resp.RetryInstallResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The voice ad service: the ad, its page settings (listen-first and read-first), the reading's
 * match and the result page.
 */
public interface OverPageService {

    @POST("voice/ad/single")
    Call<HttpResponse<SingleAdDetailResult>> getSingleAd(@Body RequestBody body);

    @POST("voice/page/config")
    Call<HttpResponse<PageConfig>> getPageConfig(@Body RequestBody body);

    @POST("voice/page/read-first")
    Call<HttpResponse<PageConfig>> readFirstConfig(@Body RequestBody body);

    @POST("voice/install/retry")
    Call<HttpResponse<RetryInstallResult>> getRetryInstallConfig(@Body RequestBody body);

    @POST("voice/report/activate")
    Call<HttpResponse<Object>> reportActivate(@Body RequestBody body);

    @POST("voice/report/permission")
    Call<HttpResponse<Object>> reportPermission(@Body RequestBody body);

    @POST("voice/match")
    Call<HttpResponse<MatchContentResultBean>> matchContent(@Body RequestBody body);

    /**
     * This and getOverPageResult post to the same path: this one parses the reply into
     * OverPageResult, the other hands back the raw body for the caller to read itself.
     */
    @POST("voice/over/page")
    Call<HttpResponse<OverPageResult>> queryOverPage(@Body RequestBody body);

    @POST("voice/over/page")
    Call<ResponseBody> getOverPageResult(@Body RequestBody body);
}
