/*
 * Runs the login screen: initView binds the views, reads a device identifier, wires the buttons
 * and prepares the download progress dialog. Tapping the send button posts the account to the
 * SMS-login endpoint and starts a countdown on success. Tapping the login button first needs a
 * last known location, then posts account, password, code, coordinates and the device identifier,
 * and on success stores the token and opens MainActivity. initConfig compares the server's version
 * with the installed one, and showUpdateDialog then either downloads and installs an APK with
 * progress shown or opens the download URL externally.
 */
package com.melladex.qmst.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.webkit.JavascriptInterface;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import com.melladex.qmst.R;
import com.melladex.qmst.activity.base.BaseActivity;
import com.melladex.qmst.dialog.RuleDialog;
import com.melladex.qmst.model.ConfigModel;
import com.melladex.qmst.model.RegiteredModel;
import com.melladex.qmst.model.SuccessModel;
import com.melladex.qmst.net.CommonCallBack;
import com.melladex.qmst.net.OkGoHttpUtils;
import com.melladex.qmst.net.UrlConstant;
import com.melladex.qmst.utils.PermissionUtils;
import com.melladex.qmst.utils.SpUtils;
import com.melladex.qmst.utils.ToastUtils;
import com.melladex.qmst.utils.Utils;
import com.google.gson.Gson;
import com.maning.updatelibrary.InstallUtils;

import java.util.List;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {
    /**
     * Set from every config response, even when the response code is not 200.
     */
    private ConfigModel.DataBean configBean;
    private TextView tv_forget, tv_send, tv_rule, tv_go_register, tv_but;
    private EditText et_code, et_pwd, et_account;
    private Gson gson;

    /**
     * Horizontal, non-cancelable progress dialog configured in initView and driven by the APK
     * download callbacks in showUpdateDialog.
     */
    ProgressDialog pDialog;

    //记录下载量属性
    int progress;
    /**
     * Device ID when READ_PHONE_STATE is granted, otherwise ANDROID_ID; sent as channel_id on
     * login.
     */
    private String imei;

    /**
     * Starts this screen with no extras, so callers need nothing but a Context.
     */
    public static void openActivityForValue(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_new);
        setWhiteStatusBar(true);
        initView();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Fetches the remote config and offers the update dialog only when the response code is 200
     * and the version comparison returns 1.
     */
    private void initConfig() {
        OkGoHttpUtils.post(UrlConstant.URL_MAIN_BASE + UrlConstant.URL_CONFIG).execute(new CommonCallBack<ConfigModel>() {
            @Override
            public void onSuccess(ConfigModel model) {
                configBean = model.data;
                if (model.code == 200) {
                    PackageInfo pInfo = null;
                    try {
                        pInfo = getPackageManager().getPackageInfo(getPackageName(),
                                0);
                        String version = pInfo.versionName;
                        // Compares the server's version string against the installed versionName;
                        // only a result of exactly 1 shows the dialog, and any other value does
                        // nothing.
                        int compareVersion = Utils.compareVersion(model.data.version, version);
                        if (compareVersion == 1) {
                            showUpdateDialog(model.data);
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Must run after setContentView, because every findViewById here reads the layout set in
     * onCreate.
     */
    private void initView() {
        // Asks for the location and phone-state permissions up front; login later checks the
        // location grant again by itself.
        PermissionUtils.with(this).addPermission(Manifest.permission.ACCESS_COARSE_LOCATION).addPermission(Manifest.permission.ACCESS_FINE_LOCATION).addPermission(Manifest.permission.READ_PHONE_STATE).initPermission().size();
        et_account = findViewById(R.id.et_account);
        tv_rule = findViewById(R.id.tv_rule);
        et_pwd = findViewById(R.id.et_pwd);
        et_code = findViewById(R.id.et_code);
        tv_forget = findViewById(R.id.tv_forget);
        tv_but = findViewById(R.id.tv_but);
        tv_go_register = findViewById(R.id.tv_go_register);
        tv_send = findViewById(R.id.tv_send);
        try {
        /*
         * 获取设备的唯一标识deviceId
		 */
            TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
            // Reads the grant state at this moment, so a permission granted later does not change
            // imei until initView runs again.
            int readPhone = ActivityCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.READ_PHONE_STATE);
            if (telephonyManager != null && readPhone == PermissionChecker.PERMISSION_GRANTED) {
                imei = telephonyManager.getDeviceId();
            }
            // Covers both a denied permission and an empty device ID returned by the telephony
            // service.
            if (TextUtils.isEmpty(imei)) {
                imei = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        }catch (Exception e){
            // Any exception from the telephony lookup also falls back to ANDROID_ID, so imei is
            // still filled.
            imei = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            e.printStackTrace();
        }
        gson = new Gson();
        setTextContent();
        tv_rule.setOnClickListener(v -> {
            // Builds a new RuleDialog on each tap and keeps only the latest one in ruleDialog.
            ruleDialog = new RuleDialog(LoginActivity.this, "用户协议及隐私条款", "请你务必审慎阅读、充分理解协议中相关条款内容，" +
                    "特别是粗体标注的内容。你一旦注册本APP，即视为你已了解并完全同意本协议各项内容，包括本APP对使用协" +
                    "议随时所做的任何修改。如你不同意本协议及/或随时对其的修改，请你立即停止注册及使用本APP所提供的全" +
                    "部服务。\n" +
                    "\n" +
                    "你可以阅读《用户协议及隐私条款》了解详情.去过你同意点击同意开始我们的服务", Utils.getString(R.string.string_qued));
            ruleDialog.show();
        });
        tv_but.setOnClickListener(v -> {
            login();

        });
        tv_forget.setOnClickListener(v -> {
            ForgetPwdFirstActivity.openActivityForValue(LoginActivity.this);
        });
        // Finishes this screen after opening registration, so going back from registration does
        // not return here.
        tv_go_register.setOnClickListener(v -> {
            RegisterActivity.openActivityForValue(LoginActivity.this);
            finishActivity();
        });
        tv_send.setOnClickListener(v -> {
            sendSms();
        });
        // Created once and reused by every download callback; setIndeterminate(false) lets
        // setProgress show real percentages.
        pDialog = new ProgressDialog(this);
        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pDialog.setTitle(Utils.getString(R.string.app_name));
        pDialog.setMessage(Utils.getString(R.string.string_now_loading));
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
    }

    /**
     * 展示一个对话框
     **/
    private AlertDialog updateDialog;

    /**
     * updateDialog is assigned from builder.show() before any button can be tapped, so both button
     * handlers can dismiss it through the field.
     */
    private void showUpdateDialog(ConfigModel.DataBean bean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(Utils.getString(R.string.string_tishi));
        builder.setMessage(Utils.getString(R.string.string_hint_context));
        // force_update == 0 makes the dialog cancelable; any other value keeps it open until a
        // button is used.
        builder.setCancelable(bean.force_update == 0);
        builder.setPositiveButton(getString(R.string.string_qued), (dialog, which) -> {
            // A URL containing "apk" is downloaded inside the app and installed; any other URL
            // goes to the ACTION_VIEW branch.
            if (bean.download_url.contains("apk")) {
                InstallUtils.with(LoginActivity.this)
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
                                InstallUtils.installAPK(LoginActivity.this, path, new InstallUtils.InstallCallBack() {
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
                                //注意这里get出来的进度是0~100
                                int percent = (int) (current / (total / 100));

                                // percent is long integer division, e.g. total 5,000,000 and
                                // current 1,250,000 give 1,250,000 / 50,000 = 25; progress keeps
                                // the last value, so the dialog is updated only when the whole
                                // percent changes.
                                if (progress != percent) {//主要控制部分频率！防止频繁更新ui;
                                    progress = percent;
                                    pDialog.setProgress(progress);
                                }

                            }

                            @Override
                            public void onFail(Exception e) {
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
                // Hands the URL to whatever activity handles ACTION_VIEW, usually a browser,
                // instead of downloading it here.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(bean.download_url);
                intent.setData(content_url);
                startActivity(intent);
            }
            updateDialog.dismiss();
        });
        builder.setNegativeButton("", (dialog, which) -> {
            updateDialog.dismiss();
        });
        updateDialog = builder.show();
    }

    private RuleDialog ruleDialog;

    /**
     * Does nothing on an empty account; on code 200 it disables tv_send and starts Utils.showCount
     * on it, and the server message is toasted in every case.
     */
    private void sendSms() {
        String userName = et_account.getText().toString();
        if (TextUtils.isEmpty(userName)) {
            return;
        }
        OkGoHttpUtils.post(UrlConstant.URL_MAIN_BASE + UrlConstant.URL_SMS_LOGIN)
                .params("account", userName).loadingExecute(LoginActivity.this, new CommonCallBack<SuccessModel>() {
            @Override
            public void onSuccess(SuccessModel model) {
                if (model.code == 200) {
                    tv_send.setEnabled(false);
                    Utils.showCount(tv_send);
                }
                ToastUtils.toastShort(model.msg);
            }
        });
    }

    /**
     * 经纬度
     */
    private Location getLastKnownLocation() {
        // Returns null when neither location permission is granted; login treats that as a reason
        // to ask for permissions again.
        LocationManager locationManager;
        //通过系统服务，取得LocationManaer对象
        locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        // Either FINE or COARSE is enough to continue, since the check fails only when both are
        // denied.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        Location bestLocation = null;
        // Only enabled providers are scanned, and a provider with no cached fix is skipped.
        List<String> providers = locationManager.getProviders(true);
        for (String provider : providers) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location == null) {
                continue;
            }
            if (bestLocation == null) {
                bestLocation = location;
                continue;
            }
            // getAccuracy is a radius in metres, so the smaller value wins, e.g. a 20 m fix
            // replaces a 500 m fix.
            if (location.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = location;
            }
        }
        // Only when no enabled provider had a cached fix, it asks for a low-power coarse provider
        // and uses that provider's last location, which may still be null.
        if (bestLocation == null) {
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_COARSE);
            criteria.setAltitudeRequired(false);
            criteria.setBearingRequired(false);
            criteria.setCostAllowed(true);
            // 设置是否允许运营商收费
            criteria.setPowerRequirement(Criteria.POWER_LOW);
            // 设置对电源的需求
            String bestProvider = locationManager.getBestProvider(criteria, true);
            if (!TextUtils.isEmpty(bestProvider)) {
                bestLocation = locationManager.getLastKnownLocation(bestProvider);
            }
        }
        return bestLocation;
    }

    /**
     * The validation order matters: location first, then account (silent return), then password
     * and code with a toast for each.
     */
    private void login() {
        // A null location stops login and asks for the location permissions again.
        Location location = getLastKnownLocation();
        if (location == null) {
            ToastUtils.toastLong("请给与定位权限");
            PermissionUtils.with(this).addPermission(Manifest.permission.ACCESS_COARSE_LOCATION).addPermission(Manifest.permission.ACCESS_FINE_LOCATION).initPermission().size();
            return;
        }
        String account = et_account.getText().toString();
        String pwd = et_pwd.getText().toString();
        String code = et_code.getText().toString();
        if (TextUtils.isEmpty(account)) {
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.toastLong("请输入密码");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.toastLong("请输入验证码");
            return;
        }
        double lat = location.getLatitude();
        double lng = location.getLongitude();
        // The fields are read again from the views for the request rather than from the locals
        // checked above.
        OkGoHttpUtils.post(UrlConstant.URL_MAIN_BASE + UrlConstant.URL_USER_LOGIN)
                .params("account", et_account.getText().toString()).params("password", et_pwd.getText().toString())
                .params("channel_id", imei)
                .params("code", et_code.getText().toString()).params("lat", lat).params("lng", lng).execute(new CommonCallBack<RegiteredModel>() {
            @Override
            public void onSuccess(RegiteredModel model) {
                // On 200 the token and the entered account and password are saved under the BBSC_
                // keys before moving on; the server message is toasted whatever the code.
                if (model.code == 200) {
                    SpUtils.setToken(model.data.token);
                    SpUtils.put("BBSC_account", et_account.getText().toString());
                    SpUtils.put("BBSC_pwd", et_pwd.getText().toString());
                    // Finishes this screen before opening MainActivity, so back from the main
                    // screen does not return to login.
                    finishActivity();
                    MainActivity.openActivityForValue(LoginActivity.this);
                }
                ToastUtils.toastShort(model.msg);
            }
        });

    }

    /**
     * Bridge method for JavaScript callers that shows the received message as a long toast.
     */
    private final class JSInterface {
        @JavascriptInterface
        public void register(final String message) {
            Toast.makeText(LoginActivity.this, message, Toast.LENGTH_LONG).show();
        }
    }

    //设置不同颜色的文字
    private void setTextContent() {
        // Colours the text after the first "?", e.g. in "abc?xyz" indexStart is 4 and only "xyz"
        // turns green; without a "?" the text is left as it is.
        String str = Utils.getString(R.string.string_myzh_ljzc);
        if (str.contains("?")) {
            int indexStart = str.indexOf("?") + 1;
            SpannableString spannableString = new SpannableString(str);
            spannableString.setSpan(new ForegroundColorSpan(Utils.getColor(R.color.app_btn_green)), indexStart, str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tv_go_register.setText(spannableString);
        }
        str = Utils.getString(R.string.string_denglu_biaoshi_tongyi);
        if (str.contains("《")) {
            // The span starts at the first "《" itself, so the bracket and everything after it are
            // coloured.
            int indexStart = str.indexOf("《");
            SpannableString spannableString = new SpannableString(str);
            spannableString.setSpan(new ForegroundColorSpan(Utils.getColor(R.color.app_text_green)), indexStart, str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tv_rule.setText(spannableString);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
