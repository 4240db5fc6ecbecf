/*
 * Shows a mall product screen that BaseActivity builds from getLayoutId, then fills three text
 * lines from the extras product_id, from and mall_type, and makes the back layout finish the
 * screen. The view fields are not assigned in this class, but initView and initListener
 * dereference tv_commodity_info_title, tv_content1, tv_content2 and layout_back, so those must be
 * bound before these run.
 */
package com.melladex.qmst.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meiko.banner.banner.HBanner;
import com.melladex.qmst.R;
import com.melladex.qmst.bbsc.activity.BaseActivity;
import com.melladex.qmst.utils.RegularListView;
import com.melladex.qmst.view.ratingbar.BaseRatingBar;

/**
 * A product of the mall; shows what its extras carry (product_id, from, mall_type).
 */
public class CommodityDetailActivity extends BaseActivity {

    ImageView ivShop, ivCar, ivService, iv_notic, ivImage, ivLeft, ivRight, mallIvBack, ivSj,
            ivItemGoodCommentUserAvatar, iv_save, welfare_heare;
    TextView tvShop, tvCar, tvService, tvName, tvCout, tvSj, tvSjs, tvShare, tvXl, tvKc, tv_commodity_info_title,
            tv_commodity_info_market_price, tv_commodity_info_price, tv_commodity_info_courier, tv_content1,
            tv_content2, tv_content3, tv_content4, tv_item_consume_push_comments, tv_item_consume_push_comments_scale,
            tv_save, tv_shop_cart_submit, tv_add_cart, tv_commodity_comments_name, tv_commodity_comments_msg,
            tvMinBugNum, shangpin_canshu_tv, text_comm, welfare_name, welfare_name1;
    RelativeLayout rlCar, llCommodityComments, titleLayout, layout_service, layout_save, layout_shop,
            ll_evaluate_view_notice, relative_shop;
    LinearLayout headerCommodityDetailBottomLayout, llMoney, llBrank, topLayout, llSj, layout_back, ll_evaluate_view,
            ll_no_evaluate, layout_share_product, layout_car2, line_comm;
    FrameLayout flLine;
    WebView webView;
    HBanner banner;
    BaseRatingBar rb_evaluate;
    RecyclerView recyclerViewImages;
    View line;
    RegularListView list_info;

    @Override
    public int getLayoutId() {
        return R.layout.activity_commodity_detail;
    }

    @Override
    public void initView() {
        // A missing extra gives null, which string concatenation prints as the word null after the
        // label.
        tv_commodity_info_title.setText("商品编号：" + getIntent().getStringExtra("product_id"));
        tv_content1.setText("来源：" + getIntent().getStringExtra("from"));
        tv_content2.setText("商城：" + getIntent().getStringExtra("mall_type"));
    }

    @Override
    public void initListener() {
        // Back only finishes; no result is set for the caller.
        layout_back.setOnClickListener(v -> finish());
    }

    @Override
    public void initData() {
    }
}
