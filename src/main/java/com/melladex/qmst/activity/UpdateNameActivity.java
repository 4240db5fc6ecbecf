/*
 * Edits one profile text: mode 0 is the nickname, any other mode the signature. The mode picks the
 * title, the hint and the form field posted to the set-info endpoint. An empty entry is ignored,
 * each reply's message is toasted, and a 200 code closes the screen.
 */
package com.melladex.qmst.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.melladex.qmst.R;
import com.melladex.qmst.activity.base.BaseActivity;
import com.melladex.qmst.model.SuccessModel;
import com.melladex.qmst.net.CommonCallBack;
import com.melladex.qmst.net.OkGoHttpUtils;
import com.melladex.qmst.net.UrlConstant;
import com.melladex.qmst.utils.ToastUtils;
import com.melladex.qmst.utils.Utils;

/**
 * Changes the user's name (mode 0) or signature (mode 1).
 */
public class UpdateNameActivity extends BaseActivity {

    public static void openActivityForValue(Context context, int mode) {
        Intent intent = new Intent(context, UpdateNameActivity.class);
        intent.putExtra("mode", mode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_name);
        setWhiteStatusBar(true);
        // Any mode other than 0, not only 1, means signature; a missing extra defaults to 0, the
        // nickname.
        boolean name = getIntent().getIntExtra("mode", 0) == 0;
        ((TextView) findViewById(R.id.tv_title)).setText(name ? "修改昵称" : "修改签名");
        findViewById(R.id.iv_back).setOnClickListener(v -> finishActivity());
        findViewById(R.id.fl_content).setPadding(0, Utils.getStatusHeight(), 0, 0);
        EditText et_name = findViewById(R.id.et_name);
        et_name.setHint(name ? "请输入昵称" : "请输入签名");
        findViewById(R.id.tv_but).setOnClickListener(v -> {
            String text = et_name.getText().toString();
            // Empty text sends nothing and shows no message; text of only spaces passes this
            // check.
            if (TextUtils.isEmpty(text)) {
                return;
            }
            OkGoHttpUtils.post(UrlConstant.URL_MAIN_BASE + UrlConstant.URL_UCENTER_SETINFO)
                    .params(name ? "show_name" : "signature", text)
                    .loadingExecute(this, new CommonCallBack<SuccessModel>() {
                        @Override
                        public void onSuccess(SuccessModel model) {
                            ToastUtils.toastShort(model.msg);
                            // Other codes keep the screen and the typed text for another try.
                            if (model.code == 200) {
                                finishActivity();
                            }
                        }
                    });
        });
    }
}
