/*
 * A lazily created singleton builds one Retrofit client with the Gson converter and the RxJava 2
 * call adapter, so MallApi methods return Singles. Each public method subscribes the caller's
 * observer after moving the request onto the io scheduler.
 */
package com.melladex.qmst.net;

import com.melladex.qmst.net.bean.BannerInfoDto;
import com.melladex.qmst.net.response.HttpResult;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The mall's calls (UrlConstant.BaseUrl) on Retrofit and RxJava 2; answers reach the observer on the
 * main thread.
 */
public class DataManager {

    /**
     * Retrofit generates the implementation: the path is resolved against UrlConstant.BaseUrl and
     * position goes as a query parameter.
     */
    interface MallApi {
        @GET(UrlConstant.URL_BANNER_LIST)
        Single<HttpResult<BannerInfoDto>> getBannerList(@Query("position") String position);
    }

    private static DataManager instance;
    private final MallApi api;

    private DataManager() {
        api = new Retrofit.Builder().baseUrl(UrlConstant.BaseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(MallApi.class);
    }

    /**
     * Synchronized so two threads calling at once cannot both build a client.
     */
    public static synchronized DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    /** The banners of the position (e.g. "index_top"), under that name in the answer's data. */
    public void getBannerList(DefaultSingleObserver<HttpResult<BannerInfoDto>> observer, String position) {
        // Subscribing starts the request; disposing the observer drops an answer that has not
        // arrived yet.
        api.getBannerList(position).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
