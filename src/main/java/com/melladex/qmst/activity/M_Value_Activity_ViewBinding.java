/*
 * Connects the six view fields of M_Value_Activity to their layout views and releases them again.
 * The constructor looks up each view by id under a root view and casts it to the field's type.
 * unbind nulls the fields and refuses a second call.
 */
package com.melladex.qmst.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melladex.qmst.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.tabs.TabLayout;

public class M_Value_Activity_ViewBinding implements Unbinder {
  private M_Value_Activity target;

  public M_Value_Activity_ViewBinding(M_Value_Activity target) {
    // With no root given, the window's decor view is searched, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public M_Value_Activity_ViewBinding(M_Value_Activity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view has another type, so
    // layout mismatches surface at bind time.
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.tv_title_text, "field 'mTitleText'", TextView.class);
    target.ivTitleBack = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'ivTitleBack'", ImageView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.stb_tab_layout_value, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_value, "field 'mViewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout_m, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_m, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    M_Value_Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail the check above.
    this.target = null;

    target.mTitleText = null;
    target.ivTitleBack = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
