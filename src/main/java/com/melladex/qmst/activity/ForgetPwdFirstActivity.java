/*
 * First step of password recovery. The user enters an account, can request a verification code for
 * it, and then submits account and code together. A successful submit returns a verify_token,
 * which opens ForgetPwdSecondActivity, and this screen closes. Both requests do nothing when the
 * account field is empty, and each shows the server's message whatever the result.
 */
package com.melladex.qmst.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melladex.qmst.R;
import com.melladex.qmst.activity.base.BaseActivity;
import com.melladex.qmst.event.ForgetTokenModel;
import com.melladex.qmst.model.SuccessModel;
import com.melladex.qmst.net.CommonCallBack;
import com.melladex.qmst.net.OkGoHttpUtils;
import com.melladex.qmst.net.UrlConstant;
import com.melladex.qmst.utils.ToastUtils;
import com.melladex.qmst.utils.Utils;

public class ForgetPwdFirstActivity extends BaseActivity {

    private EditText et_account;
    private EditText et_code;
    private TextView tv_send;
    private TextView tv_but;

    public static void openActivityForValue(Context context) {
        context.startActivity(new Intent(context, ForgetPwdFirstActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd_first);
        setWhiteStatusBar(true);
        initView();
    }

    private void initView() {
        TextView tv_title = findViewById(R.id.tv_title);
        ImageView iv_back = findViewById(R.id.iv_back);
        FrameLayout fl_content = findViewById(R.id.fl_content);

        tv_title.setText(Utils.getString(R.string.string_wangji_mima));

        fl_content.setPadding(0, Utils.getStatusHeight(), 0, 0);

        iv_back.setOnClickListener(view -> finishActivity());

        et_account = findViewById(R.id.et_account);
        et_code = findViewById(R.id.et_code);
        tv_send = findViewById(R.id.tv_send);
        tv_but = findViewById(R.id.tv_but);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });

        tv_send.setOnClickListener(view -> sendSms());

        tv_but.setOnClickListener(view -> next());
    }

    private void next() {
        String phone = et_account.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            return;
        }

        OkGoHttpUtils.post(UrlConstant.URL_MAIN_BASE + UrlConstant.URL_USER_FORGET)
                .params("type", phone.contains("@") ? "email" : "mobile")
                .params("account", phone)
                .params("code", et_code.getText().toString())
                .loadingExecute(this, new CommonCallBack<ForgetTokenModel>() {
                    @Override
                    public void onSuccess(ForgetTokenModel data) {
                        if (data.code == 200) {
                            // The token from this response is the only link to the reset step, so
                            // it is passed as an extra rather than kept here.
                            ForgetPwdSecondActivity.openActivityForValue(ForgetPwdFirstActivity.this, data.data.verify_token);
                            // Closing this screen means going back from the reset step does not
                            // return to the code form.
                            finishActivity();
                        }
                        ToastUtils.toastShort(data.msg);
                    }
                });
    }

    /**
     * Requests a verification code for the entered account; unlike next(), it does not send a
     * type.
     */
    private void sendSms() {
        String phone = et_account.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            return;
        }

        OkGoHttpUtils.post(UrlConstant.URL_MAIN_BASE + UrlConstant.URL_SMS_FORGET)
                .params("account", phone)
                .loadingExecute(this, new CommonCallBack<SuccessModel>() {
                    @Override
                    public void onSuccess(SuccessModel data) {
                        if (data.code == 200) {
                            // After a successful send the button runs the countdown from
                            // Utils.showCount and is disabled so no second request can be made
                            // from it.
                            Utils.showCount(tv_send);
                            tv_send.setEnabled(false);
                        }
                        ToastUtils.toastShort(data.msg);
                    }
                });
    }
}
