/*
 * Lets the user pick or type a top-up amount and pays it through the Alipay SDK. The shared field
 * num holds the chosen amount as text. The three preset tiles set it to 10, 50 or 100, the input
 * box's watcher trims typed text to a valid amount and copies it in, and setBg highlights
 * whichever tile matches. The pay button posts num, scaled by 100, to the recharge endpoint. The
 * returned html order string goes to aliPay, which runs the blocking pay call on a worker thread
 * and posts the result to mHandler on the main thread, where status "9000" broadcasts a refresh
 * and closes the screen.
 */
package com.melladex.qmst.mvp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.melladex.qmst.R;
import com.melladex.qmst.model.OutSideZfbModel;
import com.melladex.qmst.model.PayResult;
import com.melladex.qmst.mvp.base.BaseActivity;
import com.melladex.qmst.mvp.contract.IContract;
import com.melladex.qmst.mvp.presenter.BasePresenter;
import com.melladex.qmst.mvp.presenter.IMainPresenter;
import com.melladex.qmst.net.CommonCallBack;
import com.melladex.qmst.net.OkGoHttpUtils;
import com.melladex.qmst.net.UrlConstant;
import com.melladex.qmst.utils.DoubleUtils;
import com.melladex.qmst.utils.ToastUtils;
import com.melladex.qmst.utils.Utils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 充值页面
 */
public class OutsideActivity extends BaseActivity {

    private EditText et_num;
    private TextView tv_1, tv_2, tv_3;
    private TextView tv_price;
    private TextView tv_but;
    /**
     * Amount held as entered text, not as a number. It starts at "10" so the first tile is
     * highlighted, and that amount is sent if the user changes nothing.
     */
    private String num = "10";
    private boolean flag;
    private int typetag = 2;
    private final int ENV_PRODUCT = 3;
    private int mCurrentEnvironment = 3;

    @Override
    protected void initData() {

        Log.i("AA", "bao:" + getPackageName());

        initView();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_outside;
    }

    @Override
    protected BasePresenter<IContract.IView> initPresenter() {
        return new IMainPresenter();
    }

    @Override
    public void onSuccess(Object data) {

    }

    @Override
    public void onError(String msg) {

    }

    /**
     * Launches the screen from any Context; no extras are passed.
     */
    public static void openActivityForValue(Context mContext) {
        Intent intent = new Intent(mContext, OutsideActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        TextView tv_title = findViewById(R.id.tv_title);
        ImageView iv_back = findViewById(R.id.iv_back);
        FrameLayout frameLayout = findViewById(R.id.fl_content);
        tv_title.setText("充值");
        iv_back.setOnClickListener(v -> {
            finish();
        });
        // Top padding equal to the status bar height keeps the content below the status bar.
        frameLayout.setPadding(0, Utils.getStatusHeight(), 0, 0);
        tv_1 = findViewById(R.id.tv_1);
        tv_2 = findViewById(R.id.tv_2);
        tv_3 = findViewById(R.id.tv_3);

        tv_price = findViewById(R.id.tv_price);
        tv_but = findViewById(R.id.tv_but);
        et_num = findViewById(R.id.et_num);
        // Called once here so the default "10" tile is highlighted before any input.
        setBg();

        et_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trims the text as it changes. With more than one dot the text is cut at the last
                // dot, so "1.2.3" becomes "1.2". With one dot and more than two digits after it,
                // the extra digits are cut, so "12.345" becomes "12.34". A leading dot clears the
                // box. Each setText re-enters this watcher, and the corrected text passes through
                // unchanged, which ends the loop.
                String contents = s.toString();
                if (contents.length() > 0) {
                    int dotPos = contents.indexOf(".");
                    int dotPos1 = contents.lastIndexOf(".");

                    if (dotPos > 0) {
                        if (dotPos != dotPos1) {
                            String str = s.toString().substring(0, dotPos1);
                            et_num.setText(str);
                            et_num.setSelection(str.length());
                        } else {
                            if (dotPos == dotPos1 && contents.length() - dotPos > 3) {
                                String ss = contents.substring(0, dotPos + 3);
                                et_num.setText(ss);
                                et_num.setSelection(ss.length());
                            }
                        }
                    } else {
                        if (dotPos == 0) {
                            et_num.setText("");
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An emptied box falls back to the "10" default; otherwise num takes the typed
                // text. setBg then highlights a tile only on an exact string match, so "50" lights
                // the second tile but "50.0" lights none.
                if (TextUtils.isEmpty(editable)) {
                    num = "10";
                } else {
                    num = et_num.getText().toString();
                }
                setBg();
            }
        });

        tv_1.setOnClickListener(v -> {
            num = "10";
            setBg();
        });

        tv_2.setOnClickListener(v -> {
            num = "50";
            setBg();
        });

        tv_3.setOnClickListener(v -> {
            num = "100";
            setBg();
        });

        tv_but.setOnClickListener(v -> {
            sendData();
        });
    }


    private void sendData() {
        // The amount is multiplied by 100 through DoubleUtils before sending, so "12.5" goes out
        // as 1250.0; type and coin_id are fixed at 1 and 2. The response's html field is the order
        // string handed to aliPay.
        OkGoHttpUtils.post(UrlConstant.URL_MAIN_BASE + UrlConstant.ChongZhi_url)
                .params("type", 1, new boolean[0])
                .params("coin_id", 2, new boolean[0])
                .params("num", DoubleUtils.mul(Double.valueOf(num), 100.0).doubleValue(), new boolean[0])
                .execute(new CommonCallBack<OutSideZfbModel>() {
                    @Override
                    public void onSuccess(OutSideZfbModel model) {
                        String html = model.getData().getHtml();
                        aliPay(html);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        Log.i("TAG00", "错误：" + throwable);
                    }
                });
    }

    private Activity mActivity = null;
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;


    private void aliPay(final String html) {
        // The result map is wrapped in a SDK_PAY_FLAG message so that mHandler, not this worker
        // thread, updates views and finishes the activity.
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(OutsideActivity.this);
            Map<String, String> result = alipay.payV2(html, true);
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * The handler is created while the activity is constructed on the main thread, so
     * handleMessage runs there and may touch views and call finish.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastUtils.toastShort("支付成功");
                        // On success the "refresh_web" string is posted to the default EventBus
                        // for its subscribers, the input box is cleared and the screen closes. Any
                        // other status only shows a failure toast.
                        EventBus.getDefault().post("refresh_web");
                        et_num.setText("");

                        finish();

                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        ToastUtils.toastShort("支付失败");
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    break;
                }


                default:
                    break;
            }
        }
    };


    /**
     * Exactly one tile is highlighted when num equals "10", "50" or "100" as a string, and none
     * otherwise. In every branch tv_price ends up showing num as typed.
     */
    private void setBg() {
        if ("10".equals(num)) {
            tv_1.setBackgroundResource(R.drawable.shape_frame_item_bg);
            tv_2.setBackgroundResource(R.drawable.shape_f5f5f5_px15);
            tv_3.setBackgroundResource(R.drawable.shape_f5f5f5_px15);
            tv_1.setTextColor(Utils.getColor(R.color.color_FE4A43));
            tv_2.setTextColor(Utils.getColor(R.color.color_black));
            tv_3.setTextColor(Utils.getColor(R.color.color_black));

        } else if ("50".equals(num)) {
            tv_2.setBackgroundResource(R.drawable.shape_frame_item_bg);
            tv_1.setBackgroundResource(R.drawable.shape_f5f5f5_px15);
            tv_3.setBackgroundResource(R.drawable.shape_f5f5f5_px15);
            tv_2.setTextColor(Utils.getColor(R.color.color_FE4A43));
            tv_1.setTextColor(Utils.getColor(R.color.color_black));
            tv_3.setTextColor(Utils.getColor(R.color.color_black));
        } else if ("100".equals(num)) {
            tv_3.setBackgroundResource(R.drawable.shape_frame_item_bg);
            tv_1.setBackgroundResource(R.drawable.shape_f5f5f5_px15);
            tv_2.setBackgroundResource(R.drawable.shape_f5f5f5_px15);
            tv_3.setTextColor(Utils.getColor(R.color.color_FE4A43));
            tv_1.setTextColor(Utils.getColor(R.color.color_black));
            tv_2.setTextColor(Utils.getColor(R.color.color_black));
        } else {
            tv_1.setBackgroundResource(R.drawable.shape_f5f5f5_px15);
            tv_2.setBackgroundResource(R.drawable.shape_f5f5f5_px15);
            tv_3.setBackgroundResource(R.drawable.shape_f5f5f5_px15);
            tv_1.setTextColor(Utils.getColor(R.color.color_black));
            tv_2.setTextColor(Utils.getColor(R.color.color_black));
            tv_3.setTextColor(Utils.getColor(R.color.color_black));
        }
        tv_price.setText(num + "");
    }

    private void payAliPayMiniPro(String html) {
        UnifyPayRequest request = new UnifyPayRequest();
        request.payChannel = "04";

        request.payData = html;

        UnifyPayPlugin.getInstance(this).sendPayRequest(request);
        finish();
    }


}
