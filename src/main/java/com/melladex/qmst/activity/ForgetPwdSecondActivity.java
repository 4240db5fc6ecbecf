/*
 * Second step of password recovery. It receives the verify_token from the first step as the
 * "token" extra and posts it with the new password once the two password fields match. It closes
 * on success and shows the server's message in every case.
 */
package com.melladex.qmst.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melladex.qmst.R;
import com.melladex.qmst.activity.base.BaseActivity;
import com.melladex.qmst.model.SuccessModel;
import com.melladex.qmst.net.CommonCallBack;
import com.melladex.qmst.net.OkGoHttpUtils;
import com.melladex.qmst.net.UrlConstant;
import com.melladex.qmst.utils.ToastUtils;
import com.melladex.qmst.utils.Utils;

public class ForgetPwdSecondActivity extends BaseActivity {

    private EditText et_pwd;
    private EditText et_again;
    private TextView tv_but;
    /**
     * Read once in onCreate from the intent extra "token"; it is null if the extra was not
     * supplied.
     */
    private String token;

    public static void openActivityForValue(Context context, String token) {
        Intent intent = new Intent(context, ForgetPwdSecondActivity.class);
        intent.putExtra("token", token);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd_second);
        setWhiteStatusBar(true);
        token = getIntent().getStringExtra("token");
        initView();
    }

    private void initView() {
        TextView tv_title = findViewById(R.id.tv_title);
        ImageView iv_back = findViewById(R.id.iv_back);
        FrameLayout fl_content = findViewById(R.id.fl_content);

        tv_title.setText(Utils.getString(R.string.string_wangji_mima));

        iv_back.setOnClickListener(view -> finishActivity());

        fl_content.setPadding(0, Utils.getStatusHeight(), 0, 0);

        et_pwd = findViewById(R.id.et_pwd);
        et_again = findViewById(R.id.et_again);
        tv_but = findViewById(R.id.tv_but);

        tv_but.setOnClickListener(view -> send());

    }

    private void send() {
        String pwd = et_pwd.getText().toString();
        String again = et_again.getText().toString();
        // Only equality is checked here, so two identical entries of any length, including two
        // empty ones, are posted.
        if (!pwd.equals(again)) {
            ToastUtils.toastShort(Utils.getString(R.string.string_liangci_mima_buyizhi));
            return;
        }
        OkGoHttpUtils.post(UrlConstant.URL_MAIN_BASE + UrlConstant.URL_USER_FORGET_RESET)
                .params("verify_token", token)
                .params("password", again)
                .loadingExecute(this, new CommonCallBack<SuccessModel>() {
                    @Override
                    public void onSuccess(SuccessModel data) {
                        if (data.code == 200) {
                            // Closing returns to whatever started the first step, because that
                            // step already finished itself.
                            finishActivity();
                        }
                        ToastUtils.toastShort(data.msg);
                    }
                });
    }
}
