/*
 * Reads the prize names, the top prize chance and the spin limits from the intent. On each tap it
 * compares the stored spin count with them: at or above maxCount the tap is refused, below
 * freeCount it spins at once, and otherwise it plays a reward video and spins in onVideoReward.
 * Each spin raises the stored count, draws a prize, refreshes the counters and reports the prize
 * to the host's dial listener.
 */
package com.kc.openset.activity;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.kc.openset.R;
import com.kc.openset.callback.AdTrackUtil;
import com.kc.openset.callback.SdkGlobals;

import java.util.Random;

/**
 * Lucky wheel: a spin draws the top prize at topPrizeChance percent, else the small award. The
 * first freeCount spins are free, the others each need a reward video, up to maxCount spins; the
 * count is kept with AdTrackUtil (OSETDial.clearNum resets it).
 */
public class OSETDialActivity extends OSETScreenActivity {
    public String topPrizeStr;
    public int topPrizeChance;
    public String smallAwardStr;
    public int freeCount;
    public int maxCount;
    public TextView countText;
    public TextView resultText;
    public Random random = new Random();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oset_activity_dial);
        topPrizeStr = getIntent().getStringExtra("topPrizeStr");
        // Missing extras give 0. The top prize is then never drawn, and with maxCount 0 every tap
        // is refused.
        topPrizeChance = getIntent().getIntExtra("topPrizeChance", 0);
        smallAwardStr = getIntent().getStringExtra("smallAwardStr");
        freeCount = getIntent().getIntExtra("freeCount", 0);
        maxCount = getIntent().getIntExtra("maxCount", 0);
        countText = findViewById(R.id.tv_count);
        resultText = findViewById(R.id.tv_result);
        ((TextView) findViewById(R.id.tv_top)).setText("大奖：" + topPrizeStr);
        // The reward id is read from extra "reawardId".
        showAds("reawardId");
        showCount();
        findViewById(R.id.tv_start).setOnClickListener(v -> {
            int num = AdTrackUtil.getNum(this);
            // maxCount is checked first, so a freeCount above maxCount still allows only maxCount
            // spins. Example: with freeCount 2 and maxCount 5, counts 0 and 1 spin free, counts 2
            // to 4 need a video, and count 5 is refused.
            if (num >= maxCount) {
                Toast.makeText(getApplicationContext(), "抽奖次数已用完~", Toast.LENGTH_SHORT).show();
            } else if (num < freeCount) {
                spin();
            } else {
                playVideo();
            }
        });
    }

    public void showCount() {
        int num = AdTrackUtil.getNum(this);
        // Both figures are floored at 0. For example, freeCount 2 and maxCount 5 after 3 spins
        // show 0 free and 2 left.
        countText.setText("免费次数 " + Math.max(freeCount - num, 0) + "  剩余次数 " + Math.max(maxCount - num, 0));
    }

    public void spin() {
        AdTrackUtil.setNum(this, AdTrackUtil.getNum(this) + 1);
        // nextInt(100) gives 0 to 99, so topPrizeChance 30 wins on 30 of the 100 values. A chance
        // of 0 or less never wins, and 100 or more always wins.
        String prize = random.nextInt(100) < topPrizeChance ? topPrizeStr : smallAwardStr;
        resultText.setText("恭喜抽中：" + prize);
        showCount();
        if (SdkGlobals.dialListener != null) {
            SdkGlobals.dialListener.onResult(prize);
        }
    }

    @Override
    public void onVideoReward(String key) {
        // A rewarded spin does not recheck maxCount, because that check ran before the video was
        // requested.
        spin();
    }
}
