/*
 * Binds the order confirmation activity's view fields to widgets found by id, then clears them on
 * unbind. Construction fills each field in turn and throws at the first id that is missing from
 * the root or has the wrong type. unbind may run only once, because it clears the stored activity
 * before nulling the fields.
 */
package com.melladex.qmst.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melladex.qmst.R;
import com.melladex.qmst.view.MaxRecyclerView;

public class ConfirmOrderActivity_ViewBinding implements Unbinder {
    private ConfirmOrderActivity target;

    /**
     * Uses the window's decor view as the root, so the activity's content view must already be in
     * place, or the first lookup fails.
     */
    public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Accepts any root that holds all fifteen ids below. target is set first, so it stays assigned
     * even if a later lookup throws.
     */
    public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target, View source) {
        this.target = target;
        target.iv_confirm_order_back = Utils.findRequiredViewAsType(source, R.id.iv_confirm_order_back, "field 'iv_confirm_order_back'", ImageView.class);
        target.tv_order_to_name = Utils.findRequiredViewAsType(source, R.id.tv_order_to_name, "field 'tv_order_to_name'", TextView.class);
        target.tv_order_to_phone = Utils.findRequiredViewAsType(source, R.id.tv_order_to_phone, "field 'tv_order_to_phone'", TextView.class);
        target.tv_price_sum = Utils.findRequiredViewAsType(source, R.id.tv_price_sum, "field 'tv_price_sum'", TextView.class);
        target.tv_order_address_title = Utils.findRequiredViewAsType(source, R.id.tv_order_address_title, "field 'tv_order_address_title'", TextView.class);
        // recycle_confirm_order must be the project's MaxRecyclerView or a subclass, since the
        // lookup casts to that class.
        target.recycle_confirm_order = Utils.findRequiredViewAsType(source, R.id.recycle_confirm_order, "field 'recycle_confirm_order'", MaxRecyclerView.class);
        target.tv_confirm_order_price = Utils.findRequiredViewAsType(source, R.id.tv_confirm_order_price, "field 'tv_confirm_order_price'", TextView.class);
        // Uses the same R.id.tv_shop_cart_submit as the product detail binding. Each binding
        // searches only its own root, so the shared id does not clash.
        target.tv_shop_cart_submit = Utils.findRequiredViewAsType(source, R.id.tv_shop_cart_submit, "field 'tv_shop_cart_submit'", TextView.class);
        target.rlAddress = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
        target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
        target.rl_all = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'rl_all'", RelativeLayout.class);
        target.tv_confirm_order_price_title = Utils.findRequiredViewAsType(source, R.id.tv_confirm_order_price_title, "field 'tv_confirm_order_price_title'", TextView.class);
        target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
        target.selete_pay_tv = Utils.findRequiredViewAsType(source, R.id.selete_pay_tv, "field 'selete_pay_tv'", TextView.class);
        target.selete_pay_ll = Utils.findRequiredViewAsType(source, R.id.selete_pay_ll, "field 'selete_pay_ll'", LinearLayout.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        ConfirmOrderActivity target = this.target;
        // A null target means the bindings were already cleared, so a repeated unbind throws
        // IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Nulling each field drops the activity's hold on these views, and the fields read null
        // from here on.
        target.iv_confirm_order_back = null;
        target.tv_order_to_name = null;
        target.tv_order_to_phone = null;
        target.tv_price_sum = null;
        target.tv_order_address_title = null;
        target.recycle_confirm_order = null;
        target.tv_confirm_order_price = null;
        target.tv_shop_cart_submit = null;
        target.rlAddress = null;
        target.llAddress = null;
        target.rl_all = null;
        target.tv_confirm_order_price_title = null;
        target.tv_type = null;
        target.selete_pay_tv = null;
        target.selete_pay_ll = null;
    }
}
