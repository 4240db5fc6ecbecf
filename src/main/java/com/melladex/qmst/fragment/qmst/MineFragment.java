/*
 * Profile tab that shows the user's name, UID, level badge, verification state and one coin
 * balance from the server, and routes its rows to account, fans, feedback, settings and recharge
 * screens or to a "not yet open" toast. onViewCreated looks up views and sets the fixed listeners
 * once; onResume requests the location and reloads user info and assets every time the tab
 * resumes, so values refresh after returning from other screens. The user-info callback stores
 * data, passes it to Utils.save and sets the tv_11 listener, so that row does nothing until the
 * first successful reply.
 */
package com.melladex.qmst.fragment.qmst;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.melladex.qmst.R;
import com.melladex.qmst.activity.SettingActivity;
import com.melladex.qmst.activity.FeedbackListActivity;
import com.melladex.qmst.activity.FansInfoActivity;
import com.melladex.qmst.activity.UserSafeActivity;
import com.melladex.qmst.bbsc.smrz.AuthenticationResultActivity;
import com.melladex.qmst.bbsc.smrz.AuthenticationSeleteActivity;
import com.melladex.qmst.model.SuccessModel;
import com.melladex.qmst.model.UserAssetModel;
import com.melladex.qmst.model.UserInfoModel;
import com.melladex.qmst.mvp.activity.OutsideActivity;
import com.melladex.qmst.net.CommonCallBack;
import com.melladex.qmst.net.OkGoHttpUtils;
import com.melladex.qmst.net.UrlConstant;
import com.melladex.qmst.utils.GlideUtils;
import com.melladex.qmst.utils.Net58Utils;
import com.melladex.qmst.utils.ToastUtils;
import com.melladex.qmst.utils.Utils;

public class MineFragment extends Fragment {

    private TextView tv_10, tv_11, tv_12, tv_13, tv_15, tv_user_name, tv_user_desc, tv_renz;
    private ImageView iv_img, iv_img_1;

    //用户信息
    private UserInfoModel.DataBean data;

    private TextView tvLevelName, tvLevelNameTwo;
    private ImageView ivLevel;
    /**
     * Written by the location callback in onResume; both start at 0.0, which initUser treats as no
     * location.
     */
    private double latitude,longitude;

    /**
     * Shows the money field of the asset whose coin_id is 2.
     */
    private TextView tvPrice;

    //权益
    private TextView tvJoinUs, tvDetail, tvTiXian;

    private TextView tvAllTask,tvDaiTiJiao,tvShenHeZhong,tvYiTongGuo,tvWeiTongGuo,tvFuHe;

    //钱包
    private TextView tvRecharge,tvTiXianTwo;


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only views and listeners are set up here; the network loads live in onResume so they
        // repeat on each return to the tab.
        initView(view);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The callback only stores the coordinates; initUser below reads the fields as they stand
        // when it runs, so whether it sends this call's result depends on when the callback fires.
        Net58Utils.getInstance().getLocation(getContext(), (latitude, longitude) -> {
            this.latitude = latitude;
            this.longitude = longitude;
        });

        initUser();
        initAsset();
    }

    private void initView(View view) {
        tv_10 = view.findViewById(R.id.tv_10);
        tv_11 = view.findViewById(R.id.tv_11);
        tv_12 = view.findViewById(R.id.tv_12);
        tv_13 = view.findViewById(R.id.tv_13);
        tv_15 = view.findViewById(R.id.tv_15);
        tv_user_name = view.findViewById(R.id.tv_user_name);
        tv_user_desc = view.findViewById(R.id.tv_user_desc);
        tv_renz = view.findViewById(R.id.tv_renz);

        tvLevelName = view.findViewById(R.id.tvLevelName);
        tvLevelNameTwo = view.findViewById(R.id.tvLevelNameTwo);

        tvJoinUs = view.findViewById(R.id.tvJoinUs);
        tvDetail = view.findViewById(R.id.tvDetail);
        tvTiXian = view.findViewById(R.id.tvTiXian);

        tvAllTask = view.findViewById(R.id.tvAllTask);
        tvDaiTiJiao = view.findViewById(R.id.tvDaiTiJiao);
        tvShenHeZhong = view.findViewById(R.id.tvShenHeZhong);
        tvYiTongGuo = view.findViewById(R.id.tvYiTongGuo);
        tvWeiTongGuo = view.findViewById(R.id.tvWeiTongGuo);
        tvFuHe = view.findViewById(R.id.tvFuHe);

        tvRecharge = view.findViewById(R.id.tvRecharge);
        tvTiXianTwo = view.findViewById(R.id.tvTiXianTwo);

        iv_img = view.findViewById(R.id.iv_img);
        iv_img_1 = view.findViewById(R.id.iv_img_1);
        ivLevel = view.findViewById(R.id.ivLevel);

        tvPrice = view.findViewById(R.id.tvPrice);

        // tv_11 is missing from these fixed listeners because its target depends on the
        // authentication value, which exists only after initUser succeeds.
        tv_10.setOnClickListener(v -> {
            UserSafeActivity.openActivityForValue(getContext());
        });
        tv_12.setOnClickListener(v -> {
            FansInfoActivity.openActivityForValue(getContext());
        });
        tv_13.setOnClickListener(v -> {
            FeedbackListActivity.openActivityForValue(getContext());
        });
        tv_15.setOnClickListener(v -> {
            SettingActivity.openActivityForValue(getContext());
        });

        // The recharge row opens OutsideActivity; the withdraw row below and the benefit and task
        // rows after it all show the same "not yet open" toast.
        tvRecharge.setOnClickListener(view1 -> {
            OutsideActivity.openActivityForValue(getContext());
        });

        tvTiXianTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.toastLong("暂未开放,敬请期待");
            }
        });

        tvJoinUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.toastLong("暂未开放,敬请期待");
            }
        });

        tvDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.toastLong("暂未开放,敬请期待");
            }
        });

        tvTiXian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.toastLong("暂未开放,敬请期待");
            }
        });

        tvAllTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.toastLong("暂未开放,敬请期待");
            }
        });

        tvDaiTiJiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.toastLong("暂未开放,敬请期待");
            }
        });

        tvShenHeZhong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.toastLong("暂未开放,敬请期待");
            }
        });

        tvYiTongGuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.toastLong("暂未开放,敬请期待");
            }
        });

        tvWeiTongGuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.toastLong("暂未开放,敬请期待");
            }
        });

        tvFuHe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.toastLong("暂未开放,敬请期待");
            }
        });

    }

    private void initAsset() {
        OkGoHttpUtils.post(UrlConstant.URL_MAIN_BASE + UrlConstant.URL_OTHER_ASSETS)
                .execute(new CommonCallBack<UserAssetModel>() {
                    @Override
                    public void onSuccess(UserAssetModel model) {
                        if (model.code == 200) {

                            // Every item is checked, so if several have coin_id 2 the last one's
                            // money stays shown; with no match tvPrice keeps its earlier text.
                            for (UserAssetModel.DataBean.ListBean item : model.data.list) {
                                if (item.coin_id == 2) {
                                    tvPrice.setText(item.money);
                                }
                            }

                        }
                    }
                });
    }

    private void initUser() {
        // The request builder is held in a variable so the location params can be added
        // conditionally before execute.
        OkGoHttpUtils utils = OkGoHttpUtils.post(UrlConstant.URL_MAIN_BASE + UrlConstant.URL_UCENTER_INFO);

        // lat and lng are sent only when both are above zero; the 0.0 default, or any zero or
        // negative value, sends the request without them.
        if (latitude > 0 && longitude > 0) {
            utils.params("lat", latitude)
                    .params("lng", longitude);
        }

        utils.execute(new CommonCallBack<UserInfoModel>() {
            @Override
            public void onSuccess(UserInfoModel model) {

                // Any code other than 200 leaves data and every view as they were.
                if (model.code == 200) {
                    data = model.data;
                    tv_user_name.setText(data.show_name);
                    tv_user_desc.setText("UID: " + data.id);
                    //设置等级
                    if (data.level_name.equals("未实名")) {
                        // When level_name is the unverified label ("未实名"), that label goes into
                        // the second TextView and the level name is hidden; ivLevel is left
                        // unchanged in this branch.
                        tvLevelName.setVisibility(View.GONE);
                        tvLevelNameTwo.setVisibility(View.VISIBLE);
                        tvLevelNameTwo.setText(data.level_name);
                    } else {
                        tvLevelNameTwo.setVisibility(View.GONE);
                        tvLevelName.setVisibility(View.VISIBLE);

                        //根据等级显示名称和图标
                        switch (data.level) {
                            // Levels 0 through 5 each set a fixed name and badge drawable; any
                            // other level leaves the previous name and icon in place.
                            case 0:
                                tvLevelName.setText("希望之星");
                                GlideUtils.getInstances().loadNormalImg(getActivity(), ivLevel, R.drawable.icon_level_one);
                                break;
                            case 1:
                                tvLevelName.setText("新秀之星");
                                GlideUtils.getInstances().loadNormalImg(getActivity(), ivLevel, R.drawable.icon_level_two);
                                break;
                            case 2:
                                tvLevelName.setText("精英一星");
                                GlideUtils.getInstances().loadNormalImg(getActivity(), ivLevel, R.drawable.icon_level_three);
                                break;
                            case 3:
                                tvLevelName.setText("卓越二星");
                                GlideUtils.getInstances().loadNormalImg(getActivity(), ivLevel, R.drawable.icon_level_four);
                                break;
                            case 4:
                                tvLevelName.setText("传奇三星");
                                GlideUtils.getInstances().loadNormalImg(getActivity(), ivLevel, R.drawable.icon_level_five);
                                break;
                            case 5:
                                tvLevelName.setText("超凡至尊");
                                GlideUtils.getInstances().loadNormalImg(getActivity(), ivLevel, R.drawable.icon_level_six);
                                break;
                        }
                    }

                    Utils.save(data);
                    // The verification badge appears only when authentication is 1.
                    tv_renz.setVisibility(data.authentication == 1 ? View.VISIBLE : View.GONE);
                    // Re-set on each successful reply, and it reads the data field at click time:
                    // authentication 1 opens the result screen with that value as an extra, and
                    // any other value opens the selection screen.
                    tv_11.setOnClickListener(v -> {
                        if (data.authentication == 1) {
                            Intent intent = new Intent(getContext(), AuthenticationResultActivity.class);
                            intent.putExtra("authentication", data.authentication);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getContext(), AuthenticationSeleteActivity.class);
                            startActivity(intent);
                        }
                    });
                }

            }
        });
    }

    /**
     * Posts to its endpoint with a loading dialog; on code 200 it reloads the user info through
     * initUser, so the badge and the tv_11 target update, and then shows a success toast.
     */
    private void renzheng() {
        OkGoHttpUtils.post(UrlConstant.URL_MAIN_BASE + "api/ucenter/testtttt")
                .loadingExecute(getActivity(), new CommonCallBack<SuccessModel>() {
                    @Override
                    public void onSuccess(SuccessModel model) {
                        if (model.code == 200) {
                            initUser();
                            ToastUtils.toastLong("认证成功");
                        }
                    }
                });
    }
}
