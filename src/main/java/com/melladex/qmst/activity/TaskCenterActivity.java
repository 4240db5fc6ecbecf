/*
 * Runs a task screen with three kinds of rewarded tasks: an ad-SDK reward video, a study flow and
 * a constellation flow. It also has an activated mode whose one-tap release works once per day
 * until an expiry date. initButton reads the user info to pick which panel to show, getData loads
 * the task lists, and refreshView turns that response into counts, labels and button styles. Each
 * reward callback posts one item id through submit, which reloads the lists on success. Unless a
 * captcha was passed today, a stored random threshold decides when a task tap opens the captcha
 * dialog instead of the task.
 */
package com.melladex.qmst.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.melladex.qmst.R;
import com.melladex.qmst.activity.base.BaseActivity;
import com.melladex.qmst.model.StoreTokenModel;
import com.melladex.qmst.model.SuccessModel;
import com.melladex.qmst.model.TaskCenterModel;
import com.melladex.qmst.model.UserInfoModel;
import com.melladex.qmst.model.YanzhengModel;
import com.melladex.qmst.net.CommonCallBack;
import com.melladex.qmst.net.OkGoHttpUtils;
import com.melladex.qmst.net.UrlConstant;
import com.melladex.qmst.utils.SpUtils;
import com.melladex.qmst.utils.TimeUtils;
import com.melladex.qmst.utils.ToastUtils;
import com.melladex.qmst.utils.Utils;
import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3ErrorBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.geetest.sdk.GT3Listener;
import com.geetest.sdk.views.GT3GeetestButton;
import com.google.gson.Gson;
import com.kc.openset.OSETConstellatory;
import com.kc.openset.OSETConstellatoryListener;
import com.kc.openset.OSETRewardVideo;
import com.kc.openset.OSETStudy;
import com.kc.openset.OSETVideoListener;

import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskCenterActivity extends BaseActivity {
    private TextView tvVideoOne;
    private TextView tvVideoTwo;
    private TextView tvVideoThree;
    private TextView tvVideoBtnOne;
    private TextView tvVideoBtnTwo;
    private TextView tvVideoBtnThree;
    private TextView title;
    private LinearLayout rlActivation;
    private RelativeLayout rlActivationTwo;
    private TextView tvDateEnd;
    private ImageView ivVipTwo;
    private TextView tvVipTwo;
    private TextView tvGoRelease;
    private ImageView ivBg;
    /**
     * Totals per task type, always the sizes of the three lists in the last loaded response, as
     * set by refreshView.
     */
    private int mVideoSumOne;
    private int mVideoSumTwo;
    private int mVideoSumThree;
    /**
     * Completed counts per type. refreshView takes them from the server counters, or from the list
     * sizes once today's release is done. Reward callbacks use them as the index of the next item.
     */
    private int videoOneNum;
    int videoTwoNum;
    private int videoThreeNum;
    /**
     * Passed to the study SDK as the number of list-two items still open.
     */
    private int answerCount;
    private OSETRewardVideo rewardVideo;
    /**
     * Last response that returned code 200. Reward callbacks index into it, so a reward only
     * resolves once getData has succeeded at least once.
     */
    TaskCenterModel model;
    /**
     * Captcha threshold drawn from 0 to 2 and kept under "todayNum". A tap is gated when the total
     * of completed tasks equals it.
     */
    private int todayNum = 0;
    private AlertDialog alertDialog;
    private GT3GeetestButton geetestButton;
    private GT3ConfigBean gt3ConfigBean;
    private GT3GeetestUtils gt3GeetestUtils;
    private CountDownTimer countDownTimer;
    private Gson gson;
    private YanzhengModel yanzhengModel;
    private String imei; //设备标识
    /**
     * isCanRelease is true while the expiry day has not ended. isRelease is true once the server's
     * video_time falls on or after today's midnight.
     */
    private boolean isCanRelease = false;
    private boolean isRelease = false;
    /**
     * Sum of the three completed counts, recomputed on each refresh. The captcha success handler
     * sets it to -1 so it cannot match todayNum until the next refresh.
     */
    private int watchedNum;

    /**
     * True only when the stored captcha timestamp has the same midnight as now. While true, the
     * task buttons skip the threshold check.
     */
    private boolean isVerification = false;
    private boolean isonResume = false;

    /**
     * Starts the screen with no extras; it reads all its data from the server on its own.
     */
    public static void openActivityForValue(Context context) {
        Intent intent = new Intent(context, TaskCenterActivity.class);
        context.startActivity(intent);
    }


    /**
     * Runs again each time the user returns, for example from the store web page. Clearing
     * isShopping lets that page be opened again, and the two requests redraw both panels with
     * fresh server state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isShopping = false;
        isonResume = false;
        getData();
        initButton();
    }

    /**
     * initView must run before initData, because initData attaches listeners to the views found
     * there and shows the dialog built from them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_center);
        setWhiteStatusBar(true);
        initView();
        initData();
    }

    /**
     * Cancels a pending dialog-dismiss timer so it cannot fire after teardown. gt3GeetestUtils is
     * always created in onCreate through initData, so it is set by the time this runs.
     */
    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        gt3GeetestUtils.destory();
        super.onDestroy();
    }

    /**
     * Builds the captcha dialog first, because every task listener may call alertDialog.show(). It
     * then decides today's verification state and restores the threshold.
     */
    private void initData() {
        gson = new Gson();
        initVerDialog();
        String verification = SpUtils.get("verification");
        if (!verification.isEmpty()) {
            // Both timestamps are reduced to their midnight, so any two times on the same calendar
            // day compare equal. A timestamp stored yesterday fails the check and clears
            // "todayNum", so refreshView draws a new threshold.
            long currentZeroTimeMillis = TimeUtils.getZeroClockTimestamp(System.currentTimeMillis());
            long zeroTimeMillis = TimeUtils.getZeroClockTimestamp(Long.valueOf(verification));
            if (currentZeroTimeMillis != zeroTimeMillis) {
                isVerification = false;
                SpUtils.put("todayNum", "");
            } else {
                isVerification = true;
            }
        } else {
            isVerification = false;

        }
        String num = SpUtils.get("todayNum");
        // With no stored threshold todayNum stays 0 until refreshView draws one.
        if (!num.isEmpty()) {
            todayNum = Integer.valueOf(num);
        }
        initButton();
        ivBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goShopping();
            }
        });
        // The tap is ignored once every list-one item is counted as done. Otherwise an unverified
        // user whose completed total equals the threshold gets the captcha, and anyone else gets a
        // video.
        tvVideoBtnOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (videoOneNum < mVideoSumOne) {
                    if (!isVerification) {
                        if (todayNum == watchedNum) {
                            alertDialog.show();
                        } else {
                            // Math.random() is in [0, 1), so times the six ids it truncates to an
                            // index from 0 to 5. For example, 0.83 * 6 = 4.98 gives index 4.
                            int random = (int) (Math.random() * rewardId.length);
                            loadReward(rewardId[random]);

                        }
                    } else {
                        int random = (int) (Math.random() * rewardId.length);
                        loadReward(rewardId[random]);
                    }
                }
            }
        });
        // Same gate as button one with the two checks merged. The study SDK is asked for
        // answerCount items.
        tvVideoBtnTwo.setOnClickListener(view -> {
//已经完成次数小于总次数
            if (videoTwoNum < mVideoSumTwo) {
                if (!isVerification && todayNum == watchedNum) {
                    alertDialog.show();
                } else {
                    new OSETStudy().showStudy(this,"YOUR_STUDY_AD_ID_1", "YOUR_STUDY_AD_ID_2", "YOUR_STUDY_AD_ID_3", answerCount, new OSETVideoListener() {

                        @Override
                        public void onLoad() {
                        }

                        @Override
                        public void onClose(String key) {
                        }

                        @Override
                        public void onVideoStart() {
                        }


                        @Override
                        public void onShow() {
                        }

                        @Override
                        public void onVideoEnd(String key) {
                        }

                        @Override
                        public void onError(String code, String message) {
                        }

                        @Override
                        public void onReward(String reward) {//激励回调
                            // videoTwoNum is the completed count, used as the index of the next
                            // open item; this holds when items are finished in list order. If that
                            // entry is already marked complete, the loop keeps the id of the last
                            // open entry. For example, with entries 0 and 2 complete and a count
                            // of 2, entry 1's id is sent. With no open entry the id sent is 0.
                            boolean complete = model.getData().getList_two().get(videoTwoNum).isIs_completed();
                            if (!complete) {//如果当前点击的索引上的数据完成度为false
                                submit(model.getData().getList_two().get(videoTwoNum).getId(), 2);
                            }else {
                             List<TaskCenterModel.DataBean.ListTwoBean> list_two = model.getData().getList_two();
                                int notSubmitId = 0;
                                for (int i = 0; i < list_two.size(); i++) {
                                    if (!list_two.get(i).isIs_completed()) {//如果没有完成，就去记录他的id
                                        notSubmitId = list_two.get(i).getId();
                                    }
                                }
                                submit(notSubmitId, 2);
                            }
                        }

                        @Override
                        public void onItemError(String code, String message) {

                        }

                        @Override
                        public void onClick() {

                        }
                    });
                }
            }
        });


        // Same count check and captcha gate as the other two buttons, leading to the constellation
        // flow of the ad SDK.
        tvVideoBtnThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
//已经完成次数小于总次数
                if (videoThreeNum < mVideoSumThree) {

                    if (!isVerification && todayNum == watchedNum) {
                        alertDialog.show();
                    } else {
                        OSETConstellatory.getInstance().show(TaskCenterActivity.this, "YOUR_CONSTELLATORY_AD_ID_1", "YOUR_CONSTELLATORY_AD_ID_2", "YOUR_CONSTELLATORY_AD_ID_3", new OSETConstellatoryListener() {

                            @Override
                            public void onReward(String reward) {//激励回调
                                // Resolves the list-three item id the same way as the list-two
                                // reward: the entry at the completed count, or else the last open
                                // entry, or else 0.
                                boolean complete = model.getData().getList_three().get(videoThreeNum).isIs_completed();
                                if (!complete) {//如果当前点击的索引上的数据完成度为false
                                    submit(model.getData().getList_three().get(videoThreeNum).getId(), 3);
                                }else {
                                    List<TaskCenterModel.DataBean.ListThreeBean> list_three = model.getData().getList_three();
                                    int notSubmitId = 0;
                                    for (int i = 0; i < list_three.size(); i++) {
                                        if (!list_three.get(i).isIs_completed()) {//如果没有完成，就去记录他的id
                                            notSubmitId = list_three.get(i).getId();
                                        }
                                    }
                                    submit(notSubmitId, 3);
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Stops a second store-token request from being sent while the first is pending or its page is
     * open. onResume clears it.
     */
    private boolean isShopping = false;

    /**
     * Fetches a store token, appends it to the release URL and opens that address in the untitled
     * web view.
     */
    private void goShopping() {
        if (!isShopping) {
            isonResume = true;
            isShopping = true;
            OkGoHttpUtils.post(UrlConstant.URL_MAIN_BASE + UrlConstant.STORE_TOKEN).execute(new CommonCallBack<StoreTokenModel>() {
                @Override
                public void onSuccess(StoreTokenModel storeTokenModel) {
                    String url = UrlConstant.ONE_RELEASE + storeTokenModel.getData().getToken();
                    WebViewNoTitleActivity.openActivityForValue(TaskCenterActivity.this, url);
                }
            });
        }
    }

    /**
     * Panel choice depends on free_advert_time. With no value the activation panel links to the
     * store. With a value the release panel shows the expiry date and the state of the release
     * button. Each branch calls getData, so the task counts are redrawn with the isRelease value
     * just set.
     */
    private void initButton() {
        OkGoHttpUtils.post(UrlConstant.URL_MAIN_BASE + UrlConstant.URL_UCENTER_INFO).execute(new CommonCallBack<UserInfoModel>() {
            @Override
            public void onSuccess(UserInfoModel userInfoModel) {
                if (userInfoModel.code == 200) {
                    if (userInfoModel.data.free_advert_time == null) {//未激活
                        rlActivationTwo.setVisibility(View.GONE);
                        rlActivation.setVisibility(View.VISIBLE);
                        getData();
                        tvGoRelease.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                goShopping();
                            }
                        });
                    } else {//激活之后
                        rlActivation.setVisibility(View.GONE);
                        rlActivationTwo.setVisibility(View.VISIBLE);
                        String dateString = "到期时间：" + userInfoModel.data.free_advert_time;
                        tvDateEnd.setText(dateString);
                        //到期时间
                        String startTime = userInfoModel.data.free_advert_time;
                        // The expiry day is parsed with the "yyyy-MM-dd" pattern. Adding 86400 *
                        // 1000 = 86,400,000 ms, one day, which still fits in an int, moves the
                        // limit to the end of that day. So release stays allowed through the whole
                        // expiry day.
                        long givenData = TimeUtils.getStringToDate(startTime, "yyyy-MM-dd");
                        // 到期当天结束前都可释放
                        givenData += 86400 * 1000;

                        //当前时间
                        long currentTimeMillis = System.currentTimeMillis();
                        //当前时间对应的零点时间戳（秒）
                        long zeroTimestamp = TimeUtils.getZeroClockTimestamp(currentTimeMillis) / 1000;
                        //如果到期时间大于当前时间 说明没过期
                        if (givenData >= currentTimeMillis) {
                            isCanRelease = true;
                        } else {//已过期
                            isCanRelease = false;
                        }
                        //取返回数据中的时间戳
                        long userVideoTimeStamp = userInfoModel.data.video_time;
                        //如果返回的时间戳是大于今天的时间；就显示今日已释放
                        if (userVideoTimeStamp >= zeroTimestamp) {
                            // Released today: the button shows its inactive image. isRelease makes
                            // refreshView mark every task as done.
                            ivVipTwo.setImageResource(R.mipmap.bg_btn_not_release);
                            tvVipTwo.setText("今日已释放");
                            isRelease = true;
                            getData();
                        } else {
                            //如果今日未释放
                            ivVipTwo.setImageResource(R.mipmap.bg_btn_release);
                            tvVipTwo.setText("一键释放");
                            isRelease = false;
                            getData();
                        }
                        // Rebound on each initButton call. Expiry is checked before the daily
                        // limit, so an expired account gets the expiry message even if it already
                        // released today.
                        ivVipTwo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (isCanRelease) {
                                    if (!isRelease) {
                                        oneButtonRelease();
                                    } else {
                                        ToastUtils.toastLong("今日已释放");
                                    }
                                } else {
                                    ToastUtils.toastLong("已过期，无法释放");
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    private void oneButtonRelease() {
        // Calls initButton on code 200 so the user info is read again and video_time moves the
        // button into the released state.
        OkGoHttpUtils.post(UrlConstant.URL_MAIN_BASE + UrlConstant.ONE_BUTTON_RELEASE).execute(new CommonCallBack<SuccessModel>() {
            @Override
            public void onSuccess(SuccessModel releaseModel) {
                if (releaseModel.code == 200) {
                    ToastUtils.toastLong("释放成功");
                    initButton();
                }
            }
        });
    }

    //提交服务器
    final void submit(int id, int type) {
        // The app's own version name goes with each submission. The lookup is for this package,
        // and any NameNotFoundException is only printed. On code 200 the lists are reloaded so
        // counts and the captcha gate move on; on other codes the server message is shown.
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;

            OkGoHttpUtils.post(UrlConstant.URL_MAIN_BASE + UrlConstant.URL_VIDEO_SUBMIT)
                    .params("id", id)
                    .params("version", versionName)
                    .params("type", type)
                    .execute(new CommonCallBack<SuccessModel>() {
                        @Override
                        public void onSuccess(SuccessModel responseModel) {
                            if (responseModel.code == 200) {
                                getData();
                            } else {
                                ToastUtils.toastShort(responseModel.msg);
                            }
                        }
                    });
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    // 获取数据
    private void getData() {
        // Posts with a fixed version of "1". Only a code 200 response replaces model and redraws;
        // on any other outcome the previous model and counts stay as they were.
        OkGoHttpUtils.post(UrlConstant.URL_MAIN_BASE + UrlConstant.URL_VIDEO_LIST)
                .params("version", "1")
                .execute(new CommonCallBack<TaskCenterModel>() {
                    @Override
                    public void onSuccess(TaskCenterModel responseModel) {
                        if (responseModel.code == 200) {
                            model = responseModel;
                            refreshView(responseModel);
                        }
                    }
                });
    }

    private void refreshView(TaskCenterModel responseModel) {
        // Once released, each count equals its list size. All three buttons then show as done, and
        // the count-less-than-total checks in the tap listeners block every task.
        if (!isRelease) {
            //已经完成数
            videoOneNum = responseModel.getData().getVideo_one();
            videoTwoNum = responseModel.getData().getVideo_two();
            videoThreeNum = responseModel.getData().getVideo_three();
        } else {
            videoOneNum = responseModel.getData().getList_one().size();
            videoTwoNum = responseModel.getData().getList_two().size();
            videoThreeNum = responseModel.getData().getList_three().size();
        }
        //总数
        mVideoSumOne = responseModel.getData().getList_one().size();
        mVideoSumTwo = responseModel.getData().getList_two().size();
        mVideoSumThree = responseModel.getData().getList_three().size();

        // The study count is what list two leaves: its size less the list-two progress.
        answerCount = mVideoSumTwo - videoTwoNum;
        tvVideoOne.setText("看激励视频(" + videoOneNum + "/" + mVideoSumOne + ")");
        tvVideoTwo.setText("学习强国(" + videoTwoNum + "/" + mVideoSumTwo + ")");
        tvVideoThree.setText("十二星座(" + videoThreeNum + "/" + mVideoSumThree + ")");
        String num = SpUtils.get("todayNum");
        // This total is what the task listeners compare with todayNum.
        watchedNum = videoOneNum + videoTwoNum + videoThreeNum;
        // A threshold is drawn only when unverified and none is stored. nextInt(3) gives 0, 1 or
        // 2. With 0 the first tap of the day asks for the captcha, and with 2 the captcha comes
        // after two completed tasks across all types.
        if (!isVerification) {
            if (num.isEmpty()) {
                todayNum = new Random().nextInt(3);
                SpUtils.put("todayNum", String.valueOf(todayNum));
            }
        }

        // Each button is shown as active only when items remain and today's release has not
        // happened; otherwise it is grey and labelled done.
        if (videoOneNum < mVideoSumOne && !isRelease) {
            tvVideoBtnOne.setText("立即观看");
            tvVideoBtnOne.setBackgroundResource(R.drawable.shape_radius_12_fbaa73_fe8245);
        } else {
            tvVideoBtnOne.setText("已完成");
            tvVideoBtnOne.setBackgroundResource(R.drawable.shape_radius_12_d1d1d1_b6b6b6);
        }


        if (videoTwoNum < mVideoSumTwo && !isRelease) {
            tvVideoBtnTwo.setText("立即阅读");
            tvVideoBtnTwo.setBackgroundResource(R.drawable.shape_radius_12_fbaa73_fe8245);
        } else {
            tvVideoBtnTwo.setText("已完成");
            tvVideoBtnTwo.setBackgroundResource(R.drawable.shape_radius_12_d1d1d1_b6b6b6);
        }


        if (videoThreeNum < mVideoSumThree && !isRelease) {
            tvVideoBtnThree.setText("立即观看");
            tvVideoBtnThree.setBackgroundResource(R.drawable.shape_radius_12_fbaa73_fe8245);
        } else {
            tvVideoBtnThree.setText("已完成");
            tvVideoBtnThree.setBackgroundResource(R.drawable.shape_radius_12_d1d1d1_b6b6b6);
        }


    }

    /**
     * Finds every view the listeners and refreshView use. The content frame is padded by the
     * status-bar height so the title bar sits below the status bar.
     */
    private void initView() {
        tvVideoOne = findViewById(R.id.tvVideoOne);
        tvVideoTwo = findViewById(R.id.tvVideoTwo);
        tvVideoThree = findViewById(R.id.tvVideoThree);

        tvVideoBtnOne = findViewById(R.id.tvVideoBtnOne);
        tvVideoBtnTwo = findViewById(R.id.tvVideoBtnTwo);
        tvVideoBtnThree = findViewById(R.id.tvVideoBtnThree);

        rlActivation = findViewById(R.id.rlActivation);
        rlActivationTwo = findViewById(R.id.rlActivationTwo);

        tvDateEnd = findViewById(R.id.tvDateEnd);

        ivVipTwo = findViewById(R.id.ivVipTwo);
        tvVipTwo = findViewById(R.id.tvVipTwo);

        ivBg = findViewById(R.id.ivBg);

        tvGoRelease = findViewById(R.id.tvGoRelease);

        ImageView ivBack = this.findViewById(R.id.iv_back);
        ivBack.setOnClickListener(view -> finishActivity());

        FrameLayout flContent = this.findViewById(R.id.fl_content);
        flContent.setPadding(0, Utils.getStatusHeight(), 0, 0);
        flContent.setBackgroundColor(0xffffffff);

        title = this.findViewById(R.id.tv_title);
        title.setText("任务中心");

    }

    //广告id
    private String[] rewardId = {
            "YOUR_REWARD_AD_ID_1",
            "YOUR_REWARD_AD_ID_2",
            "YOUR_REWARD_AD_ID_3",
            "YOUR_REWARD_AD_ID_4",
            "YOUR_REWARD_AD_ID_5",
            "YOUR_REWARD_AD_ID_6",
    };

    /**
     * A new reward-video object per tap, shown as soon as it loads and released when closed. A
     * load error only shows a retry toast, and no submission is made.
     */
    private void loadReward(String adId) {
        rewardVideo = new OSETRewardVideo();
        rewardVideo.setVerify(true);
        rewardVideo.load(this, adId, new OSETVideoListener() {

            @Override
            public void onVideoStart() {
                Log.e("RewardVideo", "onVideoStart---");
            }

            @Override
            public void onLoad() {
                rewardVideo.showRewardAd(TaskCenterActivity.this);
            }

            @Override
            public void onShow() {
                Log.e("RewardVideo", "onShow---");
            }

            @Override
            public void onClose(String key) {
                Log.e("RewardVideo", "onClose---key:" + key);
                rewardVideo.destory();
            }

            @Override
            public void onError(String code, String message) {
                ToastUtils.toastShort("广告加载失败，请稍后再试~");
            }

            @Override
            public void onReward(String rewardInfo) {//激励回调
                // Resolves the list-one item id the same way as the other two rewards: the entry
                // at the completed count, or else the last open entry, or else 0.
                boolean complete = model.getData().getList_one().get(videoOneNum).isIs_completed();
                if (!complete) {//如果当前点击的索引上的数据完成度为false
                    submit(model.getData().getList_one().get(videoOneNum).getId(), 1);
                }else {
                    List<TaskCenterModel.DataBean.ListOneBean> list_one = model.getData().getList_one();
                    int notSubmitId = 0;
                    for (int i = 0; i < list_one.size(); i++) {
                        if (!list_one.get(i).isIs_completed()) {//如果没有完成，就去记录他的id
                            notSubmitId = list_one.get(i).getId();
                        }
                    }
                    submit(notSubmitId, 1);
                }
            }

            @Override
            public void onClick() {
                Log.e("RewardVideo", "onClick---");
            }

            @Override
            public void onItemError(String code, String message) {

            }

            @Override
            public void onVideoEnd(String key) {
                Log.e("RewardVideo", "onVideoEnd---key:" + key);

            }
        });

    }

    /**
     * Sets up the captcha SDK with pattern 2 and 10-second request and web-view timeouts, then
     * binds it to the button inside the dialog layout. It also picks the id sent when requesting
     * the captcha config: the telephony device id when the phone-state permission is granted, and
     * ANDROID_ID when that is empty or throws.
     */
    private void initVerDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_verification, null);
        geetestButton = dialogView.findViewById(R.id.btnGeetest);
        gt3GeetestUtils = new GT3GeetestUtils(this);
        gt3ConfigBean = new GT3ConfigBean();
        gt3ConfigBean.setPattern(2);
        gt3ConfigBean.setCanceledOnTouchOutside(false);
        gt3ConfigBean.setLang(null);
        gt3ConfigBean.setTimeout(10000);
        gt3ConfigBean.setWebviewTimeout(10000);
        gt3ConfigBean.setListener(gt3Listener);

        gt3GeetestUtils.init(gt3ConfigBean);
        geetestButton.setGeetestUtils(gt3GeetestUtils);

        try {
            TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                imei = tm.getDeviceId();
            }
            if (TextUtils.isEmpty(imei)) {
                imei = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        } catch (Exception e) {
            imei = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            e.printStackTrace();
        }


        builder.setView(dialogView);
        alertDialog = builder.create();

        // Sets the dialog width to 72% of the display width, truncated by the int cast. A
        // 1080-pixel display gives 777.6, stored as 777.
        Display display = this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
        lp.width = (int) (display.getWidth() * 0.72);
        alertDialog.getWindow().setAttributes(lp);
    }


    /**
     * Initialised with the field declarations, before onCreate runs, so it is already set when
     * initVerDialog passes it to the config bean.
     */
    private GT3Listener gt3Listener = new GT3Listener() {
        /**
         * 验证码加载完成
         */
        @Override
        public void onDialogReady(String duration) {
            Log.e("sss   ", "GT3BaseListener-->onDialogReady-->" + duration);
        }


        @Override
        public void onReceiveCaptchaCode(int code) {
            Log.e("sss   ", "GT3BaseListener-->onReceiveCaptchaCode-->" + code);
        }


        @Override
        public void onDialogResult(String result) {
            Log.e("sss   ", "GT3BaseListener-->onDialogResult-->" + result);

            // The result JSON decides which SDK dialog appears: a non-empty challenge gives the
            // success view, and a null model or empty challenge gives the failure view. Either way
            // a one-second timer then closes the task dialog. A new timer replaces the field on
            // each result, and onDestroy cancels only the latest one.
            yanzhengModel = gson.fromJson(result, YanzhengModel.class);
            if (yanzhengModel != null) {
                if (!TextUtils.isEmpty(yanzhengModel.geetest_challenge)) {
                    gt3GeetestUtils.showSuccessDialog();
                } else {
                    gt3GeetestUtils.showFailedDialog();
                }
            } else {
                gt3GeetestUtils.showFailedDialog();
            }
            countDownTimer = new CountDownTimer(1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    alertDialog.dismiss();
                }
            };
            countDownTimer.start();
        }

        @Override
        public void onStatistics(String result) {
            Log.e("sss   ", "GT3BaseListener-->onStatistics-->" + result);
        }


        @Override
        public void onClosed(int num) {
            Log.e("sss   ", "GT3BaseListener-->onClosed-->" + num);
        }


        // Marks the day as verified in memory and in storage, so later starts on the same day skip
        // the gate in initData. Resetting the threshold and using -1 for the total keeps them
        // unequal until the next refresh, and refreshView draws no new threshold while verified.
        @Override
        public void onSuccess(String result) {
            Log.e("sss   ", "GT3BaseListener-->onSuccess-->" + result);
            isVerification = true;
            todayNum = 0;
            watchedNum = -1;
            long currentTimeMillis = System.currentTimeMillis();
            SpUtils.put("verification", String.valueOf(currentTimeMillis));
        }


        @Override
        public void onFailed(GT3ErrorBean error) {
            Log.e("sss   ", "GT3BaseListener-->onFailed-->" + error.toString());
        }


        // A tap on the captcha button starts the first config request.
        @Override
        public void onButtonClick() {
            Log.e("sss   ", "GT3BaseListener-->onButtonClick-->");
            firstSend();
        }

    };

    private void firstSend() {
        // Sends the device id as channel_id. The response is parsed into the API1 JSON of the
        // config bean, and only then does getGeetest start the challenge. Unparsable JSON is only
        // printed, so no challenge appears.
        OkGoHttpUtils.post(UrlConstant.URL_MAIN_BASE + UrlConstant.URL_API_GEETEST_REQUEST)
                .params("channel_id", imei)
                .execute(new CommonCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsons = new JSONObject(s);
                            gt3ConfigBean.setApi1Json(jsons);
                            gt3GeetestUtils.getGeetest();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }
}
