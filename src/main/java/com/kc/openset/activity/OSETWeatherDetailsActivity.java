/*
 * Shows a detailed weather forecast for the city passed in its intent, together with a banner and
 * an interstitial ad. onCreate binds the views, sets up a horizontal forecast list and posts a
 * weather request with device id, app key and city, handing the answer to a WeatherDataCallback
 * built on this activity. The handler renders results on message 0 by reading the forecasts, aqi,
 * weather, temperature, wind and humidity fields, and shows errorMessage as a toast on message 1.
 * Both ads are created in onCreate and released in onDestroy.
 */
package com.kc.openset.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kc.openset.OSETBanner;
import com.kc.openset.OSETInsert;
import com.kc.openset.R;
import com.kc.openset.callback.AdTrackUtil;
import com.kc.openset.callback.SdkGlobals;
import com.kc.openset.internal.WeatherDataCallback;
import com.kc.openset.internal.InsertCallback;
import com.kc.openset.internal.BannerCallback;
import com.kc.openset.adapter.WeatherAdapter;
import com.kc.openset.model.WeatherForecast;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OSETWeatherDetailsActivity extends AppCompatActivity {

    /**
     * Text the handler shows as a toast for message 1.
     */
    public String errorMessage;
    public String city;
    public TextView cityText;
    public TextView aqiText;
    public TextView temperatureText;
    public TextView descText;
    public TextView weatherText;
    public ImageView weatherIcon;
    public RecyclerView weatherList;
    public WeatherAdapter adapter;
    /**
     * Handed to the adapter on message 0 by plain assignment, so the adapter holds this same list.
     */
    public List<WeatherForecast> forecasts;
    /**
     * Built with the no-argument constructor, so it is bound to the thread creating the activity,
     * normally the main thread, and the view updates below run there.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    adapter.forecasts = forecasts;
                    adapter.notifyDataSetChanged();
                    // aqi must hold an integer string here, since Integer.parseInt throws
                    // otherwise. Example: 120 fails the 50 and 100 checks and matches 150, showing
                    // the third level; anything above 500 falls through to the last label.
                    int aqiType = Integer.parseInt(aqi);
                    if(aqiType <= 50){
                        aqiText.setText("优");
                    }else if(aqiType <= 100){
                        aqiText.setText("良");
                    }else if(aqiType <= 150){
                        aqiText.setText("轻");
                    }else if(aqiType <= 200){
                        aqiText.setText("中");
                    }else if(aqiType <= 300){
                        aqiText.setText("重");
                    }else if(aqiType <= 500){
                        aqiText.setText("严");
                    }else{
                        aqiText.setText("危");
                    }
                    weatherText.setText(weather);
                    // Checked in order, so a description containing both the sunny and the rain
                    // character picks the sunny icon; when none match the cloud icon is used.
                    if(weather.indexOf("晴")>=0){
                        weatherIcon.setImageResource(R.mipmap.oset_weather_fine);
                    }else if(weather.indexOf("雷")>=0){
                        weatherIcon.setImageResource(R.mipmap.oset_weather_thunder);
                    }else if(weather.indexOf("雨")>=0){
                        weatherIcon.setImageResource(R.mipmap.oset_weather_rain);
                    }else{
                        weatherIcon.setImageResource(R.mipmap.oset_weather_cloud);
                    }
                    temperatureText.setText(temperature+"°");
                    String week = "";
                    Date date = new Date();

                    Calendar c = Calendar.getInstance();
                    c.setTime(date);
                    // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, which the
                    // cases map to day names; the device's current date is used, not a date from
                    // the response.
                    int weekday = c.get(Calendar.DAY_OF_WEEK);
                    switch (weekday){
                        case 1:
                            week = "星期日";
                            break;
                        case 2:
                            week = "星期一";
                            break;
                        case 3:
                            week = "星期二";
                            break;
                        case 4:
                            week = "星期三";
                            break;
                        case 5:
                            week = "星期四";
                            break;
                        case 6:
                            week = "星期五";
                            break;
                        case 7:
                            week = "星期六";
                            break;
                    }
                    // Builds the summary line from the day name, wind and humidity, adding a
                    // percent sign after humidity.
                    descText.setText("今日 "+week+"  |  "+wind+"  |  湿度"+humidity+"%");
                    break;
                case 1:
                    Toast.makeText(activity,errorMessage,Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    public String bannerId;
    public FrameLayout bannerContainer;
    public OSETBanner banner;
    public OSETInsert insert;
    public String aqi;
    public String weather;
    public String temperature;
    public String wind;
    public String humidity;
    public ImageView backButton;
    public Activity activity;
    public String insertId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oset_activity_weather_details);
        activity = this;
        weatherList =  findViewById(R.id.rv_weather);
        cityText = findViewById(R.id.tv_city);
        aqiText = findViewById(R.id.tv_aqi);
        temperatureText = findViewById(R.id.tv_temperature);
        descText = findViewById(R.id.tv_desc);
        weatherText = findViewById(R.id.tv_weather);
        weatherIcon = findViewById(R.id.iv_weather);
        backButton = findViewById(R.id.iv_back);
        bannerContainer = findViewById(R.id.fl_banner);

        city = getIntent().getStringExtra("city");
        cityText.setText(city);

        // Horizontal and not reversed, so forecast items scroll sideways in list order.
        weatherList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL,false));
        adapter = new WeatherAdapter();
        weatherList.setAdapter(adapter);

        bannerId = getIntent().getStringExtra("bannerId");
        insertId = getIntent().getStringExtra("insertId");

        // Request fields; getDeviceId may create and store a new id on first use.
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("deviceId", SdkGlobals.getDeviceId(activity));
        param.put("appKey", SdkGlobals.appKey);
        param.put("city", city);
        // The callback receives this activity; the fields the handler reads have to be set before
        // message 0 is sent.
        AdTrackUtil.request(activity,"https://content-api.adsdk.example/weather", param, new WeatherDataCallback(this));

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both ads are requested right away, alongside the weather request.
        banner = new OSETBanner();
        banner.show(activity,bannerId,bannerContainer,new BannerCallback(this));
        insert = new OSETInsert();
        insert.show(activity,insertId,new InsertCallback(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(banner !=null)banner.destory();
        if(insert !=null)insert.destory();
    }
}
