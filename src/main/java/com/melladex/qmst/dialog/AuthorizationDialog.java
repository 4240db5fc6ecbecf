package com.melladex.qmst.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.melladex.qmst.R;
import com.melladex.qmst.utils.SpUtils;

/**
 * Asks whether the app named by the stored "csc_name" may sign in with the user's account.
 */
public class AuthorizationDialog extends Dialog {
    private final TextView tv_sure;
    private final TextView tv_cancel;

    public AuthorizationDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_authorization);
        // Back and outside taps are ignored, so the only ways out are the two buttons.
        setCancelable(false);
        // 85% of the screen width, e.g. 1080 pixels give 918; the height wraps the content.
        getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.85),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tv_content = findViewById(R.id.tv_content);
        tv_content.setText(context.getString(R.string.ui_authorization_content, SpUtils.get("csc_name")));
        tv_sure = findViewById(R.id.tv_sure);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(v -> dismiss());
    }

    /**
     * Shows the dialog; the listener runs when the user agrees.
     */
    public void show(View.OnClickListener listener) {
        tv_sure.setOnClickListener(listener);
        show();
    }

    /**
     * The listener runs when the user refuses.
     */
    public void cancel(View.OnClickListener listener) {
        // This replaces the dismissing listener set in the constructor, so the new listener must
        // dismiss the dialog itself.
        tv_cancel.setOnClickListener(listener);
    }
}
