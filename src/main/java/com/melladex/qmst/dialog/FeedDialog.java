package com.melladex.qmst.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.melladex.qmst.R;

/**
 * Asks for a text (e.g. a reason): a title, an input with its hint, a confirm and a cancel button.
 */
public class FeedDialog extends Dialog {

    public interface Callback {
        void onText(String text);
    }

    private final EditText et_content;
    private final TextView tv_sure;

    public FeedDialog(Context context, String title, String hint) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_feed);
        // 85% of the screen width; the height wraps the content.
        getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.85),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        et_content = findViewById(R.id.et_content);
        et_content.setHint(hint);
        tv_sure = findViewById(R.id.tv_sure);
        // Cancel only dismisses; the callback is never called.
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    /** Shows the dialog; the callback gets the typed text when the user confirms. */
    public void showDialog(Callback callback) {
        // The text is passed untrimmed and may be empty, and confirming does not dismiss, so the
        // callback decides when to close.
        tv_sure.setOnClickListener(v -> callback.onText(et_content.getText().toString()));
        show();
    }
}
