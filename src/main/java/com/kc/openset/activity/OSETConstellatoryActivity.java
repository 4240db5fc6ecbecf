/*
 * Horoscope screen built on OSETScreenActivity. One TextView per sign is added to the grid, and
 * tapping a sign remembers it and plays a reward video. When the reward arrives, the chosen sign
 * is shown as unlocked and the key goes on to the host's constellatory listener, if one is set.
 */
package com.kc.openset.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.TextView;

import com.kc.openset.R;
import com.kc.openset.callback.SdkGlobals;

/**
 * Horoscope screen: a sign is unlocked by a reward video, whose reward goes to the host's
 * OSETConstellatoryListener.
 */
public class OSETConstellatoryActivity extends OSETScreenActivity {
    /**
     * Each entry is a sign name, a space, then its date range. The grid shows only the part before
     * the space, and the unlock text shows the whole entry.
     */
    public static final String[] SIGNS = {"白羊座 3.21-4.19", "金牛座 4.20-5.20", "双子座 5.21-6.21", "巨蟹座 6.22-7.22",
            "狮子座 7.23-8.22", "处女座 8.23-9.22", "天秤座 9.23-10.23", "天蝎座 10.24-11.22",
            "射手座 11.23-12.21", "摩羯座 12.22-1.19", "水瓶座 1.20-2.18", "双鱼座 2.19-3.20"};
    public TextView resultText;
    /**
     * Holds the last sign tapped, so the reward unlocks whichever sign was tapped last before it
     * arrived.
     */
    public String sign;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oset_activity_constellatory);
        resultText = findViewById(R.id.tv_result);
        GridLayout signs = findViewById(R.id.gl_signs);
        for (String item : SIGNS) {
            TextView signText = new TextView(this);
            signText.setText(item.split(" ")[0]);
            signText.setGravity(Gravity.CENTER);
            signText.setPadding(24, 36, 24, 36);
            signText.setOnClickListener(v -> {
                sign = item;
                playVideo();
            });
            signs.addView(signText);
        }
        // Reads the reward id from extra "rewardId" and starts the banner and interstitial, which
        // needs the layout set above.
        showAds("rewardId");
    }

    @Override
    public void onVideoReward(String key) {
        resultText.setText("已解锁：" + sign);
        if (SdkGlobals.constellatoryListener != null) {
            SdkGlobals.constellatoryListener.onReward(key);
        }
    }
}
