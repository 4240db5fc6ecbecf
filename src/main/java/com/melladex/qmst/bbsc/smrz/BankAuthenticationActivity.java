/*
 * Lets a logged-in user verify a bank card in two steps: request an SMS code, then submit name, ID
 * number, card number, phone and that code. Both steps read the same input fields and stored
 * token, and run them through parseInfo, which stops at the first problem. The code request sends
 * the fields as a GET query and, on code "200", turns the send button into a countdown. The submit
 * posts them as form fields with the token in a header and closes the screen on "200". The view
 * fields are injected by the companion binding class and cleared by its unbind.
 */
package com.melladex.qmst.bbsc.smrz;

import android.content.Intent;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melladex.qmst.R;
import com.melladex.qmst.utils.ToastUtils;
import com.melladex.qmst.activity.LoginActivity;
import com.melladex.qmst.bbsc.activity.BaseActivity;
import com.melladex.qmst.bbsc.widgets.NoDoubleClickListener;
import com.melladex.qmst.net.CommonCallBack;
import com.melladex.qmst.net.OkGoHttpUtils;
import com.melladex.qmst.net.UrlConstant;
import com.melladex.qmst.utils.SpUtils;
import com.melladex.qmst.utils.StringUtil;
import com.melladex.qmst.utils.TextUtil;
import com.melladex.qmst.utils.Utils;

import java.text.ParseException;

public class BankAuthenticationActivity extends BaseActivity {

    /**
     * The view fields below are assigned from the layout ids named in their annotations, and they
     * are nulled again when the binding's unbind runs.
     */
    @BindView(R.id.iv_title_back)
    ImageView iv_title_back;
    @BindView(R.id.tv_title_text)
    TextView tv_title_text;

    @BindView(R.id.name_et)
    EditText name_et;
    @BindView(R.id.sfz_et)
    EditText sfz_et;
    @BindView(R.id.yhk_et)
    EditText yhk_et;
    @BindView(R.id.phone_et)
    EditText phone_et;
    @BindView(R.id.yzm_et)
    EditText yzm_et;

    @BindView(R.id.send_yzm_tv)
    TextView send_yzm_tv;
    @BindView(R.id.tv_register)
    TextView tv_register;

    /**
     * The binding requires every annotated id to exist in this layout; a missing id makes view
     * lookup throw.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_authentication_bank;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {
        iv_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Send-code taps reach otpSms and submit taps reach thirdAcct through
        // NoDoubleClickListener's onNoDoubleClick hook, not through onClick directly.
        send_yzm_tv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                otpSms();
            }
        });

        tv_register.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                thirdAcct();
            }
        });

        // Limits the ID field to ASCII digits and letters, so an ID ending in a letter can be
        // typed. Returning TYPE_CLASS_TEXT keeps a text keyboard instead of the numeric input type
        // DigitsKeyListener reports by default.
        sfz_et.setKeyListener(new DigitsKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                return "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_TEXT;
            }
        });

    }

    @Override
    public void initData() {
        tv_title_text.setText("银行卡认证");
    }

    /**
     * Validates the four fields and the token with an empty code argument, then asks the server to
     * send the SMS code to the entered phone.
     */
    private void otpSms() {
        String token = SpUtils.getToken();
        String name = name_et.getText().toString();
        String phone = phone_et.getText().toString();
        String sfz = sfz_et.getText().toString();
        String yhk = yhk_et.getText().toString();
        if (!parseInfo(token, name, phone, sfz, yhk, "", false)) {
            return;
        }

        // The loading dialog opened here is closed by both onSuccess and onError, so every
        // finished request removes it.
        showLoadDialog();
        // Values go straight into the query string. For example, name N and phone P produce
        // "...api/obp/otpSms?token=<token>&name=N&phone=P&id_no=...&bank_no=...".
        OkGoHttpUtils.get(UrlConstant.URL_SMRZ_BASE + "api/obp/otpSms" + "?token=" + token + "&name=" + name + "&phone=" + phone
                + "&id_no=" + sfz + "&bank_no=" + yhk).execute(new CommonCallBack<String>() {
            @Override
            public void onSuccess(String resultBase) {
                dismissLoadDialog();
                try {
                    // A body without a "code" key does nothing, and a parse failure is only
                    // logged, so the user sees no message in either case.
                    JSONObject jsonObject = JSON.parseObject(resultBase);
                    if (jsonObject.containsKey("code")) {

                        String code = jsonObject.getString("code");
                        // On "200" the button is disabled and given the grey background.
                        // Utils.showCount then drives a countdown on it with the two string
                        // resources and the icon.
                        if (TextUtil.isNotEmpty(code) && "200".equals(code)) {
                            send_yzm_tv.setEnabled(false);
                            send_yzm_tv.setBackgroundResource(R.drawable.shape_d9dade_50);
                            Utils.showCount(send_yzm_tv, R.string.string_how_time_esend2, R.string.string_send_code, R.mipmap.authentication_yzm);
                            ToastUtils.centerToast("发送成功！");
                        } else if (jsonObject.containsKey("msg")) {
                            String msg = jsonObject.getString("msg");
                            if (TextUtil.isNotEmpty(msg)) {
                                ToastUtils.centerToast(msg);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Only the dialog is handled here. Any other reporting of the failure comes from
            // CommonCallBack's onError.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissLoadDialog();
            }
        });
    }

    /**
     * Checks in a fixed order and returns false at the first failure. A missing token opens
     * LoginActivity without a toast. After that come: empty name, empty phone, malformed phone,
     * empty ID, invalid ID, empty card number. yzm and isReg are accepted but not read. The result
     * is true only when every check passes.
     */
    private boolean parseInfo(String token, String name, String phone, String sfz, String yhk, String yzm, boolean isReg) {

        if (TextUtil.isEmpty(token)) {
            startActivity(new Intent(this, LoginActivity.class));
            return false;
        } else if (TextUtil.isEmpty(name)) {
            ToastUtils.centerToast("请输入姓名");
            return false;
        } else if (TextUtil.isEmpty(phone)) {
            ToastUtils.centerToast("请输入手机号");
            return false;
        } else {
            // If the phone check throws, the exception is logged and validation goes on as though
            // the number were valid.
            try {
                if (!StringUtil.isMobileNum(phone.trim())) {
                    ToastUtils.toastShort("请输入正确的手机号");
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (TextUtil.isEmpty(sfz)) {
            ToastUtils.centerToast("请输入身份证号");
            return false;
        } else {
            // Only ParseException from IDCardValidate is caught and treated as a pass. Any other
            // exception propagates to the caller.
            try {
                if (!StringUtil.IDCardValidate(sfz.trim())) {
                    ToastUtils.toastShort("请输入正确的身份证");
                    return false;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (TextUtil.isEmpty(yhk)) {
            ToastUtils.centerToast("请输入银行卡号");
            return false;
        }
        return true;
    }
    /**
     * 银行卡四要素
     */
    private void thirdAcct() {
        // Gathers the same fields as otpSms plus the entered SMS code.
        String token = SpUtils.getToken();
        String name = name_et.getText().toString();
        String phone = phone_et.getText().toString();
        String sfz = sfz_et.getText().toString();
        String yhk = yhk_et.getText().toString();
        String yzm = yzm_et.getText().toString();
        // The SMS code goes with the four elements for the server to check.
        if (!parseInfo(token, name, phone, sfz, yhk, yzm, true)) {
            return;
        }

        showLoadDialog();
        // Sends the fields as form parameters and the token as a "token" header rather than in the
        // URL.
        OkGoHttpUtils.post(UrlConstant.URL_SMRZ_BASE + "api/ucenter/four_elements")
                .params("truename", name)
                .params("mobile", phone)
                .params("card_num", sfz)
                .params("bank_no", yhk)
                .params("code", yzm).addHeadersParams("token", token).execute(new CommonCallBack<String>() {
            @Override
            public void onSuccess(String resultBase) {
                try {
                    // The dialog is dismissed inside the try, before parsing, so a malformed body
                    // cannot leave it open.
                    dismissLoadDialog();
                    Log.e("TAG", "=========otpSms=====onSuccess=======resultBase=====" + resultBase);
                    JSONObject jsonObject = JSON.parseObject(resultBase);
                    // A response is acted on only when it carries "msg". That message is always
                    // toasted, and the screen closes only when "code" is exactly "200".
                    if (jsonObject.containsKey("msg")) {
                        String msgStr = jsonObject.getString("msg");
                        ToastUtils.centerToast(msgStr);
                        String code = jsonObject.getString("code");
                        if (TextUtil.isNotEmpty(code) && "200".equals(code)) {
                            finish();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Network or callback errors only close the dialog. The form stays filled so the user
            // can retry.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissLoadDialog();
            }

        });

    }
}
