/*
 * Home tab that loads a server config to fill an image banner and check for a newer app version,
 * and wires its menu entries to a web service page, a video screen or a "not yet open" toast.
 * onViewCreated runs initView to look up the views, then initData, which starts the config and
 * video-list requests, sets the click listeners and builds the download progress dialog. The
 * config callback stores configData, which initBanner and the banner click handler both read. When
 * the server version is newer, showUpdateDialog either downloads the APK while driving the shared
 * progress dialog and then installs it, or hands the download URL to another app.
 */
package com.melladex.qmst.fragment.qmst;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.melladex.qmst.R;
import com.melladex.qmst.activity.EnhanceVideoActivity;
import com.melladex.qmst.activity.WebViewActivity;
import com.melladex.qmst.activity.WebViewNoTitleActivity;
import com.melladex.qmst.model.ConfigModel;
import com.melladex.qmst.model.TaskCenterModel;
import com.melladex.qmst.net.CommonCallBack;
import com.melladex.qmst.net.OkGoHttpUtils;
import com.melladex.qmst.net.UrlConstant;
import com.melladex.qmst.utils.GlideImageUtils;
import com.melladex.qmst.utils.SpUtils;
import com.melladex.qmst.utils.ToastUtils;
import com.melladex.qmst.utils.Utils;
import com.maning.updatelibrary.InstallUtils;

public class MainFragment extends Fragment {


    /**
     * Kept as a field so the dialog's button lambdas can dismiss it; it is assigned from
     * builder.show(), which returns before any button can be pressed.
     */
    private AlertDialog updateDialog;
    /**
     * Filled by the config callback before initBanner runs; the banner click handler later looks
     * up app_banner entries in it by position.
     */
    private ConfigModel.DataBean configData;
    private BGABanner mBanner;
    private TextView tvMenuOne, tvMenuTwo, tvMenuThree, tvMenuFour;
    private ImageView ivTask, ivKill, ivRecommend;

    //判断当前下载进度
    int progress;
    /**
     * Shared horizontal progress dialog, built once in initData and shown, updated and closed by
     * the download callbacks; the progress field above holds the last percent sent to it.
     */
    ProgressDialog pDialog;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_main, container, false);
    }

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initView must come first: initData sets listeners on the views it found and the config
        // callback uses mBanner.
        initView(view);
        initData();

    }

    private void initView(View view) {
        mBanner = view.findViewById(R.id.mBanner);
        ivTask = view.findViewById(R.id.ivTask);

        tvMenuOne = view.findViewById(R.id.tvMenuOne);
        tvMenuTwo = view.findViewById(R.id.tvMenuTwo);
        tvMenuThree = view.findViewById(R.id.tvMenuThree);
        tvMenuFour = view.findViewById(R.id.tvMenuFour);

        ivKill = view.findViewById(R.id.ivKill);
        ivRecommend = view.findViewById(R.id.ivRecommend);

    }

    private void initData() {

        // The config reply drives the banner and the update check; getData runs independently of
        // it.
        initConfig();

        getData();

        ivTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), EnhanceVideoActivity.class));
            }
        });

        tvMenuOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty covers both null and "", so a logged-out user gets the "please
                // log in first" toast; otherwise the token is appended as a query parameter to the
                // service page URL.
                if (!TextUtils.isEmpty(SpUtils.getToken())) {

                    String url = "https://h5.service.example/bmfw2/?token=" + SpUtils.getToken();
                    WebViewActivity.openActivityForValue(getActivity(), url, "便民服务");

                } else {
                    ToastUtils.toastLong("请先登录");
                }
            }
        });

        tvMenuTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.toastLong("暂未开放,敬请期待");
            }
        });

        tvMenuThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.toastLong("暂未开放,敬请期待");
            }
        });

        tvMenuFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.toastLong("暂未开放,敬请期待");
            }
        });

        ivKill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.toastLong("暂未开放,敬请期待");
            }
        });

        ivRecommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.toastLong("暂未开放,敬请期待");
            }
        });


        // Built here rather than at download time so pDialog exists before any update dialog can
        // start a download; setCancelable(false) keeps the back key from closing it mid-download.
        pDialog = new ProgressDialog(getActivity());
        //设置进度条风格为水平进度条
        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // 设置ProgressDialog 标题
        pDialog.setTitle(Utils.getString(R.string.app_name));
        // 设置ProgressDialog提示信息
        pDialog.setMessage(Utils.getString(R.string.string_now_loading));
        // 设置ProgressDialog 的进度条是否不明确
        pDialog.setIndeterminate(false);
        // 设置ProgressDialog 是否可以按退回按键取消
        pDialog.setCancelable(false);
    }

    private void getData() {
        // Posts version=1 to the video list endpoint; on code 200 it reads the completed value of
        // the returned data.
        OkGoHttpUtils.post(UrlConstant.URL_MAIN_BASE + UrlConstant.URL_VIDEO_LIST)
                .params("version", "1")
                .execute(new CommonCallBack<TaskCenterModel>() {
                    @Override
                    public void onSuccess(TaskCenterModel model) {
                        if (model.code == 200) {
                            model.getData().getCompleted();
                        }
                    }
                });
    }

    private void initConfig() {

        OkGoHttpUtils.post(UrlConstant.URL_MAIN_BASE + UrlConstant.URL_CONFIG)
                .execute(new CommonCallBack<ConfigModel>() {
                    @Override
                    public void onSuccess(ConfigModel model) {
                        // getActivity() is null once the fragment has detached; in that case the
                        // reply is dropped, since the version lookup and the dialogs need an
                        // Activity.
                        if (model.code == 200 && getActivity() != null) {
                            configData = model.data;

                            initBanner();

                            try {
                                // The installed versionName is compared with the server's; only a
                                // compareVersion result of exactly 1 opens the update dialog, and
                                // a NameNotFoundException is printed and shows nothing.
                                String localVersion = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
                                if (Utils.compareVersion(model.data.version, localVersion) == 1) {
                                    showUpdateDialog(model.data);
                                }
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    private void initBanner() {
        // Each banner item is an ImageView that gets the bean's image URL loaded through the Glide
        // wrapper.
        mBanner.setAdapter((BGABanner.Adapter<ImageView, ConfigModel.DataBean.AppBannerBean>) (banner, itemView, model, position) -> GlideImageUtils.load(model.image)
                .into(itemView));
        mBanner.setData(configData.app_banner, null);
        // A click reads app_banner at the clicked position: a non-empty links value opens the
        // title-less web view when a token exists and shows the login toast when it does not; an
        // empty links value does nothing.
        mBanner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                //跳转页面
                if (configData.app_banner.get(position).links.length() > 0) {
                    if (!TextUtils.isEmpty(SpUtils.getToken())) {
                        WebViewNoTitleActivity.openActivityForValue(getActivity(), configData.app_banner.get(position).links);
                    } else {
                        ToastUtils.toastLong("请先登录");
                    }
                }
            }
        });
    }


    /**
     * 显示更新提示
     */
    private void showUpdateDialog(ConfigModel.DataBean bean) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(Utils.getString(R.string.string_tishi));
        builder.setMessage(Utils.getString(R.string.string_hint_context));
        // force_update 0 lets back or an outside tap close the dialog; any other value makes the
        // user choose a button.
        builder.setCancelable(bean.force_update == 0);//非强制更新时对话框可取消
        builder.setPositiveButton(getString(R.string.string_qued), (dialog, which) -> {

            // A URL containing "apk" anywhere is downloaded and installed in-app; any other URL
            // goes out as an ACTION_VIEW intent to whatever app handles it.
            if (bean.download_url.contains("apk")) {
                InstallUtils.with(getContext())
                        //必须-下载地址
                        .setApkUrl(bean.download_url)
                        //非必须-下载回调
                        .setCallBack(new InstallUtils.DownloadCallBack() {
                            @Override
                            public void onStart() {
                                pDialog.show();
                                pDialog.setMax(100);
                            }

                            @Override
                            public void onComplete(String path) {
                                // The install outcome, success or failure, closes the progress
                                // dialog.
                                InstallUtils.installAPK(getActivity(), path, new InstallUtils.InstallCallBack() {
                                    @Override
                                    public void onSuccess() {
                                        pDialog.dismiss();
                                    }

                                    @Override
                                    public void onFail(Exception e) {
                                        pDialog.dismiss();
                                    }
                                });
                            }

                            @Override
                            public void onLoading(long total, long current) {
                                // Multiplying by 100 in long before dividing keeps precision:
                                // total 2,000,000 and current 500,000 give 50,000,000 / 2,000,000
                                // = 25; a total of 0 or less yields 0 instead of dividing by zero.
                                int percent = total > 0 ? (int) (current * 100 / total) : 0;
                                // setProgress is called only when the whole percent changes, not
                                // on every byte callback.
                                if (progress != percent) {
                                    //设置进度条的当前值
                                    progress = percent;
                                    pDialog.setProgress(progress);
                                }
                            }

                            @Override
                            public void onFail(Exception e) {
                                // Download failure and cancel both close the progress dialog with
                                // cancel().
                                pDialog.cancel();
                            }

                            @Override
                            public void cancle() {
                                pDialog.cancel();
                            }
                        })
                        //开始下载
                        .startDownload();
            } else {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(bean.download_url);
                intent.setData(content_url);
                startActivity(intent);
            }
            // The update dialog closes in both branches right after the download or the intent
            // starts; the download continues under pDialog.
            updateDialog.dismiss();
        });
        // The negative button only closes the dialog.
        builder.setNegativeButton("", (dialog, which) -> updateDialog.dismiss());

        updateDialog = builder.show();

    }

}
