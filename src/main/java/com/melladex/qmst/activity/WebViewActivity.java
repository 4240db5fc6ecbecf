/*
 * Shows either a web page or a string of HTML in a WebView under a title bar, with the link, title
 * and HTML flag passed in as intent extras by the static openers. onCreate reads the extras first
 * and then builds the view in initData, which applies the settings, starts the load and installs
 * the clients. After each page finishes, the client records whether the history can go back, which
 * drives the back key, and passes the stored token to the page's getToken function if the page is
 * on the starting host. Scripts can call the "android" bridge to reload the store with a fresh
 * token or to open OutsideActivity.
 */
package com.melladex.qmst.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.melladex.qmst.R;
import com.melladex.qmst.activity.base.BaseActivity;
import com.melladex.qmst.model.StoreTokenModel;
import com.melladex.qmst.mvp.activity.OutsideActivity;
import com.melladex.qmst.net.CommonCallBack;
import com.melladex.qmst.net.OkGoHttpUtils;
import com.melladex.qmst.net.UrlConstant;
import com.melladex.qmst.utils.AlipayUtil;
import com.melladex.qmst.utils.SpUtils;
import com.melladex.qmst.utils.Utils;
import com.melladex.qmst.view.VivoWebView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebViewActivity extends BaseActivity{

    public static final String WEBURL = "weburl";
    public static final String WEBTITLE = "webtitle";
    private VivoWebView web;
    /**
     * Refreshed from canGoBack after every finished page; while true, the back key walks the page
     * history instead of closing the screen.
     */
    private boolean isBack = false;
    /**
     * Captured in onPause and reloaded when a "refresh_web" event arrives, so a refresh returns to
     * the page that was showing when the screen was left.
     */
    private String currentUrl = "";

    private String link;
    private String title;
    /**
     * When true, link holds HTML markup to render rather than a URL to fetch.
     */
    private boolean isHtml;

    /**
     * Puts no "isHtml" extra, so getIntentValue falls back to false and link is loaded as a URL.
     */
    public static void openActivityForValue(Context context, String link, String title){
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("link", link);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    public static void openActivityForValue(Context context, String link, String title, boolean isHtml){
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("link", link);
        intent.putExtra("title", title);
        intent.putExtra("isHtml", isHtml);
        context.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(String eventKey){
        // Any other string event is ignored.
        if ("refresh_web".equals(eventKey)) {
            web.loadUrl(currentUrl);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With history available, the back key steps back one page, and every key in this state
        // returns false without reaching super.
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
        // onPause中保存当前的url
        currentUrl = web.getUrl();
    }

    /**
     * Must run before initData, which reads link, title and isHtml.
     */
    protected void getIntentValue() {
        Intent intent = getIntent();
        link = intent.getStringExtra("link");
        title = intent.getStringExtra("title");
        isHtml = intent.getBooleanExtra("isHtml", false);
    }

    protected void initData() {
        // Pushes the content below the status bar by its height.
        findViewById(R.id.fl_content).setPadding(0, Utils.getStatusHeight(), 0, 0);
        findViewById(R.id.iv_back).setOnClickListener(v -> finishActivity());
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        web = findViewById(R.id.web);
        //设置js作用与id
        web.addJavascriptInterface(new JsInterface(), "android");
        //去掉滚动条
        web.setVerticalScrollBarEnabled(false);
        web.setHorizontalScrollBarEnabled(false);

        web.setWebChromeClient(new WebChromeClient());
        initWebSettings();
        // Markup loaded with a null base URL is reported as about:blank, which is the only URL
        // isOpenedHost accepts in HTML mode.
        if(isHtml){
            web.loadDataWithBaseURL(null, link, "text/html", "utf-8",null);
        }else{
            web.loadUrl(link);
        }
        // The client is installed after the load call on the same thread, so it handles the
        // callbacks for that first page too.
        web.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                isBack = view.canGoBack();
                //页面加载完成时调用js方法将token写入html
                /**
                 * 调用html页面中定义的这个getToken方法，即可将token值写入html中
                 */
                if (!isOpenedHost(url)) {
                    // Pages on any other host get no token.
                    return;
                }
                // The token is placed inside a quoted JavaScript call to getToken, and the value
                // the script returns is ignored.
                web.evaluateJavascript("javascript:getToken('"+ SpUtils.getToken()+"')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        //此处为 js 返回的结果
                    }
                });
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                //证书无效时拒绝加载
                handler.cancel();
            }

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Alipay URLs go to AlipayUtil and this screen closes; returning true stops the
                // WebView from loading them itself.
                if (AlipayUtil.isAlipay(url)) {
                    AlipayUtil.goAlipays(WebViewActivity.this, url);
                    finishActivity();
                    return true;
                }
                // Every other URL is loaded in this same WebView instead of being passed to
                // another app.
                view.loadUrl(url);
                return true;
            }
        });
    }

    /**
     * Compares hosts ignoring case; for example, a link host of "Shop.Host" matches a page on
     * "shop.host". A page with no host gives a null pageHost, which never matches.
     */
    private boolean isOpenedHost(String url) {
        if (url == null) return false;
        if (isHtml) return "about:blank".equals(url);
        if (link == null) return false;
        String linkHost = Uri.parse(link).getHost();
        String pageHost = Uri.parse(url).getHost();
        // A link with a missing or empty host never matches, so such a link never receives the
        // token.
        return linkHost != null && !linkHost.isEmpty() && linkHost.equalsIgnoreCase(pageHost);
    }

    /**
     * Called from initData before the first load, so the first page already uses these settings.
     */
    private void initWebSettings() {
        WebSettings settings = web.getSettings();
        if (settings == null) return;
        settings.setTextZoom(100);
        //启用js
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBlockNetworkImage(false);       //恢复网络图片资源
        settings.setDomStorageEnabled(false);       //默认不使用
        settings.setDatabaseEnabled(true);          //数据库缓
        // Images load automatically only on API 19 and above.
        settings.setLoadsImagesAutomatically(Build.VERSION.SDK_INT >= 19);  //支持自动加载图片
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);                    //cache模式设置为默认
        settings.setAppCacheEnabled(true);
        settings.setSavePassword(false);                                    //取消保存用户名和密码
        settings.setSupportZoom(true);
        settings.setUserAgentString("");            //userAgent设置为空，使用默认的userAgent
        settings.setAllowFileAccess(true);                      //设置允许访问文件数据
        settings.setAllowFileAccessFromFileURLs(false);         //设置在file域下的Javascript是否可以访问另外的file域的内容，默认false
        settings.setAllowUniversalAccessFromFileURLs(false);    //设置在file域下的Javascript是否可以访问另外的所有域的内容，默认false
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout has to be set before initData looks up views, and the extras have to be read
        // before initData uses them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        setWhiteStatusBar(true);
        getIntentValue();
        initData();
    }

    /**
     * Page scripts call these methods through the "android" name registered in initData.
     */
    public class JsInterface {

        @JavascriptInterface
        public void refreshToken(){
            // Asks the server for a store token and, on success, loads STORE_URL with the token
            // appended; nothing happens here if the request fails.
            OkGoHttpUtils.post(UrlConstant.URL_MAIN_BASE + UrlConstant.STORE_TOKEN)
                    .execute(new CommonCallBack<StoreTokenModel>() {
                        @Override
                        public void onSuccess(StoreTokenModel storeTokenModel) {
                            String storeUrl = UrlConstant.STORE_URL + storeTokenModel.getData().getToken();
                            web.loadUrl(storeUrl);
                        }
                    });
        }

        @JavascriptInterface
        public void startPayActivity() {
            OutsideActivity.openActivityForValue(WebViewActivity.this);
        }
    }
}
