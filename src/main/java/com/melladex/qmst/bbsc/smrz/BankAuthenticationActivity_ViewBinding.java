/*
 * Fills each view field of BankAuthenticationActivity from its layout id and clears them again.
 * The one-argument constructor searches the activity window's decor view; the two-argument one
 * searches any given root view. unbind can succeed only once: it drops the target first, then
 * nulls every field it set, and a later call throws IllegalStateException.
 */
package com.melladex.qmst.bbsc.smrz;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melladex.qmst.R;

public class BankAuthenticationActivity_ViewBinding implements Unbinder {
    private BankAuthenticationActivity target;

    public BankAuthenticationActivity_ViewBinding(BankAuthenticationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BankAuthenticationActivity_ViewBinding(BankAuthenticationActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is absent under source or its view is not of
        // the stated class. The quoted field name is used in that error.
        target.iv_title_back = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'iv_title_back'", ImageView.class);
        target.tv_title_text = Utils.findRequiredViewAsType(source, R.id.tv_title_text, "field 'tv_title_text'", TextView.class);
        target.name_et = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'name_et'", EditText.class);
        target.sfz_et = Utils.findRequiredViewAsType(source, R.id.sfz_et, "field 'sfz_et'", EditText.class);
        target.yhk_et = Utils.findRequiredViewAsType(source, R.id.yhk_et, "field 'yhk_et'", EditText.class);
        target.phone_et = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phone_et'", EditText.class);
        target.yzm_et = Utils.findRequiredViewAsType(source, R.id.yzm_et, "field 'yzm_et'", EditText.class);
        target.send_yzm_tv = Utils.findRequiredViewAsType(source, R.id.send_yzm_tv, "field 'send_yzm_tv'", TextView.class);
        target.tv_register = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tv_register'", TextView.class);
    }

    @Override
    public void unbind() {
        BankAuthenticationActivity target = this.target;
        // Clearing target before nulling the fields makes a second unbind fail fast instead of
        // working on a stale activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_title_back = null;
        target.tv_title_text = null;
        target.name_et = null;
        target.sfz_et = null;
        target.yhk_et = null;
        target.phone_et = null;
        target.yzm_et = null;
        target.send_yzm_tv = null;
        target.tv_register = null;
    }
}
