/*
 * Parses the weather endpoint's JSON with Gson and hands the result to the weather screen. It
 * writes the screen's public fields and then sends its handler a message: 0 when data arrived, or
 * 1 with errorMessage set otherwise.
 */
package com.kc.openset.internal;

import com.google.gson.Gson;
import com.kc.openset.activity.OSETWeatherDetailsActivity;
import com.kc.openset.model.WeatherForecast;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The weather endpoint's answer: fills the screen's fields and tells its handler (0 show, 1 error).
 */
public class WeatherDataCallback implements Callback {
    public final OSETWeatherDetailsActivity activity;

    public WeatherDataCallback(OSETWeatherDetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * Gson fills these classes by field name, so the names must match the endpoint's keys.
     */
    public static class Answer {
        public int code;
        public String message;
        public Data data;
    }

    public static class Data {
        public String aqi;
        public String weather;
        public String temperature;
        public String wind;
        public String humidity;
        public List<WeatherForecast> forecasts;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Set before the message is sent, so the handler finds the text when it handles message 1.
        activity.errorMessage = "网络异常，请稍后重试~";
        activity.handler.sendEmptyMessage(1);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        Answer answer;
        try {
            answer = new Gson().fromJson(response.body().string(), Answer.class);
        } catch (RuntimeException e) {
            answer = null;
        }
        if (answer == null || answer.code != 1 || answer.data == null) {
            // e.g. {"code":0,"message":"x"} sets errorMessage to "x". Code 1 without data also
            // takes this branch, with the server's message.
            activity.errorMessage = answer == null ? "天气数据解析失败" : answer.message;
            activity.handler.sendEmptyMessage(1);
            return;
        }
        activity.aqi = answer.data.aqi;
        activity.weather = answer.data.weather;
        activity.temperature = answer.data.temperature;
        activity.wind = answer.data.wind;
        activity.humidity = answer.data.humidity;
        activity.forecasts = answer.data.forecasts;
        // Sent after all six fields are written, so the handler reads a complete answer.
        activity.handler.sendEmptyMessage(0);
    }
}
