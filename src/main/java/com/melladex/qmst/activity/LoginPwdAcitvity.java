/*
 * Sets either the login password or the fund password, chosen by the "type" extra. The button
 * accepts two non-empty entries and then opens a SafeVerifyDialog, whose callbacks ask the server
 * for a code by mobile or email (postSms) and submit the entries with the entered code (sendData).
 * A successful login-password change closes all activities and reopens login; any other type marks
 * the pay password as set and just finishes.
 */
package com.melladex.qmst.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melladex.qmst.R;
import com.melladex.qmst.activity.base.BaseActivity;
import com.melladex.qmst.activity.base.MyApplication;
import com.melladex.qmst.dialog.SafeVerifyDialog;
import com.melladex.qmst.model.SuccessModel;
import com.melladex.qmst.net.CommonCallBack;
import com.melladex.qmst.net.OkGoHttpUtils;
import com.melladex.qmst.net.UrlConstant;
import com.melladex.qmst.utils.AppManager;
import com.melladex.qmst.utils.ToastUtils;
import com.melladex.qmst.utils.Utils;

import java.util.ArrayList;

/**
 * 修改登录 密码
 */
public class LoginPwdAcitvity extends BaseActivity {
    /**
     * Comes from the intent and is sent to the server unchanged; only "login" selects the login
     * wording, and every other value, including null, gets the fund-password wording.
     */
    private String type;
    private EditText et_name, et_code;
    /**
     * Captured when the button is tapped, so sendData submits the values from that tap even if the
     * fields are edited later.
     */
    private String password;
    private String confirmPassword;

    /**
     * type picks which password is being set; pass "login" for the login password.
     */
    public static void openActivityForValue(Context context, String type) {
        Intent intent = new Intent(context, LoginPwdAcitvity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_pwd);
        setWhiteStatusBar(true);
        type = getIntent().getStringExtra("type");
        initView();
    }


    private void initView() {
        TextView tv_title = findViewById(R.id.tv_title);
        ImageView iv_back = findViewById(R.id.iv_back);
        FrameLayout fl_content = findViewById(R.id.fl_content);
        iv_back.setOnClickListener(v -> {
            finishActivity();
        });
        // Pushes the content down by the status bar height.
        fl_content.setPadding(0, Utils.getStatusHeight(), 0, 0);
        et_name = findViewById(R.id.et_name);
        et_code = findViewById(R.id.et_code);
        TextView tv_but = findViewById(R.id.tv_but);
        if ("login".equals(type)) {
            tv_title.setText("登录密码");
            et_name.setHint("设置登录密码");
            et_code.setHint("确认登录密码");
        } else {
            tv_title.setText("资金密码");
            et_name.setHint("设置资金密码");
            et_code.setHint("确认资金密码");
        }

        // Either field being empty returns without any message; the two entries are sent as
        // password and confirm_password without being compared here.
        tv_but.setOnClickListener(v -> {
            password = et_name.getText().toString();
            confirmPassword = et_code.getText().toString();
            if (TextUtils.isEmpty(password)) {
                return;
            }
            if (TextUtils.isEmpty(confirmPassword)) {
                return;
            }
            // A new list and dialog are built on each tap, replacing the previous ones held in the
            // fields.
            objects = new ArrayList<>();
            objects.add("2");
            verifyDialog = new SafeVerifyDialog(this, objects);
            // textClick passes only codes on to sendData; content and select are not used.
            verifyDialog.showDialog(new SafeVerifyDialog.OnTextClickListener() {
                @Override
                public void textClick(String content, String select, String codes) {
                    sendData(codes);
                }

                @Override
                public void sendMobile(TextView tv_send) {
                    postSms(tv_send, "mobile");
                }

                @Override
                public void sendEmail(TextView tv_send) {
                    postSms(tv_send, "email");
                }
            });
        });
    }

    private ArrayList<String> objects;
    SafeVerifyDialog verifyDialog;

    /**
     * account_type is "mobile" or "email" depending on which dialog button was used; on 200 the
     * countdown starts on that button's view, and the message is toasted in every case.
     */
    final void postSms(final TextView tv_send, String account_type) {
        Log.e("TAG", account_type + "===account_type====postSms======type====" + type);
        OkGoHttpUtils.post(UrlConstant.URL_MAIN_BASE + UrlConstant.URL_SMS_SETPASSWORD)
                .params("account_type", account_type).params("type", type).loadingExecute(this, new CommonCallBack<SuccessModel>() {
            @Override
            public void onSuccess(SuccessModel model) {
                Log.e("TAG", "===postSms====postSms======onSuccess====" + model.msg);
                if (model.code == 200) {
                    Utils.showCount(tv_send);
                }
                ToastUtils.toastShort(model.msg);
            }
        });
    }

    /**
     * Needs postSms to have delivered a code first, since codes is sent as mobile_code along with
     * the password values captured at the button tap.
     */
    final void sendData(String codes) {
        OkGoHttpUtils.post(UrlConstant.URL_MAIN_BASE + UrlConstant.URL_UCENTER_SETPASSWORD).params("password", password)
                .params("confirm_password", confirmPassword).params("type", type)
                .params("mobile_code", codes).loadingExecute(this, new CommonCallBack<SuccessModel>() {
            @Override
            public void onSuccess(SuccessModel model) {
                if (model.code == 200) {
                    // After a login-password change every activity is finished and login opens, so
                    // the user signs in again with the new password.
                    if ("login".equals(type)) {
                        AppManager.getAppManager().finishAllActivity();
                        LoginActivity.openActivityForValue(LoginPwdAcitvity.this);
                    } else {
                        // Records in the shared application state that a pay password now exists,
                        // then simply closes this screen.
                        MyApplication.isSetPay = 1;
                        finishActivity();
                    }
                }
                ToastUtils.toastShort(model.msg);
            }
        });

    }


}
