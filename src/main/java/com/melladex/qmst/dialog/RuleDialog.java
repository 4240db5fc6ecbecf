/*
 * Plain text dialog. The constructor builds an untitled window 85% of the screen wide and fills in
 * the title, body and a single button that dismisses it. No state is kept after construction.
 */
package com.melladex.qmst.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.melladex.qmst.R;

/**
 * Shows a title, a scrolling text and one button that closes the dialog. Built hidden: call show().
 */
public class RuleDialog extends Dialog {

    public RuleDialog(Context context, String title, String text, String button) {
        super(context);
        // This must come before setContentView, because window features can't be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rule);
        // Example: a 1080 px wide screen gives 918 px. The height wraps the content.
        getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.85),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_content = findViewById(R.id.tv_content);
        TextView tv_but = findViewById(R.id.tv_but);
        tv_title.setText(title);
        tv_content.setText(text);
        tv_but.setText(button);
        tv_but.setOnClickListener(v -> dismiss());
    }
}
