/*
 * Wires each view field of CommodityDetailActivity to its widget in a view hierarchy, then
 * releases those references later. A constructor looks up each id under a root view, casts it to
 * the declared widget type and writes it straight into the activity's fields, so those fields
 * cannot be private. The stored target marks the binding as live. unbind clears the target and
 * every field, and a second unbind call fails. The fields assigned in the constructor and those
 * nulled in unbind must stay in step whenever a view is added or removed.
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

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melladex.qmst.R;
import com.melladex.qmst.utils.RegularListView;
import com.melladex.qmst.view.ratingbar.BaseRatingBar;
import com.meiko.banner.banner.HBanner;

/**
 * Implementing ButterKnife's Unbinder lets the owner keep this object only as an Unbinder and
 * release every binding through that one interface method.
 */
public class CommodityDetailActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity whose fields are filled. It is non-null from construction until unbind,
     * and unbind uses it to detect a repeated call.
     */
    private CommodityDetailActivity target;

    /**
     * Binds against the whole activity window, so the content view must already be set when this
     * runs, or the first required lookup fails.
     */
    public CommodityDetailActivity_ViewBinding(CommodityDetailActivity target) {
        // The decor view is the window's top-level view, so every id in the activity's layout is
        // reachable beneath it.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binds against any root view, but each lookup searches only beneath source, so source must
     * contain every id below. Lookups run in order, and the first missing or mistyped view throws;
     * target and the fields bound before it stay assigned.
     */
    public CommodityDetailActivity_ViewBinding(CommodityDetailActivity target, View source) {
        this.target = target;
        // Each call finds the view by id under source and casts it to the given class. If the view
        // is absent, it throws with the quoted field description in the message; for example, a
        // layout without R.id.iv_shop stops binding at this first line.
        target.ivShop = Utils.findRequiredViewAsType(source, R.id.iv_shop, "field 'ivShop'", ImageView.class);
        target.tvShop = Utils.findRequiredViewAsType(source, R.id.tv_shop, "field 'tvShop'", TextView.class);
        target.ivCar = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'ivCar'", ImageView.class);
        target.tvCar = Utils.findRequiredViewAsType(source, R.id.tv_car, "field 'tvCar'", TextView.class);
        target.rlCar = Utils.findRequiredViewAsType(source, R.id.rl_car, "field 'rlCar'", RelativeLayout.class);
        target.ivService = Utils.findRequiredViewAsType(source, R.id.iv_service, "field 'ivService'", ImageView.class);
        target.tvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tvService'", TextView.class);
        target.headerCommodityDetailBottomLayout = Utils.findRequiredViewAsType(source, R.id.header_commodity_detail_bottom_layout, "field 'headerCommodityDetailBottomLayout'", LinearLayout.class);
        target.iv_notic = Utils.findRequiredViewAsType(source, R.id.iv_notic, "field 'iv_notic'", ImageView.class);
        target.flLine = Utils.findRequiredViewAsType(source, R.id.fl_line, "field 'flLine'", FrameLayout.class);
        target.llMoney = Utils.findRequiredViewAsType(source, R.id.ll_money, "field 'llMoney'", LinearLayout.class);
        // The cast follows the class argument, not the field's ll prefix, so the widget with this
        // id must be a RelativeLayout or a subclass of it.
        target.llCommodityComments = Utils.findRequiredViewAsType(source, R.id.ll_commodity_comments, "field 'llCommodityComments'", RelativeLayout.class);
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvCout = Utils.findRequiredViewAsType(source, R.id.tv_cout, "field 'tvCout'", TextView.class);
        target.llBrank = Utils.findRequiredViewAsType(source, R.id.ll_brank, "field 'llBrank'", LinearLayout.class);
        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.mallIvBack = Utils.findRequiredViewAsType(source, R.id.mall_iv_back, "field 'mallIvBack'", ImageView.class);
        target.topLayout = Utils.findRequiredViewAsType(source, R.id.topLayout, "field 'topLayout'", LinearLayout.class);
        target.tvSj = Utils.findRequiredViewAsType(source, R.id.tv_sj, "field 'tvSj'", TextView.class);
        target.tvSjs = Utils.findRequiredViewAsType(source, R.id.tv_sjs, "field 'tvSjs'", TextView.class);
        target.ivSj = Utils.findRequiredViewAsType(source, R.id.iv_sj, "field 'ivSj'", ImageView.class);
        target.llSj = Utils.findRequiredViewAsType(source, R.id.ll_sj, "field 'llSj'", LinearLayout.class);
        target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
        target.tvXl = Utils.findRequiredViewAsType(source, R.id.tv_xl, "field 'tvXl'", TextView.class);
        target.tvKc = Utils.findRequiredViewAsType(source, R.id.tv_kc, "field 'tvKc'", TextView.class);
        target.ivItemGoodCommentUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_item_good_comment_user_avatar, "field 'ivItemGoodCommentUserAvatar'", ImageView.class);
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", RelativeLayout.class);
        target.layout_back = Utils.findRequiredViewAsType(source, R.id.layout_back, "field 'layout_back'", LinearLayout.class);
        target.tv_commodity_info_title = Utils.findRequiredViewAsType(source, R.id.tv_commodity_info_title, "field 'tv_commodity_info_title'", TextView.class);
        target.tv_commodity_info_market_price = Utils.findRequiredViewAsType(source, R.id.tv_commodity_info_market_price, "field 'tv_commodity_info_market_price'", TextView.class);
        target.tv_commodity_info_price = Utils.findRequiredViewAsType(source, R.id.tv_commodity_info_price, "field 'tv_commodity_info_price'", TextView.class);
        target.tv_commodity_info_courier = Utils.findRequiredViewAsType(source, R.id.tv_commodity_info_courier, "field 'tv_commodity_info_courier'", TextView.class);
        target.tv_content1 = Utils.findRequiredViewAsType(source, R.id.tv_content1, "field 'tv_content1'", TextView.class);
        target.tv_content2 = Utils.findRequiredViewAsType(source, R.id.tv_content2, "field 'tv_content2'", TextView.class);
        target.tv_content3 = Utils.findRequiredViewAsType(source, R.id.tv_content3, "field 'tv_content3'", TextView.class);
        target.tv_content4 = Utils.findRequiredViewAsType(source, R.id.tv_content4, "field 'tv_content4'", TextView.class);
        target.tv_item_consume_push_comments = Utils.findRequiredViewAsType(source, R.id.tv_item_consume_push_comments, "field 'tv_item_consume_push_comments'", TextView.class);
        target.tv_item_consume_push_comments_scale = Utils.findRequiredViewAsType(source, R.id.tv_item_consume_push_comments_scale, "field 'tv_item_consume_push_comments_scale'", TextView.class);
        // The field is named webView but the layout id is webView_commodity, so renaming either
        // side means changing this line too.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView_commodity, "field 'webView'", WebView.class);
        // Casts to the banner library's HBanner, so the layout element with this id must be that
        // class or a subclass.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", HBanner.class);
        target.layout_service = Utils.findRequiredViewAsType(source, R.id.layout_service, "field 'layout_service'", RelativeLayout.class);
        target.layout_save = Utils.findRequiredViewAsType(source, R.id.layout_save, "field 'layout_save'", RelativeLayout.class);
        target.iv_save = Utils.findRequiredViewAsType(source, R.id.iv_save, "field 'iv_save'", ImageView.class);
        target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
        target.layout_shop = Utils.findRequiredViewAsType(source, R.id.layout_shop, "field 'layout_shop'", RelativeLayout.class);
        target.tv_shop_cart_submit = Utils.findRequiredViewAsType(source, R.id.tv_shop_cart_submit, "field 'tv_shop_cart_submit'", TextView.class);
        target.tv_add_cart = Utils.findRequiredViewAsType(source, R.id.tv_add_cart, "field 'tv_add_cart'", TextView.class);
        target.ll_evaluate_view = Utils.findRequiredViewAsType(source, R.id.ll_evaluate_view, "field 'll_evaluate_view'", LinearLayout.class);
        target.tv_commodity_comments_name = Utils.findRequiredViewAsType(source, R.id.tv_commodity_comments_name, "field 'tv_commodity_comments_name'", TextView.class);
        target.tv_commodity_comments_msg = Utils.findRequiredViewAsType(source, R.id.tv_commodity_comments_msg, "field 'tv_commodity_comments_msg'", TextView.class);
        // Like llCommodityComments, this ll-prefixed field is bound as a RelativeLayout.
        target.ll_evaluate_view_notice = Utils.findRequiredViewAsType(source, R.id.ll_evaluate_view_notice, "field 'll_evaluate_view_notice'", RelativeLayout.class);
        target.ll_no_evaluate = Utils.findRequiredViewAsType(source, R.id.ll_no_evaluate, "field 'll_no_evaluate'", LinearLayout.class);
        target.rb_evaluate = Utils.findRequiredViewAsType(source, R.id.rb_evaluate, "field 'rb_evaluate'", BaseRatingBar.class);
        target.recyclerViewImages = Utils.findRequiredViewAsType(source, R.id.recyclerView_images, "field 'recyclerViewImages'", RecyclerView.class);
        target.tvMinBugNum = Utils.findRequiredViewAsType(source, R.id.tv_min_bug_num, "field 'tvMinBugNum'", TextView.class);
        target.layout_share_product = Utils.findRequiredViewAsType(source, R.id.layout_share_product, "field 'layout_share_product'", LinearLayout.class);
        // Uses the untyped lookup, so line is stored as a plain View and a widget of any type with
        // this id is accepted.
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        // list_info must be the project's RegularListView or a subclass, because the lookup casts
        // to that class.
        target.list_info = Utils.findRequiredViewAsType(source, R.id.list_info, "field 'list_info'", RegularListView.class);
        target.layout_car2 = Utils.findRequiredViewAsType(source, R.id.layout_car2, "field 'layout_car2'", LinearLayout.class);
        target.shangpin_canshu_tv = Utils.findRequiredViewAsType(source, R.id.shangpin_canshu_tv, "field 'shangpin_canshu_tv'", TextView.class);
        target.line_comm = Utils.findRequiredViewAsType(source, R.id.line_comm, "field 'line_comm'", LinearLayout.class);
        target.text_comm = Utils.findRequiredViewAsType(source, R.id.text_comm, "field 'text_comm'", TextView.class);
        target.welfare_heare = Utils.findRequiredViewAsType(source, R.id.welfare_heare, "field 'welfare_heare'", ImageView.class);
        target.welfare_name = Utils.findRequiredViewAsType(source, R.id.welfare_name, "field 'welfare_name'", TextView.class);
        target.relative_shop = Utils.findRequiredViewAsType(source, R.id.relative_shop, "field 'relative_shop'", RelativeLayout.class);
        // This is the last binding. Any view field added to the activity needs a line here and a
        // matching null assignment at the end of unbind.
        target.welfare_name1 = Utils.findRequiredViewAsType(source, R.id.welfare_name1, "field 'welfare_name1'", TextView.class);
    }

    /**
     * Releases the bindings exactly once. Afterwards the activity's view fields read null, so code
     * that runs after this and touches them must handle null.
     */
    @Override // butterknife.Unbinder
    public void unbind() {
        // Copies the field into a local so this.target can be cleared before the per-field
        // nulling, while the activity is still reachable through the local.
        CommodityDetailActivity target = this.target;
        // The constructor sets target from its argument, so it is null here only after an earlier
        // unbind, and a repeated call throws instead of passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing this first drops the binding's own reference to the activity and arms the
        // repeated-call check above.
        this.target = null;
        // Nulls the fields in the order they were bound, dropping the activity's references to the
        // views of the bound hierarchy.
        target.ivShop = null;
        target.tvShop = null;
        target.ivCar = null;
        target.tvCar = null;
        target.rlCar = null;
        target.ivService = null;
        target.tvService = null;
        target.headerCommodityDetailBottomLayout = null;
        target.iv_notic = null;
        target.flLine = null;
        target.llMoney = null;
        target.llCommodityComments = null;
        target.ivImage = null;
        target.tvName = null;
        target.tvCout = null;
        target.llBrank = null;
        target.ivLeft = null;
        target.ivRight = null;
        target.mallIvBack = null;
        target.topLayout = null;
        target.tvSj = null;
        target.tvSjs = null;
        target.ivSj = null;
        target.llSj = null;
        target.tvShare = null;
        target.tvXl = null;
        target.tvKc = null;
        target.ivItemGoodCommentUserAvatar = null;
        target.titleLayout = null;
        target.layout_back = null;
        target.tv_commodity_info_title = null;
        target.tv_commodity_info_market_price = null;
        target.tv_commodity_info_price = null;
        target.tv_commodity_info_courier = null;
        target.tv_content1 = null;
        target.tv_content2 = null;
        target.tv_content3 = null;
        target.tv_content4 = null;
        target.tv_item_consume_push_comments = null;
        target.tv_item_consume_push_comments_scale = null;
        target.webView = null;
        target.banner = null;
        target.layout_service = null;
        target.layout_save = null;
        target.iv_save = null;
        target.tv_save = null;
        target.layout_shop = null;
        target.tv_shop_cart_submit = null;
        target.tv_add_cart = null;
        target.ll_evaluate_view = null;
        target.tv_commodity_comments_name = null;
        target.tv_commodity_comments_msg = null;
        target.ll_evaluate_view_notice = null;
        target.ll_no_evaluate = null;
        target.rb_evaluate = null;
        target.recyclerViewImages = null;
        target.tvMinBugNum = null;
        target.layout_share_product = null;
        target.line = null;
        target.list_info = null;
        target.layout_car2 = null;
        target.shangpin_canshu_tv = null;
        target.line_comm = null;
        target.text_comm = null;
        target.welfare_heare = null;
        target.welfare_name = null;
        target.relative_shop = null;
        // The final clear matches the final binding in the constructor. A field left out here
        // would keep its view referenced after unbind.
        target.welfare_name1 = null;
    }
}
