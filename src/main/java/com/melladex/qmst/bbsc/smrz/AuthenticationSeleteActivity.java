/*
 * Lets the user choose an identity check. Each of two rows starts its screen, bank card or face,
 * on top of this one. This screen stays open underneath, so back returns here.
 */
package com.melladex.qmst.bbsc.smrz;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.melladex.qmst.R;
import com.melladex.qmst.activity.base.BaseActivity;
import com.melladex.qmst.utils.Utils;

/**
 * The two identity checks the user can choose: bank card or face.
 */
public class AuthenticationSeleteActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication_selete);
        setWhiteStatusBar(true);
        ((TextView) findViewById(R.id.tv_title)).setText("实名认证");
        findViewById(R.id.iv_back).setOnClickListener(v -> finishActivity());
        // Pads the content below the status bar, as the other white-bar screens do.
        findViewById(R.id.fl_content).setPadding(0, Utils.getStatusHeight(), 0, 0);
        findViewById(R.id.tv_bank).setOnClickListener(v -> startActivity(new Intent(this, BankAuthenticationActivity.class)));
        findViewById(R.id.tv_face).setOnClickListener(v -> startActivity(new Intent(this, ShuaLianAuthenticationActivity.class)));
    }
}
