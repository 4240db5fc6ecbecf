/*
 * Creates Retrofit services for any base url, all sharing one OkHttpClient.
 */
package network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import schedule.HandlerScheduleHolder;
import util.JsonUtil;

/**
 * Makes the services; their callbacks run on the main thread, as pages touch views in them.
 */
public class RetrofitClient {

    /**
     * Holder-class singleton: the instance is made on first use of Holder.
     */
    public static class Holder {
        public static final RetrofitClient instance = new RetrofitClient();
    }

    private OkHttpClient client;

    /**
     * Synchronized so concurrent first calls build the shared client once; each call still builds
     * a new Retrofit for its base url.
     */
    public synchronized <T> T create(String baseUrl, Class<T> service) {
        if (client == null) {
            // 10 s to connect and 15 s to read, for every service.
            client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build();
        }
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(JsonUtil.gson))
                .callbackExecutor(HandlerScheduleHolder.schedule::submit)
                .build()
                .create(service);
    }
}
