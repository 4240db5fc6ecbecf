/*
 * Identity-check result screen. It uses the same header setup as the other screens: white status
 * bar, title, back button, and content padded below the status bar. It then shows a state text
 * chosen from an int extra.
 */
package com.melladex.qmst.bbsc.smrz;

import android.os.Bundle;
import android.widget.TextView;

import com.melladex.qmst.R;
import com.melladex.qmst.activity.base.BaseActivity;
import com.melladex.qmst.utils.Utils;

/**
 * The user's identity check state (extra "authentication", 1 = passed).
 */
public class AuthenticationResultActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication_result);
        setWhiteStatusBar(true);
        ((TextView) findViewById(R.id.tv_title)).setText("实名认证");
        findViewById(R.id.iv_back).setOnClickListener(v -> finishActivity());
        findViewById(R.id.fl_content).setPadding(0, Utils.getStatusHeight(), 0, 0);
        // Any value other than 1, including a missing extra (default 0), shows as not verified.
        boolean passed = getIntent().getIntExtra("authentication", 0) == 1;
        ((TextView) findViewById(R.id.tv_state)).setText(passed ? "已实名认证" : "未实名认证");
    }
}
