/*
 * Shows the user's fan-circle screen: a profile header, team counts, progress toward the next
 * level, and two tabbed fan lists, one per certification state. initView binds the views, builds
 * the two list fragments and links the radio group with the pager. initData posts the current page
 * and list type. On code 200 it stores the response in data, pinfo and nextLevel. It fills the
 * header only for page 1 and always hands the list to the fragment chosen by authen. Any tab
 * change, whether tapped or reached through a page selection, resets page to 1 and fetches again.
 */
package com.melladex.qmst.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.melladex.qmst.R;
import com.melladex.qmst.activity.base.BaseActivity;
import com.melladex.qmst.adapter.HomeFragmentAdapter;
import com.melladex.qmst.fragment.FansListFragmen;
import com.melladex.qmst.model.TeamInfoModel;
import com.melladex.qmst.net.CommonCallBack;
import com.melladex.qmst.net.OkGoHttpUtils;
import com.melladex.qmst.net.UrlConstant;
import com.melladex.qmst.utils.GlideImageUtils;
import com.melladex.qmst.utils.Utils;
import com.melladex.qmst.view.NoSlipViewPager;

import java.util.ArrayList;
import java.util.List;

public class FansInfoActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private ImageView iv_img;
    private ImageView iv_img_1;
    private TextView tv_name;
    private LinearLayout ll_phone;
    private TextView tv_phone;
    private TextView tv_uid;
    private TextView tv_level;
    private TextView tv_fans_num;
    private TextView tv_quan;
    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_3;
    private TextView tv_next;
    private TextView tv_4;
    private ProgressBar mProgressBar1;
    private TextView tv_5;
    private ProgressBar mProgressBar2;
    private TextView tv_6;
    private ProgressBar mProgressBar3;
    private TextView tv_7;
    private ProgressBar mProgressBar4;
    private RadioGroup rg_type;
    private RadioButton rb_1;
    private RadioButton rb_2;
    private NoSlipViewPager mViewPager;
    /**
     * The 1-based page of the fan list to request; it starts at 1 and is reset to 1 on each tab
     * change.
     */
    public int page = 1;
    /**
     * Selects which list the server returns: 1 for the first tab (rb_1, fragment 1) and 0 for the
     * second (rb_2, fragment 2).
     */
    private int authen = 1;
    /**
     * The latest successful response, kept so setData can read power_level and so later pages and
     * taps see the last known values.
     */
    private TeamInfoModel.DataBeanX data;
    /**
     * Profile of the current user; the dial-on-tap listener reads it as well as setData.
     */
    private TeamInfoModel.DataBeanX.PinfoBean pinfo;
    private TeamInfoModel.DataBeanX.NextLevelBean nextLevel;

    /**
     * Receives the lists for authen 1 and sits at pager index 0; fansFragmen2 takes authen 0 at
     * index 1.
     */
    private FansListFragmen fansFragmen1;
    private FansListFragmen fansFragmen2;

    public static void openActivityForValue(Context context) {
        context.startActivity(new Intent(context, FansInfoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_info);
        setWhiteStatusBar(true);
        initView();
        initData();
    }

    public void initData() {
        // Routed by the page and list asked for: the tab may change before the answer comes.
        int page = this.page, authen = this.authen;
        OkGoHttpUtils.post(UrlConstant.URL_MAIN_BASE + UrlConstant.URL_TEAM_INDEX)
                .params("page", page)
                .params("authen", authen)
                .execute(new CommonCallBack<TeamInfoModel>() {
                    @Override
                    public void onSuccess(TeamInfoModel data) {
                        if (data.code == 200) {
                            FansInfoActivity.this.data = data.data;
                            FansInfoActivity.this.pinfo = data.data.pinfo;
                            FansInfoActivity.this.nextLevel = data.data.nextLevel;

                            // Header counts and the tab labels come from the first page only;
                            // later pages just extend the fragment's list.
                            if (page == 1) {
                                tv_fans_num.setText(String.valueOf(data.data.invite_num));
                                tv_quan.setText(data.data.team_num);
                                // Activity values arrive as strings, are parsed as doubles and are
                                // capped for display: "123456.7" shows as "100000", while "500" is
                                // shown unchanged.
                                if (Double.valueOf(data.data.activity) > 100000) {
                                    tv_1.setText("100000");
                                } else {
                                    tv_1.setText(data.data.activity);
                                }

                                if (Double.valueOf(data.data.team_activity) > 100000) {
                                    tv_2.setText("100000");
                                } else {
                                    tv_2.setText(String.valueOf(data.data.team_activity));
                                }
                                if (Double.valueOf(data.data.small_activity) > 100000) {
                                    tv_3.setText("100000");
                                } else {
                                    tv_3.setText(data.data.small_activity);
                                }
                                // The tab labels carry the per-state counts, e.g. 12 certified
                                // fans gives the first tab the label 已认证(12).
                                rb_1.setText("已认证(" + FansInfoActivity.this.data.certified_num + ")");
                                rb_2.setText("未认证(" + FansInfoActivity.this.data.notcertified_num + ")");
                                // Called after the fields above are assigned, because setData
                                // reads them rather than the callback argument.
                                setData();
                            }
                            if (authen == 1) {
                                // The page number is passed along so the fragment can tell a first
                                // page from a further one.
                                fansFragmen1.setData(data.data.list, page);
                            } else {
                                fansFragmen2.setData(data.data.list, page);
                            }

                        }
                    }
                });
    }

    /**
     * Fills the header from pinfo and the level panel from nextLevel; each block is skipped when
     * its part of the response is null.
     */
    private void setData() {
        if (pinfo != null) {
            // Without a frame the avatar itself goes into iv_img_1. With a frame, the avatar goes
            // into iv_img and the frame is drawn into iv_img_1.
            if (TextUtils.isEmpty(pinfo.avatar_frame)) {
                GlideImageUtils.loadToCircle(pinfo.avatar).into(iv_img_1);
            } else {
                GlideImageUtils.loadToCircle(pinfo.avatar).into(iv_img);
                GlideImageUtils.loadToCircle(pinfo.avatar_frame).into(iv_img_1);
            }
            tv_name.setText(TextUtils.isEmpty(pinfo.nickname) ? "--" : pinfo.nickname);
            // A non-empty mobile is shown through Utils.getHintPhone; an empty one hides the whole
            // phone row below, which also leaves nothing to tap.
            tv_phone.setText(TextUtils.isEmpty(pinfo.mobile) ? "--" : Utils.getHintPhone(pinfo.mobile));
            tv_uid.setText("UID: " + (TextUtils.isEmpty(pinfo.user_id) ? "--" : pinfo.user_id));
            tv_level.setText(!TextUtils.isEmpty(pinfo.level_name) ? pinfo.level_name : "--");
            if (TextUtils.isEmpty(pinfo.mobile)) {
                ll_phone.setVisibility(View.GONE);
            } else {
                ll_phone.setVisibility(View.VISIBLE);

            }
        }
        if (nextLevel != null) {

            tv_next.setText(nextLevel.level_name);

            int power = nextLevel.require_active_num;
            int active = nextLevel.active_num;
            // Each counter is required minus current. With require_small_activity 10 and
            // small_activity 4, numMember is 6, so the label reads (6/10) and the bar shows 6 of
            // 10.
            int numMember = nextLevel.require_small_activity - nextLevel.small_activity;
            // all_activity is a string parsed here. With a requirement of 50 and "12.5",
            // activityScore is 37.5: the label shows 37.5 and the bar, cast to int below, shows
            // 37.
            double activityScore = nextLevel.require_all_activity - Double.parseDouble(nextLevel.all_activity);
            int hongren = nextLevel.require_child_num - nextLevel.child_num;

            tv_4.setText("能量等级(" + data.power_level + "/" + nextLevel.level + ")");
            tv_5.setText("联盟活跃指数" + "(" + numMember + "/" + nextLevel.require_small_activity + ")");
            tv_6.setText("总活跃指数" + "(" + activityScore + "/" + nextLevel.require_all_activity + ")");
            tv_7.setText(nextLevel.child_level_name + "(" + hongren + "/" + nextLevel.require_child_num + ")");

            // The first bar runs from 0 up to the next level's number, with the current
            // power_level as its progress.
            mProgressBar1.setMax(nextLevel.level);
            mProgressBar1.setProgress(data.power_level);

            mProgressBar2.setMax(nextLevel.require_small_activity);
            mProgressBar2.setProgress(numMember);

            mProgressBar3.setMax(nextLevel.require_all_activity);
            mProgressBar3.setProgress((int) activityScore);

            mProgressBar4.setMax(nextLevel.require_child_num);
            mProgressBar4.setProgress(hongren);
        }
    }


    private void initView() {
        TextView tv_title = findViewById(R.id.tv_title);
        ImageView iv_back = findViewById(R.id.iv_back);
        FrameLayout fl_content = findViewById(R.id.fl_content);

        tv_title.setText("粉丝圈");

        iv_back.setOnClickListener(view -> finishActivity());

        // Top padding equal to the status bar height keeps the title bar below the status bar.
        fl_content.setPadding(0, Utils.getStatusHeight(), 0, 0);

        fl_content.setBackgroundColor(Color.WHITE);

        iv_img = findViewById(R.id.iv_img);
        iv_img_1 = findViewById(R.id.iv_img_1);
        tv_name = findViewById(R.id.tv_name);
        ll_phone = findViewById(R.id.ll_phone);
        tv_phone = findViewById(R.id.tv_phone);
        tv_uid = findViewById(R.id.tv_uid);
        tv_level = findViewById(R.id.tv_level);
        tv_fans_num = findViewById(R.id.tv_fans_num);
        tv_quan = findViewById(R.id.tv_quan);
        tv_1 = findViewById(R.id.tv_1);
        tv_2 = findViewById(R.id.tv_2);
        tv_3 = findViewById(R.id.tv_3);
        tv_next = findViewById(R.id.tv_next);
        tv_4 = findViewById(R.id.tv_4);
        mProgressBar1 = findViewById(R.id.mProgressBar1);
        tv_5 = findViewById(R.id.tv_5);
        mProgressBar2 = findViewById(R.id.mProgressBar2);
        tv_6 = findViewById(R.id.tv_6);
        mProgressBar3 = findViewById(R.id.mProgressBar3);
        tv_7 = findViewById(R.id.tv_7);
        mProgressBar4 = findViewById(R.id.mProgressBar4);
        rg_type = findViewById(R.id.rg_type);
        rb_1 = findViewById(R.id.rb_1);
        rb_2 = findViewById(R.id.rb_2);
        mViewPager = findViewById(R.id.mViewPager);

        // ACTION_DIAL opens the dialer with the number filled in; the user still has to place the
        // call.
        ll_phone.setOnClickListener(view -> {
            if (pinfo != null && !TextUtils.isEmpty(pinfo.mobile)) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + pinfo.mobile));
                startActivity(intent);
            }
        });

        // The fragments must exist before initData's callback hands them lists, which is why
        // onCreate runs initView first.
        setFragment();
        mViewPager.addOnPageChangeListener(this);

        // Moves the pager to the matching page, switches the list type and reloads from page 1.
        // Because page is 1, that reload also refreshes the header.
        rg_type.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_1) {
                mViewPager.setCurrentItem(0);
                authen = 1;
            } else {
                mViewPager.setCurrentItem(1);
                authen = 0;
            }
            page = 1;
            initData();
        });
    }

    /**
     * The order in the list fixes the mapping used elsewhere: index 0 for authen 1 and index 1 for
     * authen 0.
     */
    private void setFragment() {
        List<Fragment> fragments = new ArrayList<>();
        fansFragmen1 = FansListFragmen.newInstance();
        fansFragmen2 = FansListFragmen.newInstance();
        fragments.add(fansFragmen1);
        fragments.add(fansFragmen2);
        HomeFragmentAdapter adapter = new HomeFragmentAdapter(getSupportFragmentManager(), fragments);
        // A limit of 5 is above the two pages, so neither fragment's view is torn down while it is
        // off screen.
        mViewPager.setOffscreenPageLimit(5);
        mViewPager.setAdapter(adapter);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Checking a button runs the group's listener, which sets the pager item and reloads. A button
     * that is already checked does not change state, so nothing reloads.
     */
    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            rb_1.setChecked(true);
        } else {
            rb_2.setChecked(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
