/*
 * Settings screen whose only entry opens the profile editor; the title, back button and status-bar
 * padding are set up the same way as on the other account screens.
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
 * Settings: the user's profile.
 */
public class SettingActivity extends BaseActivity {

    public static void openActivityForValue(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setWhiteStatusBar(true);
        ((TextView) findViewById(R.id.tv_title)).setText("设置");
        findViewById(R.id.iv_back).setOnClickListener(v -> finishActivity());
        findViewById(R.id.fl_content).setPadding(0, Utils.getStatusHeight(), 0, 0);
        // This screen stays open under the editor, so going back from the editor returns here.
        findViewById(R.id.tv_user_info).setOnClickListener(v -> EditUserInfoActivity.openActivityForValue(this));
    }
}
