package com.melladex.qmst.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.melladex.qmst.R;

/**
 * Asks the user to confirm: a title, a message, a confirm and a cancel button.
 */
public class WarnDialog extends Dialog {
    private final TextView tv_sure;

    public WarnDialog(Context context, String title, String msg, String ok, String cancel) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // This reuses the authorization layout, which must carry tv_title, tv_content, tv_sure and
        // tv_cancel. Unlike AuthorizationDialog, back and outside taps still close it.
        setContentView(R.layout.dialog_authorization);
        getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.85),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_content)).setText(msg);
        tv_sure = findViewById(R.id.tv_sure);
        tv_sure.setText(ok);
        TextView tv_cancel = findViewById(R.id.tv_cancel);
        tv_cancel.setText(cancel);
        tv_cancel.setOnClickListener(v -> dismiss());
    }

    /** Shows the dialog; the callback runs when the user confirms. */
    public void showDialog(View.OnClickListener callback) {
        // Confirm does not dismiss; the callback must.
        tv_sure.setOnClickListener(callback);
        show();
    }
}
