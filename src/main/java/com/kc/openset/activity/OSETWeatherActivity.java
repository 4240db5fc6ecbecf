/*
 * Shows a city weather entry screen where the user picks a city and, after watching a rewarded
 * video, opens the detailed forecast. onCreate reads the ad ids from the launching intent and
 * wires the city picker and the watch button, and the picker's answer comes back through
 * onActivityResult into city. loadRewardAd loads and then shows a rewarded video, mirroring each
 * ad event to SdkGlobals.videoListener when one is set. The isLoading and waitVideo fields carry
 * state between the button and the ad callbacks, so the details screen opens on close only after a
 * reward.
 */
package com.kc.openset.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.kc.openset.OSETRewardVideo;
import com.kc.openset.OSETVideoListener;
import com.kc.openset.R;
import com.kc.openset.callback.SdkGlobals;

public class OSETWeatherActivity extends AppCompatActivity {

    public TextView cityText;
    public TextView lookButton;
    public RelativeLayout cityLayout;
    public Activity activity;
    /**
     * Default city shown until the picker returns one; whatever it holds is what gets passed to
     * the details screen.
     */
    public String city = "北京市";
    public String bannerId = "";
    public String insertId = "";
    public String rewardId = "";
    public ScaleAnimation animation;
    /**
     * Set by onReward and read in onClose, so the details screen opens only when the video granted
     * its reward; it is cleared after launching.
     */
    public boolean waitVideo = false;
    /**
     * True from the start of loadRewardAd until onError or onShow, and while true a tap only shows
     * a toast instead of starting a second load.
     */
    public boolean isLoading = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 matches the one used when opening the city picker, so results for other
        // requests are ignored.
        if (resultCode == RESULT_OK && requestCode == 100) {
            city = data.getStringExtra("city");
            cityText.setText(city+"天气");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oset_activity_weather);
        activity = this;
        cityText = findViewById(R.id.tv_city);
        lookButton = findViewById(R.id.tv_look);
        cityLayout = findViewById(R.id.rl_city);
        cityText.setText(city+"天气");
        cityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity,OSETSearchCityActivity.class);
                startActivityForResult(intent,100);
            }
        });

        // The ids come from the launching intent: bannerId and insertId are only passed on to the
        // details screen, while rewardId is used here for the video.
        bannerId = getIntent().getStringExtra("bannerId");
        insertId = getIntent().getStringExtra("insertId");
        rewardId = getIntent().getStringExtra("rewardId");

        lookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isLoading){
                    Toast.makeText(getApplicationContext(),"正在拉取广告，请稍后~",Toast.LENGTH_SHORT).show();
                }else{
                    loadRewardAd();
                }
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Scales from 1.0 to 1.2 on both axes around the view's center; with REVERSE mode and the
        // large repeat count the button keeps pulsing, growing for 800 ms and shrinking for 800
        // ms.
        animation = new ScaleAnimation(
                1.0f, 1.2f, 1.0f, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        animation.setDuration(800);// 缩放时间
        animation.setFillAfter(true);// 保持缩放后的状态
        animation.setRepeatMode(Animation.REVERSE);// 循环模式
        animation.setRepeatCount(99999);// 重复次数
        lookButton.startAnimation(animation);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resetting stops the pulse started in onCreate.
        if(animation!=null)
        animation.reset();
    }

    public void loadRewardAd(){
        isLoading = true;
        OSETRewardVideo rewardVideo = new OSETRewardVideo();
        rewardVideo.load(activity, rewardId, new OSETVideoListener() {
            @Override
            public void onError(String code, String msg) {
                isLoading = false;
                Toast.makeText(getApplicationContext(),"广告获取失败，请稍后重试~",Toast.LENGTH_SHORT).show();
                if(SdkGlobals.videoListener!=null)
                    SdkGlobals.videoListener.onError(code,msg);
            }

            @Override
            public void onItemError(String code, String msg) {
                if(SdkGlobals.videoListener!=null)
                    SdkGlobals.videoListener.onItemError(code,msg);
            }

            @Override
            public void onLoad() {
                if(SdkGlobals.videoListener!=null)
                    SdkGlobals.videoListener.onLoad();
                // Shows the ad as soon as it loads, so a single tap both loads and plays the
                // video.
                rewardVideo.showRewardAd(activity);
            }

            @Override
            public void onClose(String key) {
                if(SdkGlobals.videoListener!=null)
                    SdkGlobals.videoListener.onClose(key);
                // Example: the user watches until the reward, onReward sets waitVideo, and closing
                // then launches the details screen with city, bannerId and insertId; closing
                // before the reward leaves waitVideo false and the user stays here.
                if(waitVideo){
                    Intent intent = new Intent(activity,OSETWeatherDetailsActivity.class);
                    intent.putExtra("city",city);
                    intent.putExtra("bannerId",bannerId);
                    intent.putExtra("insertId",insertId);
                    startActivity(intent);
                    waitVideo = false;
                }
               // The ad object is released after each close; the next tap builds a new one in
               // loadRewardAd.
               rewardVideo.destory();
            }

            @Override
            public void onReward(String key) {
                waitVideo = true;
                if(SdkGlobals.videoListener!=null)
                    SdkGlobals.videoListener.onReward(key);
            }

            @Override
            public void onClick() {
                if(SdkGlobals.videoListener!=null)
                    SdkGlobals.videoListener.onClick();
            }

            @Override
            public void onShow() {
                isLoading = false;
                if(SdkGlobals.videoListener!=null)
                    SdkGlobals.videoListener.onShow();
            }

            @Override
            public void onVideoStart() {
                if(SdkGlobals.videoListener!=null)
                    SdkGlobals.videoListener.onVideoStart();
            }

            @Override
            public void onVideoEnd(String key) {
                if(SdkGlobals.videoListener!=null)
                    SdkGlobals.videoListener.onVideoEnd(key);
            }
        });
    }
}
