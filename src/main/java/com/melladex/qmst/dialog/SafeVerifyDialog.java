/*
 * Verification-code dialog. The constructor decides from the types list which of the mobile and
 * email buttons appear, falling back to mobile when neither is listed. Mobile is checked whenever
 * it is shown, and email only when it is the sole way. showDialog wires the send and confirm
 * buttons to the caller's listener and shows the dialog. Send asks the listener to send a code the
 * checked way, passing the send button so the caller can change it. Confirm requires a non-blank
 * code, then closes and reports.
 */
package com.melladex.qmst.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melladex.qmst.R;
import com.melladex.qmst.utils.ToastUtils;

import java.util.ArrayList;

/**
 * Asks for a verification code sent to the user's mobile or email. The list names the ways
 * offered: "1" email, "2" mobile; the first one offered is selected.
 */
public class SafeVerifyDialog extends Dialog {
    /**
     * Values looked for in the constructor's types list. Any other strings there are ignored.
     */
    public static final String TYPE_EMAIL = "1";
    public static final String TYPE_MOBILE = "2";

    private final RadioButton rb_mobile;
    private final RadioButton rb_email;
    private final EditText et_code;
    private final TextView tv_send;
    private final TextView tv_cancel;
    private final TextView tv_sure;

    public interface OnTextClickListener {
        /**
         * content: the label of the chosen way, select: "mobile" or "email", codes: the code typed.
         */
        void textClick(String content, String select, String codes);

        void sendMobile(TextView tv_send);

        void sendEmail(TextView tv_send);
    }

    public SafeVerifyDialog(Context context, ArrayList<String> types) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_safe_verify);
        getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.85),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        RadioGroup rg_type = findViewById(R.id.rg_type);
        rb_mobile = findViewById(R.id.rb_mobile);
        rb_email = findViewById(R.id.rb_email);
        et_code = findViewById(R.id.et_code);
        tv_send = findViewById(R.id.tv_send);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_sure = findViewById(R.id.tv_sure);

        // Examples: ["1"] shows and checks email only. ["2","1"] or ["1","2"] shows both and
        // checks mobile. null or an empty list shows and checks mobile.
        boolean mobile = types != null && types.contains(TYPE_MOBILE);
        boolean email = types != null && types.contains(TYPE_EMAIL);
        if (!mobile && !email) {
            mobile = true;
        }
        rb_mobile.setVisibility(mobile ? View.VISIBLE : View.GONE);
        rb_email.setVisibility(email ? View.VISIBLE : View.GONE);
        // The check follows the visibility choice, so the checked button is always a shown one.
        rg_type.check(mobile ? R.id.rb_mobile : R.id.rb_email);
        // Cancel only dismisses. The listener is not told.
        tv_cancel.setOnClickListener(v -> dismiss());
    }

    public void showDialog(OnTextClickListener listener) {
        // Listeners set here replace those of any earlier showDialog call. Send follows whichever
        // button is checked at tap time.
        tv_send.setOnClickListener(v -> {
            if (rb_mobile.isChecked()) {
                listener.sendMobile(tv_send);
            } else {
                listener.sendEmail(tv_send);
            }
        });
        tv_sure.setOnClickListener(v -> {
            // Trimmed first, so a code of only spaces counts as empty. Then a toast shows and the
            // dialog stays open.
            String codes = et_code.getText().toString().trim();
            if (TextUtils.isEmpty(codes)) {
                ToastUtils.toastShort(getContext().getString(R.string.ui_safe_verify_hint));
                return;
            }
            boolean isMobile = rb_mobile.isChecked();
            // content is the label text of the checked button as shown.
            String content = (isMobile ? rb_mobile : rb_email).getText().toString();
            // The dialog is closed before the listener runs, so any check of the code happens
            // after it is gone.
            dismiss();
            listener.textClick(content, isMobile ? "mobile" : "email", codes);
        });
        show();
    }
}
