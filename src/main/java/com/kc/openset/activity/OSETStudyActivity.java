/*
 * Counts down the answers still to give. The intent's "answerCount" sets the starting counter, and
 * each tap on the study button plays a reward video while the counter is above zero. Each reward
 * callback lowers the counter by one and refreshes the label.
 */
package com.kc.openset.activity;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.kc.openset.R;
import com.kc.openset.callback.SdkGlobals;

/**
 * Study screen: each answer still to give is one reward video; the host's listener gets the video's
 * callbacks.
 */
public class OSETStudyActivity extends OSETScreenActivity {
    public int answerCount;
    public TextView countText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oset_activity_study);
        countText = findViewById(R.id.tv_count);
        // Without the extra the counter starts at 0, so the first tap only shows the toast saying
        // the day's answers are done.
        answerCount = getIntent().getIntExtra("answerCount", 0);
        hostListener = SdkGlobals.videoListener;
        showAds("rewardId");
        showCount();
        findViewById(R.id.tv_study).setOnClickListener(v -> {
            if (answerCount > 0) {
                playVideo();
            } else {
                Toast.makeText(getApplicationContext(), "今日答题已完成~", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Called once at start and again after every reward, so the label always shows the current
     * counter.
     */
    public void showCount() {
        countText.setText("还需答题 " + answerCount + " 次");
    }

    @Override
    public void onVideoReward(String key) {
        answerCount--;
        showCount();
    }
}
