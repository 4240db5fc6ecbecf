/*
 * Shows a screen of payment shortcuts and opens each one in a web page, or for refuelling, opens a
 * page only after a server call. initData looks up the views by id, sets a white title bar and
 * title text, and attaches the click handlers. Every payment handler except refuelling starts
 * BaseWebViewActivity with a fixed URL in the "url" extra. The refuelling handler posts to the
 * server and, on success, starts WebPageNavigationActivity with a "code" extra taken from the
 * reply.
 */
package com.melladex.qmst.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melladex.qmst.R;
import com.melladex.qmst.activity.base.BaseWebViewActivity;
import com.melladex.qmst.model.RefuelingModel;
import com.melladex.qmst.mvp.base.BaseActivity;
import com.melladex.qmst.mvp.contract.IContract;
import com.melladex.qmst.mvp.presenter.BasePresenter;
import com.melladex.qmst.mvp.presenter.IMainPresenter;
import com.melladex.qmst.net.CommonCallBack;
import com.melladex.qmst.net.OkGoHttpUtils;
import com.melladex.qmst.net.UrlConstant;

public class ConvenientLifeActivity extends BaseActivity {
    private ImageView ivBack;
    private TextView tvTitle;
    private RelativeLayout titleBar;
    private LinearLayout rlElectricityPay,rlPhonePay,rlJiayou,rlMTPay;
    private TextView tvTypeOnePayBtn,tvTypeTwoPayBtn;
    /**
     * mElectricityUrl and mPhoneUrl differ only in the final tp parameter (2 and 1), and both are
     * passed unchanged as the "url" extra.
     */
    private String mElectricityUrl = "http://api.xiaogaokeji.com/portal/recharge/link.html?mid=YOUR_MERCHANT_ID&date=20211223112732&tk=YOUR_TOKEN&tp=2";
    private String mPhoneUrl = "http://api.xiaogaokeji.com/portal/recharge/link.html?mid=YOUR_MERCHANT_ID&date=20211223112732&tk=YOUR_TOKEN&tp=1";
    private String mMTUrl = "https://click.meituan.com/t?t=1&c=2&p=YOUR_PROMOTION_ID";
    /**
     * Finds every view by id before wiring its listener, so the layout from getLayout must contain
     * each id used here.
     */
    @Override
    protected void initData() {
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        rlElectricityPay = findViewById(R.id.rlElectricityPay);
        rlPhonePay = findViewById(R.id.rlPhonePay);
        rlJiayou = findViewById(R.id.rlJiayou);
        tvTypeOnePayBtn = findViewById(R.id.tvTypeOnePayBtn);
        tvTypeTwoPayBtn = findViewById(R.id.tvTypeTwoPayBtn);
        rlMTPay = findViewById(R.id.rlMTPay);
        titleBar = findViewById(R.id.titleBar);
        // Sets the title bar background to white in code, which overrides any background the
        // layout gives it.
        titleBar.setBackgroundColor(Color.WHITE);
        tvTitle.setText("惠民窗口");

        ivBack.setOnClickListener(view -> {
            finish();
        });

        // Each click builds a fresh intent and passes the electricity link under the "url" key.
        rlElectricityPay.setOnClickListener(view -> {
            //电费
            Intent intent = new Intent(this, BaseWebViewActivity.class);
            intent.putExtra("url",mElectricityUrl);
            startActivity(intent);
        });
        rlPhonePay.setOnClickListener(view -> {
            //手机费
            Intent intent = new Intent(this, BaseWebViewActivity.class);
            intent.putExtra("url",mPhoneUrl);
            startActivity(intent);
        });
        // Written as an anonymous class, so the intent's context has to be named as
        // ConvenientLifeActivity.this rather than this.
        rlMTPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ConvenientLifeActivity.this, BaseWebViewActivity.class);
                intent.putExtra("url",mMTUrl);
                startActivity(intent);
            }
        });
        // Opens the same page as the electricity row, giving that page two entry points.
        tvTypeOnePayBtn.setOnClickListener(view -> {
            Intent intent = new Intent(this, BaseWebViewActivity.class);
            intent.putExtra("url",mElectricityUrl);
            startActivity(intent);
        });

        // Opens the same page as the phone row.
        tvTypeTwoPayBtn.setOnClickListener(view -> {
            //手机费
            Intent intent = new Intent(this, BaseWebViewActivity.class);
            intent.putExtra("url",mPhoneUrl);
            startActivity(intent);
        });
        rlJiayou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posts to the base URL plus the refuelling path, with no parameters added here.
                // Only onSuccess is overridden, so this handler starts the page only when the
                // callback reports success.
                OkGoHttpUtils.post(UrlConstant.URL_MAIN_BASE + UrlConstant.JIA_YOU_PARAMS)
                        .execute(new CommonCallBack<RefuelingModel>() {
                            @Override
                            public void onSuccess(RefuelingModel model) {
                                Intent intent = new Intent(ConvenientLifeActivity.this, WebPageNavigationActivity.class);
                                // Passes the result of the first entry in the reply's data list as
                                // the "code" extra; any later entries are ignored.
                                intent.putExtra("code",model.getData().get(0).getResult());
                                startActivity(intent);
                            }
                        });
            }
        });
    }

    @Override
    public void onSuccess(Object response) {

    }

    @Override
    public void onError(String errorMsg) {

    }
    @Override
    protected BasePresenter<IContract.IView> initPresenter() {
        // Returns a new IMainPresenter. The refuelling request above calls OkGoHttpUtils directly
        // rather than going through this presenter.
        return new IMainPresenter();
    }

    @Override
    protected int getLayout() {
        // The layout every findViewById call in initData searches.
        return R.layout.activity_convenient_life;
    }
}
