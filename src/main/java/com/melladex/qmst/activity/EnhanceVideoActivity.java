/*
 * Counts the time a user watches a feed of short videos and, once 30 seconds have been credited,
 * lets them tap to watch a reward ad and report a completed task. The feed fragment's play, pause
 * and end callbacks switch the isDown flag. A Runnable polls every 50 ms and, while isDown is set,
 * subtracts from the remaining time and redraws the ring and countdown text. Each newly seen feed
 * position credits at most five seconds, so the full 30 takes at least six distinct videos. A tap
 * fetches the task list, shows the reward ad, and on reward resets the countdown and submits the
 * first open task found from the end of the list.
 */
package com.melladex.qmst.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melladex.qmst.R;
import com.melladex.qmst.activity.base.BaseActivity;
import com.melladex.qmst.model.SuccessModel;
import com.melladex.qmst.model.TaskCenterModel;
import com.melladex.qmst.net.CommonCallBack;
import com.melladex.qmst.net.OkGoHttpUtils;
import com.melladex.qmst.net.UrlConstant;
import com.melladex.qmst.utils.ToastUtils;
import com.kc.openset.OSETRewardVideo;
import com.kc.openset.OSETVideoContent;
import com.kc.openset.OSETVideoListener;
import com.kc.openset.listener.OSETVideoContentFragmentListener;
import com.kc.openset.util.CircularProgressView;

import java.util.ArrayList;
import java.util.List;

public class EnhanceVideoActivity extends BaseActivity {

    private CircularProgressView cpvProgress;
    private RelativeLayout rlDown;
    private TextView tvDesc;
    /**
     * True while a feed video is playing; only then does the poll loop count time.
     */
    private boolean isDown;
    /**
     * Feed positions that have already received their five-second allowance; replaying one of them
     * credits nothing new.
     */
    private List<Integer> looked = new ArrayList<>();
    /**
     * Total watch time required before a claim, in ms; also the reset value for time and the
     * denominator of the progress ring.
     */
    private int downTime = 30 * 1000;
    private int timeSingle = 5*1000;
    /**
     * Remaining credit for the current video. It starts at timeSingle for each new position and
     * counts down in 50 ms steps.
     */
    private int timeTemp = 5*1000;
    /**
     * Remaining watch time before the claim button unlocks. It only decreases while timeTemp is
     * still non-negative.
     */
    private int time = 30 * 1000;
    private TextView tvProgress;
    private TaskCenterModel model;
    private boolean isLoading = false;
    private boolean isClick = false;

    @Override
    protected void onResume() {
        super.onResume();
        // isLoading is set at the end of initView, so every resume, including the one right after
        // creation, refreshes the completed-count text.
        if (isLoading){
            getDataNum();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enhance_video);
        initView();
    }

    @Override
    protected void onDestroy() {
        // The loop reposts itself forever, so its callbacks have to be removed here or it keeps
        // running after the activity is gone.
        handler.removeCallbacks(run);
        super.onDestroy();
    }

    private void initView() {
        cpvProgress = findViewById(R.id.cpv);
        rlDown = findViewById(R.id.rl_down);
        tvDesc = findViewById(R.id.tv_desc);
        tvProgress = findViewById(R.id.tvProgress);
        // The claim area stays disabled until the poll loop brings time to zero.
        rlDown.setEnabled(false);
        // Matches downTime in seconds before the first tick.
        tvDesc.setText("30");
        getDataNum();
        OSETVideoContent.getInstance().showVideoContentForFragment(this, "YOUR_VIDEO_CONTENT_AD_ID", new OSETVideoContentFragmentListener() {
            //加载成功
            @Override
            public void loadSuccess(Fragment fragment) {
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_video, fragment).commitAllowingStateLoss();
                OSETVideoContent.getInstance().destory();
                // Counting starts only after the feed fragment has loaded and been placed.
                handler.postDelayed(run, 50);
            }

            @Override
            public void onError(String code, String message) {

            }

            //开始播放视频
            @Override
            public void startVideo(int position, boolean isAd) {
                Log.e("videocontent", "startVideo--开始播放视频第" + position + "个");
                isDown = true;
                boolean seen = false;
                for (Integer lookedPosition : looked) {
                    if (lookedPosition == position) {
                        seen = true;
                        break;
                    }
                }
                // Only a new position resets timeTemp to five seconds; a repeated position keeps
                // whatever credit is left, often none.
                if (!seen) {
                    timeTemp = timeSingle;
                    looked.add(position);
                }
            }

            //暂停播放视频
            @Override
            public void pauseVideo(int position, boolean isAd) {
                // Pausing stops counting but keeps timeTemp, so resuming the same video continues
                // the same allowance.
                isDown = false;
                Log.e("videocontent", "pauseVideo--暂停播放视频第" + position + "个");
            }

            //继续播放视频
            @Override
            public void resumeVideo(int position, boolean isAd) {
                isDown = true;
                Log.e("videocontent", "resumeVideo--继续播放视频第" + position + "个");
            }

            //完成播放视频
            @Override
            public void endVideo(int position, boolean isAd) {
                isDown = false;
                Log.e("videocontent", "endVideo--完成播放视频第" + position + "个");
            }
        });
        rlDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isClick blocks repeated taps until the reward video is closed or fails to come.
                if (!isClick){
                    isClick = true;
                    getData();
                }else {
                    ToastUtils.toastLong("操作频繁，请稍后");
                }

            }
        });
        isLoading = true;
    }


    /**
     * Poll loop, run every 50 ms for the life of the activity.
     */
    private Runnable run = new Runnable() {
        @Override
        public void run() {
            if (!isDown) {
                handler.postDelayed(run, 50);
                return;
            }
            // Trace from 5000 ms of credit: tick 1 leaves 4950, and tick 100 leaves 0, which still
            // counts. Tick 101 gives -50 and stops crediting, so exactly 100 ticks, or 5000 ms,
            // reach time.
            timeTemp = timeTemp - 50;
            if (timeTemp >= 0) {
                time = time - 50;
                Log.e("time-----", time + "");
                // After reaching zero, time can keep going below zero, and each later tick keeps
                // the button enabled and the ring full.
                if (time <= 0) {
                    cpvProgress.setProgress(CircularProgressView.MAX);
                    rlDown.setEnabled(true);
                    tvDesc.setText("领取");
                } else {
                    // Example: with time at 12000, the ring shows (30000 - 12000) × MAX / 30000,
                    // which is 0.6 of MAX. The label shows 12000 / 1000, which is "12"; integer
                    // division makes 12050 show "12" too.
                    cpvProgress.setProgress((int) ((double) (downTime - time) * CircularProgressView.MAX / downTime));
                    tvDesc.setText((time / 1000) + "");
                    rlDown.setEnabled(false);
                }
            }

            handler.postDelayed(run, 50);
        }
    };

    private Handler handler = new Handler();

    /**
     * Same request as getDataNum, but it shows the reward ad after a 200 reply and clears isClick
     * when the request does not lead to an ad.
     */
    private void getData(){
        OkGoHttpUtils.post(UrlConstant.URL_MAIN_BASE + UrlConstant.URL_VIDEO_LIST)
                .params("version","1")
                .execute(new CommonCallBack<TaskCenterModel>() {
                    @Override
                    public void onSuccess(TaskCenterModel responseModel) {
                        if (responseModel.code == 200){
                            model = responseModel;
                            // The counter reads completed over the size of list_one, for example
                            // "3/10".
                            tvProgress.setText(responseModel.getData().getCompleted() + "/" + responseModel.getData().getList_one().size());
                            showReward();
                        } else {
                            isClick = false;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        isClick = false;
                        super.onError(e);
                    }
                });
    }

    /**
     * Refreshes only the progress counter and the cached model; it never shows an ad or touches
     * isClick.
     */
    private void getDataNum(){
        OkGoHttpUtils.post(UrlConstant.URL_MAIN_BASE + UrlConstant.URL_VIDEO_LIST)
                .params("version","1")
                .execute(new CommonCallBack<TaskCenterModel>() {
                    @Override
                    public void onSuccess(TaskCenterModel responseModel) {
                        if (responseModel.code == 200){
                            model = responseModel;
                            tvProgress.setText(responseModel.getData().getCompleted() + "/" + responseModel.getData().getList_one().size());
                        }
                    }
                });
    }

    private void showReward() {
        OSETRewardVideo rewardVideo = new OSETRewardVideo();
        rewardVideo.load(EnhanceVideoActivity.this, "YOUR_REWARD_VIDEO_AD_ID", new OSETVideoListener() {
            //加载成功
            @Override
            public void onLoad() {
                // The ad is shown as soon as it has loaded.
                rewardVideo.showRewardAd(EnhanceVideoActivity.this);
            }

            //显示
            @Override
            public void onShow() {

            }

            //加载失败
            @Override
            public void onError(String code, String message) {
                // A failed ad load clears isClick so the user can tap again.
                isClick = false;
            }

            //关闭视频
            @Override
            public void onClose(String key) {
                // Closing the ad (or a failed request or load) clears isClick, so another claim tap
                // is accepted.
                isClick = false;
            }

            //视频开始播放
            @Override
            public void onVideoStart() {

            }

            //视频结束播放
            @Override
            public void onVideoEnd(String key) {

            }

            //视频点击
            @Override
            public void onClick() {

            }

            @Override
            public void onItemError(String code, String message) {

            }

            //奖励
            @Override
            public void onReward(String key) {
                // Restarting time at downTime means the next reward needs another full 30 s of
                // watched video, so the claim button waits for it.
                time = downTime;
                // Disabling the button here also means a second tap cannot claim until the loop
                // unlocks it again.
                rlDown.setEnabled(false);
                cpvProgress.setProgress(0);
                tvDesc.setText((time / 1000) + "");
                // Uses the model from the most recent successful request. The loop does not stop
                // early, so the last incomplete entry wins; if every entry is completed, id stays
                // 0.
                List<TaskCenterModel.DataBean.ListOneBean> list_one = EnhanceVideoActivity.this.model.getData().getList_one();
                int id = 0;
                for (int i = 0; i < list_one.size(); i++) {
                    if (!list_one.get(i).isIs_completed()) {
                        id = list_one.get(i).getId();
                    }
                }
                submit(id,1);
            }
        });


    }




    /**
     * Reports a task to the server with its id, the app's version name and status sent as "type";
     * onReward passes status 1.
     */
    private void submit(int taskId,int status){
        try {
            // If the package info cannot be found, the exception is printed and no request is
            // sent.
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            OkGoHttpUtils.post(UrlConstant.URL_MAIN_BASE + UrlConstant.URL_VIDEO_SUBMIT)
                    .params("id",taskId)
                    .params("version",version)
                    .params("type",status).execute(new CommonCallBack<SuccessModel>() {
                @Override
                public void onSuccess(SuccessModel successModel) {
                    // A 200 reply is silent; any other code shows the server message.
                    if (successModel.code == 200){

                    }else {
                        ToastUtils.toastShort(successModel.msg);
                    }
                }
            });
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


}
