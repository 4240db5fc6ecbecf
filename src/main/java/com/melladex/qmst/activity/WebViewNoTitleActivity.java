/*
 * Shows a single URL full screen in an X5WebView with no title bar, with the link passed in as the
 * only intent extra. The back key uses the history flag updated after every finished page, and
 * Alipay links are handed off while all other links stay in the view. The "android" bridge lets a
 * script refresh the store token once per screen, close the screen or open OutsideActivity. A
 * TokenInvalidEvent with code 1 opens the prompt dialog.
 */
package com.melladex.qmst.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;

import com.melladex.qmst.R;
import com.melladex.qmst.activity.base.BaseActivity;
import com.melladex.qmst.bbsc.widgets.X5WebView;
import com.melladex.qmst.event.TokenInvalidEvent;
import com.melladex.qmst.model.StoreTokenModel;
import com.melladex.qmst.mvp.activity.OutsideActivity;
import com.melladex.qmst.net.CommonCallBack;
import com.melladex.qmst.net.OkGoHttpUtils;
import com.melladex.qmst.net.UrlConstant;
import com.melladex.qmst.utils.AlipayUtil;
import com.melladex.qmst.utils.Utils;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebViewNoTitleActivity extends BaseActivity{
    private X5WebView web;
    private boolean isBack = false;
    /**
     * Set after the first successful token fetch; later refreshToken calls do nothing, so the
     * store reloads with a token at most once per screen.
     */
    private boolean isRefresh = false;

    private String link;

    public static void openActivityForValue(Context context, String link){
        Intent intent = new Intent(context, WebViewNoTitleActivity.class);
        intent.putExtra("link", link);
        context.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same back-key rule as the titled screen: step back through history while possible,
        // otherwise close.
        if(isBack){
            if(keyCode == KeyEvent.KEYCODE_BACK){
                web.goBack();
            }
            return false;
        }else if(keyCode == KeyEvent.KEYCODE_BACK){
            finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    protected void getIntentValue() {
        Intent intent = getIntent();
        link = intent.getStringExtra("link");
    }

    protected void initData() {
        web = findViewById(R.id.web);
        // The padding is applied to the web view itself, keeping the page below the status bar.
        web.setPadding(0, Utils.getStatusHeight(), 0, 0);
        //设置js作用与id
        web.addJavascriptInterface(new JsInterface(), "android");
        //去掉滚动条
        web.setVerticalScrollBarEnabled(false);
        web.setHorizontalScrollBarEnabled(false);
        web.setWebChromeClient(new WebChromeClient());
        web.loadUrl(link);
        web.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Kept up to date after every finished page for onKeyDown.
                isBack = view.canGoBack();
            }

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Alipay links leave the app through AlipayUtil and close this screen; returning
                // true keeps the WebView from loading them.
                if (AlipayUtil.isAlipay(url)) {
                    AlipayUtil.goAlipays(WebViewNoTitleActivity.this, url);
                    finishActivity();
                    return true;
                }
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(TokenInvalidEvent tokenInvalidEvent){
        // A null event or any code other than 1 is ignored.
        if (tokenInvalidEvent != null && tokenInvalidEvent.getCode() == 1) {
            showPromptDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_no_title);
        setWhiteStatusBar(true);
        getIntentValue();
        initData();
    }

    public class JsInterface {
        @JavascriptInterface
        public void refreshToken(){
            // Skips the request once a token has already been applied.
            if(!isRefresh){
                OkGoHttpUtils.post(UrlConstant.URL_MAIN_BASE + UrlConstant.STORE_TOKEN)
                        .execute(new CommonCallBack<StoreTokenModel>() {
                            @Override
                            public void onSuccess(StoreTokenModel storeTokenModel) {
                                isRefresh = true;
                                //商城token只拼在商城自己的页面上，别的页面换成商城首页
                                String page = web.getUrl();
                                // storeHome is STORE_URL cut at its first '#', so STORE_URL has to
                                // contain '#', because otherwise indexOf returns -1 and substring
                                // throws.
                                String storeHome = UrlConstant.STORE_URL.substring(0, UrlConstant.STORE_URL.indexOf('#'));
                                // If the current page starts with storeHome, the token is appended
                                // to that page's URL; otherwise STORE_URL plus the token is used.
                                // For example, with STORE_URL "S#/h?t=" and page "S#/cart?t=", the
                                // result is "S#/cart?t=" followed by the token.
                                String storeUrl = (page != null && page.startsWith(storeHome) ? page : UrlConstant.STORE_URL)
                                        + storeTokenModel.getData().getToken();
                                web.loadUrl(storeUrl);
                                //延迟刷新
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        web.reload();
                                    }
                                }, 500);
                            }
                        });
            }
        }

        @JavascriptInterface
        public void finishActivity(){
            WebViewNoTitleActivity.this.finish();
        }

        @JavascriptInterface
        public void startPayActivity() {
            OutsideActivity.openActivityForValue(WebViewNoTitleActivity.this);
        }
    }
}
