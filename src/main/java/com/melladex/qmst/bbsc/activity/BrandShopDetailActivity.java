/*
 * Shop detail screen with a back button, a fixed title, and a line giving the shop number from the
 * "id" string extra. A missing extra shows as "null" after the label.
 */
package com.melladex.qmst.bbsc.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.melladex.qmst.R;
import com.melladex.qmst.activity.base.BaseActivity;

/**
 * A shop of the mall, named by extra "id".
 */
public class BrandShopDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_shop_detail);
        findViewById(R.id.iv_back).setOnClickListener(v -> finishActivity());
        ((TextView) findViewById(R.id.tv_title)).setText("店铺详情");
        ((TextView) findViewById(R.id.tv_content)).setText("店铺编号：" + getIntent().getStringExtra("id"));
    }
}
