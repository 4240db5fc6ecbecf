/*
 * Runs the sign-up screen. It sends an SMS code request and a registration request, and on a 200
 * reply it stores the returned token and opens the main screen. initView binds the views and
 * resolves a device identifier once, and register later sends it as channel_id. register first
 * needs a cached fix from getLastKnownLocation. Without one it asks for location permissions and
 * stops, so a submission only goes out once some provider holds a last-known location.
 * setTextContent colours the tail of two resource strings before any click can happen.
 */
package com.melladex.qmst.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.melladex.qmst.R;
import com.melladex.qmst.activity.base.BaseActivity;
import com.melladex.qmst.dialog.RuleDialog;
import com.melladex.qmst.model.ConfigModel;
import com.melladex.qmst.model.RegiteredModel;
import com.melladex.qmst.model.SuccessModel;
import com.melladex.qmst.net.CommonCallBack;
import com.melladex.qmst.net.OkGoHttpUtils;
import com.melladex.qmst.net.UrlConstant;
import com.melladex.qmst.utils.Net58Utils;
import com.melladex.qmst.utils.PermissionUtils;
import com.melladex.qmst.utils.SpUtils;
import com.melladex.qmst.utils.ToastUtils;
import com.melladex.qmst.utils.Utils;
import com.google.gson.Gson;

import java.util.List;

public class RegisterActivity extends BaseActivity {
    private EditText et_account;
    private EditText et_pwd;
    private EditText et_again;
    private EditText et_invite;
    private EditText et_code;
    private TextView tv_but;
    private TextView tv_send;
    private TextView tv_rule;
    private TextView tv_go_login;
    private RuleDialog ruleDialog;
    public static void openActivityForValue(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    private Gson gson;
    /**
     * Device identifier sent as channel_id. It comes from TelephonyManager when READ_PHONE_STATE
     * is granted, otherwise from ANDROID_ID.
     */
    private String imei;

    private String csessionid;
    private String sig;
    private String token;
    private boolean is_success;
    private ConfigModel.DataBean configBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_new);
        setWhiteStatusBar(true);
        initView();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the callback refills longitude and latitude each time the
        // screen returns to the foreground.
        Net58Utils.getInstance().getLocation(this, (latitude, longitude) -> {
            this.longitude = longitude;
            this.latitude = latitude;
        });
    }


    private String link = "file:///android_asset/SlidingValidation.html";

    private double longitude, latitude;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };


    private void initView() {
        TextView tv_title = findViewById(R.id.tv_title);
        ImageView iv_back = findViewById(R.id.iv_back);
        FrameLayout fl_content = findViewById(R.id.fl_content);

        tv_title.setText(Utils.getString(R.string.string_zhuce));
        iv_back.setOnClickListener(v -> finishActivity());

        fl_content.setPadding(0, Utils.getStatusHeight(), 0, 0);

        et_account = findViewById(R.id.et_account);
        et_pwd = findViewById(R.id.et_pwd);
        et_again = findViewById(R.id.et_again);
        et_invite = findViewById(R.id.et_invite);
        et_code = findViewById(R.id.et_code);
        tv_rule = findViewById(R.id.tv_rule);
        tv_but = findViewById(R.id.tv_but);
        tv_send = findViewById(R.id.tv_send);
        tv_go_login = findViewById(R.id.tv_go_login);
        // getDeviceId can throw even when the permission check passes. The catch falls back to
        // ANDROID_ID, so both failure paths end at the same source.
        try {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            int permissionCheck = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
            if (tm != null && permissionCheck == PackageManager.PERMISSION_GRANTED) {
                imei = tm.getDeviceId();
            }

            // isEmpty covers null as well as empty. That is the case when the permission is
            // missing, the service is absent or the device reports no id.
            if (TextUtils.isEmpty(imei)) {
                //AndroiId作为非电话设备的唯一标识。
                imei = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            }

        } catch (Exception e) {
            imei = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            e.printStackTrace();
        }

        gson = new Gson();

        // Must run after tv_go_login and tv_rule are bound above, since it writes into both.
        setTextContent();

        tv_send.setOnClickListener(v -> sendSms());

        tv_but.setOnClickListener(v -> register());

        // Opens login, then finishes this screen so that Back from login does not return to
        // registration.
        tv_go_login.setOnClickListener(v -> {
            LoginActivity.openActivityForValue(this);
            finishActivity();
        });


        // The dialog is built on every click and assigned to the field, then shown.
        tv_rule.setOnClickListener(v -> {
            ruleDialog = new RuleDialog(this, "用户协议及隐私条款", "请你务必审慎阅读、充分理解协议中相关条款内容，特别是粗体标注的内容。你一旦注册本APP，即视为你已了解并完全同意本协议各项内容，包括本APP对使用协议随时所做的任何修改。如你不同意本协议及/或随时对其的修改，请你立即停止注册及使用本APP所提供的全部服务。\n\n你可以阅读《用户协议及隐私条款》了解详情.去过你同意点击同意开始我们的服务", Utils.getString(R.string.string_qued));
            ruleDialog.show();


        });

    }

    /**
     * Reads only cached fixes and never requests a fresh one. It returns null when neither fine
     * nor coarse permission is granted. Otherwise it keeps the most accurate last fix across
     * enabled providers. If none has one, it falls back to the coarse, low-power best provider,
     * whose last fix may itself be null.
     */
    private Location getLastKnownLocation() {
        LocationManager mLocationManager = (LocationManager) this.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        Location bestLocation = null;

        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {//没有定位权限
            permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) { //非精确位置也没有定位权限
                return null;
            }
        }
        List<String> providers = mLocationManager.getProviders(true);
        for (String provider : providers) {
            Location l = mLocationManager.getLastKnownLocation(provider);
            if (l == null) {
                continue;
            }
            // getAccuracy is a radius in metres, so smaller wins. Example: gps at 20 and network
            // at 50 keeps gps, whichever order the providers come in.
            if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = l;
            }
        }
        // Only reached when no enabled provider had a cached fix.
        if (bestLocation == null) {
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_COARSE);
            criteria.setAltitudeRequired(false);
            criteria.setBearingRequired(false);
            criteria.setCostAllowed(true);
            criteria.setPowerRequirement(Criteria.POWER_LOW);
            String bestProvider = mLocationManager.getBestProvider(criteria, true);
            // getBestProvider returns null when nothing matches, and isEmpty guards that before
            // the lookup.
            if (!TextUtils.isEmpty(bestProvider)) {
                bestLocation = mLocationManager.getLastKnownLocation(bestProvider);
            }
        }
        return bestLocation;
    }

    //注册
    private void register() {
        // A null location triggers the permission request and returns. The user has to tap again
        // after granting, and even then it only proceeds once some provider holds a cached fix.
        Location bestLocation = getLastKnownLocation();
        if (null == bestLocation) {
            ToastUtils.toastLong("请给与定位权限");
            PermissionUtils.with(this)
                    .addPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                    .addPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    .initPermission()
                    .size();
            return;
        }

        String account = et_account.getText().toString();
        String pwd = et_pwd.getText().toString();
        String again_pwd = et_again.getText().toString();
        String invite = et_invite.getText().toString();
        // An empty account returns without a message, while an empty invite code shows a toast.
        if (TextUtils.isEmpty(account)) return;

        if (TextUtils.isEmpty(invite)) {
            ToastUtils.toastLong(Utils.getString(R.string.string_qing_shuru_yaoqingma));
            return;
        }

        // Only equality is checked, so two empty passwords pass this step.
        if (!pwd.equals(again_pwd)) {
            ToastUtils.toastLong(Utils.getString(R.string.string_liangci_mima_buyizhi));
            return;
        }

        double lat = bestLocation.getLatitude();
        double lng = bestLocation.getLongitude();
        // country and area_code are fixed values. lat and lng come from the cached fix resolved
        // above, not from the fields filled in onResume.
        OkGoHttpUtils.post(UrlConstant.URL_MAIN_BASE + UrlConstant.URL_USER_REGISTER)
                .params("account", account)
                .params("country", 35)
                .params("area_code", "0086")
                .params("refer_code", invite)
                .params("password", pwd)
                .params("confirm_password", again_pwd)
                .params("code", et_code.getText().toString())
                .params("reg_type", "mobile")
                .params("channel_id", imei)
                .params("lat", lat)
                .params("lng", lng)
                .loadingExecute(this, new CommonCallBack<RegiteredModel>() {

                    @Override
                    public void onSuccess(RegiteredModel model) {
                        // On 200 the token is stored before this screen is finished and the main
                        // screen is opened. The server message is toasted whatever the code.
                        if (model.code == 200) {
                            SpUtils.setToken(model.data.token);
                            finishActivity();
                            MainActivity.openActivityForValue(RegisterActivity.this);
                        }
                        ToastUtils.toastShort(model.msg);

                    }
                });

    }

    //获取验证码
    private void sendSms() {
        String account = et_account.getText().toString();
        // With an empty account no request is made and nothing is shown.
        if (TextUtils.isEmpty(account)) return;

        OkGoHttpUtils.post(UrlConstant.URL_MAIN_BASE + UrlConstant.URL_SMS_REGISTER)
                .params("account", account)
                .params("country", 35)
                .params("area_code", 86)
                .params("type", "mobile")
                .loadingExecute(this, new CommonCallBack<SuccessModel>() {
                    @Override
                    public void onSuccess(SuccessModel model) {
                        // Only a 200 reply disables the send button and starts the countdown drawn
                        // by Utils.showCount. Any other code just toasts the message.
                        if (model.code == 200) {
                            tv_send.setEnabled(false);
                            Utils.showCount(tv_send);
                        }
                        ToastUtils.toastShort(model.msg);
                    }
                });
    }

    /**
     * Greens the part after the first "?" of the login prompt, and the part from the first "《"
     * (inclusive) of the agreement text. Example: "abc?def" gives start 4, so the span covers
     * "def". If a marker is missing, that view keeps its layout text.
     */
    private void setTextContent() {
        String string_yyzh_ljdl = Utils.getString(R.string.string_yyzh_ljdl);
        if (string_yyzh_ljdl.contains("?")) {
            int start = string_yyzh_ljdl.indexOf("?") + 1;
            SpannableString ss = new SpannableString(string_yyzh_ljdl);
            ss.setSpan(new ForegroundColorSpan(Utils.getColor(R.color.app_text_green)), start, string_yyzh_ljdl.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            tv_go_login.setText(ss);
        }

        String string_zhuce_biaoshi = Utils.getString(R.string.string_zhuce_biaoshi_tongyi);
        if (string_zhuce_biaoshi.contains("《")) {
            int start = string_zhuce_biaoshi.indexOf("《");
            SpannableString ss = new SpannableString(string_zhuce_biaoshi);
            ss.setSpan(new ForegroundColorSpan(Utils.getColor(R.color.app_text_green)), start, string_zhuce_biaoshi.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            tv_rule.setText(ss);
        }
    }

}
