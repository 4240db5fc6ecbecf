// Stand-in for the geetest captcha SDK (com.geetest.sdk), not the real SDK.
package com.geetest.sdk.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.geetest.sdk.GT3GeetestUtils;

/**
 * The captcha's button: a plain box with a word; a click starts the captcha of its utils, and the
 * word then tells how it went.
 */
public class GT3GeetestButton extends TextView {

    public GT3GeetestButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("点击按钮进行验证");
        setTextColor(Color.rgb(0x1A, 0x3C, 0x8C));
        setBackgroundColor(Color.rgb(0xE8, 0xF0, 0xFE));
        setGravity(Gravity.CENTER);
        setMinHeight((int) (44 * getResources().getDisplayMetrics().density));
    }

    public void setGeetestUtils(GT3GeetestUtils utils) {
        setOnClickListener(v -> utils.buttonClicked(this));
    }
}
