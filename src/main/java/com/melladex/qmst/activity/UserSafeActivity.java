/*
 * Account-safety screen with a white status bar and dark text, a title, a back button and two
 * rows. Both rows open LoginPwdAcitvity, whose second argument says which password it handles:
 * "login" or "pay". The content frame is padded down by the status bar height so it sits below the
 * bar.
 */
package com.melladex.qmst.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.melladex.qmst.R;
import com.melladex.qmst.activity.base.BaseActivity;
import com.melladex.qmst.utils.Utils;

/**
 * Account safety: the login password and the fund password.
 */
public class UserSafeActivity extends BaseActivity {

    public static void openActivityForValue(Context context) {
        context.startActivity(new Intent(context, UserSafeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_safe);
        setWhiteStatusBar(true);
        ((TextView) findViewById(R.id.tv_title)).setText("账户安全");
        findViewById(R.id.iv_back).setOnClickListener(v -> finishActivity());
        findViewById(R.id.fl_content).setPadding(0, Utils.getStatusHeight(), 0, 0);
        // This screen is passed as the launching context. The row tapped decides only the mode
        // string.
        findViewById(R.id.tv_login_pwd).setOnClickListener(v -> LoginPwdAcitvity.openActivityForValue(this, "login"));
        findViewById(R.id.tv_pay_pwd).setOnClickListener(v -> LoginPwdAcitvity.openActivityForValue(this, "pay"));
    }
}
