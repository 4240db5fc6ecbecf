/*
 * Runs a paid real-name check that ends in face recognition through the UmsFaceSdk library. On
 * open, the screen loads the fee configuration and shows the cost. Tapping register posts name and
 * ID number. A response of type 1 sends the user to top up, and type 2 launches face capture with
 * request code 100. When capture returns, any respCode except "406" forwards the capture's queryId
 * to the face_verify endpoint, and the screen closes when that check answers "0000".
 * Const.isRegistered is shared SDK state: regist sets it from the registration result, and a "406"
 * capture result clears it.
 */
package com.melladex.qmst.bbsc.smrz;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chinaums.face.sdk.UmsFaceSdk;
import com.chinaums.face.sdk.activity.FaceRecActivity;
import com.chinaums.face.sdk.callback.ResultCallback;
import com.melladex.qmst.R;
import com.melladex.qmst.bbsc.activity.BaseActivity;
import com.melladex.qmst.model.AuthenticationConfigModel;
import com.melladex.qmst.model.AuthenticationModel;
import com.melladex.qmst.mvp.activity.OutsideActivity;
import com.melladex.qmst.net.CommonCallBack;
import com.melladex.qmst.net.OkGoHttpUtils;
import com.melladex.qmst.net.UrlConstant;
import com.melladex.qmst.utils.SpUtils;
import com.melladex.qmst.utils.TextUtil;
import com.melladex.qmst.utils.ToastUtils;
import com.zhilingshenghuo.qmst.Const;
import com.zhilingshenghuo.qmst.SignUtil;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Random;

public class ShuaLianAuthenticationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Found by hand in onCreate instead of bound by annotation. name_et and sfz_et are re-read
     * every time a request is built.
     */
    private TextView tv_title_text;
    private TextView name_et;
    private TextView sfz_et;
    private TextView tvMoney;

    /**
     * Sets the layout, finds the views and wires both clicks to onClick. It logs screen size,
     * density and, from API 21, the supported ABIs under tag "hello_", then requests the fee
     * config.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication_shualian);

        tvMoney = findViewById(R.id.tvMoney);
        tv_title_text = findViewById(R.id.tv_title_text);
        sfz_et = findViewById(R.id.sfz_et);
        name_et = findViewById(R.id.name_et);
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.iv_title_back).setOnClickListener(this);

        tv_title_text.setText("实名认证");

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        float density = displayMetrics.density;
        int densityDpi = displayMetrics.densityDpi;
        Log.i("hello_", "hello_width:" + screenWidth);
        Log.i("hello_", "hello_height:" + screenHeight);
        Log.i("hello_", "hello_density:" + density);
        Log.i("hello_", "hello_densityDpi:" + densityDpi);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Log.i("hello_", "hello_ABIS:" + Arrays.toString(Build.SUPPORTED_ABIS));
        }

        authenticationConfig();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_authentication_shualian;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }


    /**
     * Signs appId + timestamp (yyyyMMddHHmmss, 14 digits) + a 10-digit nonce with HMAC-SHA256
     * under the app key; appId "A", nonce "4821…" gives clear text "A" + timestamp + "4821…". If
     * signing throws, sign stays empty and registration is still attempted.
     */
    private void regist(ResultCallback callback) {
        String appId = Const.getAppId();

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String timestamp = simpleDateFormat.format(new Date());
        String nonce = getRandomString(10);

        String sign = "";
        try {
            String clearText = appId + timestamp + nonce;
            sign = SignUtil.hmacSHA256(clearText, Const.getAppKey());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 执行初始化配置和客户端注册
        UmsFaceSdk.regist(this, Const.getAppId(), timestamp,
                nonce, sign, new ResultCallback() {
                    @Override
                    public void onResult(String respCode, String respMsg) {
                        // Success code "0000" starts face capture and then marks the SDK
                        // registered. Any other code clears the flag. The optional callback then
                        // receives the raw code and message either way.
                        if ("0000".equals(respCode)) {
                            recFace();
                            Const.isRegistered = true;
                        } else {
                            Const.isRegistered = false;
                        }
                        if (null != callback) {
                            callback.onResult(respCode, respMsg);
                        }
                    }
                });
    }

    /**
     * Builds length characters, each picked from "1234567890" at an index from nextInt(9). That
     * means 0 to 8, so only the first nine characters can appear. A length of 0 returns an empty
     * string.
     */
    public static String getRandomString(int length) {
        String str = "1234567890";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(9);
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }

    /**
     * 动态申请权限
     *
     * @param permissionCode 权限对应的code，不同的权有着不同的标识
     * @param permissions    具体权限的英文描述
     */
    public void requestPermissions(int permissionCode, String permissions) {
        if (permissions != null && permissions.length() > 0) {
            try {
                // 当前权限没有授权时执行申请
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && checkSelfPermission(permissions) != PackageManager.PERMISSION_GRANTED) {
                    shouldShowRequestPermissionRationale(permissions);
                    // 申请对应的权限
                    requestPermissions(new String[]{permissions}, permissionCode);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the face-capture request code; other results are ignored.
        // data is read without a null check.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            String respCode = data.getStringExtra("respCode");
            String respInfo = data.getStringExtra("respInfo");
            String queryId = data.getStringExtra("queryId");
            String threshold = data.getStringExtra("threshold");
            String score = data.getStringExtra("score");
            // A "406" capture result only clears the registration flag. Every other respCode,
            // failures included, forwards queryId to thirdAcct.
            if ("406".equals(respCode)) {
                Const.isRegistered = false;
            } else {
                thirdAcct(queryId);
            }
        }
    }

    /**
     * The request counts as granted if any single result is granted. If none are, or the arrays
     * are empty, the camera permission is requested again under code 99, whatever the original
     * request code was.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean isSuccess = false;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                isSuccess = true;
            }
        }
        if (!isSuccess) {
            requestPermissions(99, Manifest.permission.CAMERA);
        }
    }

    /**
     * Shows the face-check fee on success. For example, auto_face_cost 1.5 gives "需支付:1.5元". A
     * non-200 code leaves tvMoney unchanged.
     */
    private void authenticationConfig() {

        OkGoHttpUtils.post(UrlConstant.URL_MAIN_BASE + UrlConstant.URL_UCENTER_AUTHENTICATION_CONFIG).loadingExecute(ShuaLianAuthenticationActivity.this, new CommonCallBack<AuthenticationConfigModel>() {
            @Override
            public void onSuccess(AuthenticationConfigModel model) {
                if (model.getCode() == 200) {
                    tvMoney.setText("需支付:"+model.getData().getAuto_face_cost()+"元");

                }

            }
        });
    }

    /**
     * Posts name and ID before any local check. The server's reply decides what happens next.
     */
    private void save() {
        OkGoHttpUtils.post(UrlConstant.URL_MAIN_BASE + UrlConstant.URL_UCENTER_AUTHENTICATION).params("truename", name_et.getText().toString()).params("card_num", sfz_et.getText().toString()).loadingExecute(ShuaLianAuthenticationActivity.this, new CommonCallBack<AuthenticationModel>() {
            @Override
            public void onSuccess(AuthenticationModel model) {

                if (model.code == 200) {
                    // Type 1 toasts insufficient balance and opens OutsideActivity for a top-up.
                    // Type 2 validates the fields and starts face capture. Any other type only
                    // reaches the message check below.
                    if (model.data.type == 1) {
                        ToastUtils.toastLong( "余额不足，请充值");
                        OutsideActivity.openActivityForValue(ShuaLianAuthenticationActivity.this);
                    } else if (model.data.type == 2) {
                        String token = SpUtils.getToken();
                        String name = name_et.getText().toString();
                        String sfz = sfz_et.getText().toString();
                        // Validation happens only after the server has answered. Empty fields
                        // therefore stop the capture but not the request itself.
                        if (!parseInfo(token, name, "", sfz, "", "", true)) {
                            return;
                        }
                        recFace();
                    }
                }
                // Any msg other than "成功" is shown as a long toast, whatever the code or type.
                if (!model.msg.equals("成功")) {
                    ToastUtils.toastLong( model.msg);
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.tv_register:
                save();
                break;
        }
    }

    /**
     * Passes the trimmed ID and name and identifyType "2" to the capture screen. Request code 100
     * is what onActivityResult matches.
     */
    private void recFace() {
        Intent intent = new Intent(getApplication(), FaceRecActivity.class);
        intent.putExtra("idCardNo", sfz_et.getText().toString().trim());
        intent.putExtra("realName", name_et.getText().toString().trim());
        intent.putExtra("identifyType", "2");
        startActivityForResult(intent, 100);
    }

    /**
     * Only name and ID are checked for emptiness. token, phone, yhk, yzm and isReg are ignored.
     */
    private boolean parseInfo(String token, String name, String phone, String sfz, String yhk, String yzm, boolean isReg) {

        if (TextUtil.isEmpty(name)) {
            ToastUtils.centerToast("请输入姓名");
            return false;
        }
        if (TextUtil.isEmpty(sfz)) {
            ToastUtils.centerToast("请输入身份证号");
            return false;
        }

        return true;
    }
    /**
     * 人脸识别
     */
    private void thirdAcct(String queryId) {
        // Re-reads and re-checks name and ID. If either was cleared while capture ran, the queryId
        // is dropped without a request.
        String token = SpUtils.getToken();
        String name = name_et.getText().toString();
        String sfz = sfz_et.getText().toString();
        if (!parseInfo(token, name, "", sfz, "", "", true)) {
            return;
        }

        // Sends name, ID and the capture's queryId as form fields with the token as a header. The
        // "data" object in the reply carries the check's own code and message.
        OkGoHttpUtils.post(UrlConstant.URL_SMRZ_BASE + "api/ucenter/face_verify")
                .params("truename", name)
                .params("queryId",queryId)
                .params("card_num", sfz).addHeadersParams("token", token).execute(new CommonCallBack<String>() {
            @Override
            public void onSuccess(String resultBase) {
                try {

                    Log.e("TAG", "=========otpSms=====onSuccess=======resultBase=====" + resultBase);
                    JSONObject jsonObject = JSON.parseObject(resultBase);
                    // Responses without "msg" are ignored even if successful. The check's message
                    // is shown whatever its code, and the screen closes on "0000"; another answer
                    // code shows the answer's message.
                    if (jsonObject.containsKey("msg")) {
                        String msgStr = jsonObject.getString("msg");
                        String code = jsonObject.getString("code");
                        if (TextUtil.isNotEmpty(code) && "200".equals(code)) {
                            if(jsonObject.containsKey("data")){
                                JSONObject dataObj = jsonObject.getJSONObject("data");
                                String dataCode = dataObj.getString("code");
                                if(TextUtil.isNotEmpty(dataCode)){
                                    ToastUtils.centerToast(dataObj.getString("msg"));
                                    if("0000".equals(dataCode)){
                                        finish();
                                    }
                                }
                            }
                        } else {
                            ToastUtils.centerToast(msgStr);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse or field errors are logged and then sent to onError, so they take the
                    // same path as a network failure.
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

        });

    }
}
