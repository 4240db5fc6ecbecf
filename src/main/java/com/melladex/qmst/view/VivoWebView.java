/*
 * Gives a WebView that layouts can name and inflate; each of the three constructors passes
 * straight to WebView and nothing else is added.
 */
package com.melladex.qmst.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class VivoWebView extends WebView {

    public VivoWebView(Context context) {
        super(context);
    }

    public VivoWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VivoWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
