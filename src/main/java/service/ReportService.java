package service;

import com.meltara.speech.voicereadsdk.bean.HttpResponse;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The log service that receives the tracking events.
 */
public interface ReportService {

    /**
     * The answer's data type is left open; the path is relative to the base URL.
     */
    @POST("log/report")
    Call<HttpResponse> report(@Body RequestBody body);
}
