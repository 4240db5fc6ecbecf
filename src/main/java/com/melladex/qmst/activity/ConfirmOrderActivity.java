/*
 * Confirms a mall order: BaseActivity inflates getLayoutId, initView puts the product_id extra
 * into tv_type, and the back image finishes the screen. tv_type and iv_confirm_order_back must
 * already be bound when initView and initListener run.
 */
package com.melladex.qmst.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melladex.qmst.R;
import com.melladex.qmst.bbsc.activity.BaseActivity;
import com.melladex.qmst.view.MaxRecyclerView;

/**
 * Confirms an order of the mall; shows the product its extras name.
 */
public class ConfirmOrderActivity extends BaseActivity {

    ImageView iv_confirm_order_back;
    TextView tv_order_to_name, tv_order_to_phone, tv_price_sum, tv_order_address_title, tv_confirm_order_price,
            tv_shop_cart_submit, tv_confirm_order_price_title, tv_type, selete_pay_tv;
    MaxRecyclerView recycle_confirm_order;
    RelativeLayout rlAddress, rl_all;
    LinearLayout llAddress, selete_pay_ll;

    @Override
    public int getLayoutId() {
        return R.layout.activity_confirm_order;
    }

    @Override
    public void initView() {
        // A missing product_id shows as null after the label.
        tv_type.setText("商品编号：" + getIntent().getStringExtra("product_id"));
    }

    @Override
    public void initListener() {
        iv_confirm_order_back.setOnClickListener(v -> finish());
    }

    @Override
    public void initData() {
    }
}
