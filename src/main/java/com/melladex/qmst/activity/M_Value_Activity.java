/*
 * Builds a screen with two independent tabbed pagers of fragments, both set up once in initView.
 * The upper pager pairs five fragments with titles through a SlidingTabLayout. The lower one pairs
 * the eight fragments in list with title_m through a TabLayout. The view fields are filled by
 * M_Value_Activity_ViewBinding, so binding must happen before initView runs.
 */
package com.melladex.qmst.activity;

import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.melladex.qmst.R;
import com.melladex.qmst.adapter.HomeFragmentAdapter;
import com.melladex.qmst.bbsc.activity.BaseActivity;
import com.melladex.qmst.fragment.BasicsFragment;
import com.melladex.qmst.fragment.ChengShi_M_Fragment;
import com.melladex.qmst.fragment.CityFragment;
import com.melladex.qmst.fragment.City_Server_Fragment;
import com.melladex.qmst.fragment.JiFen_M_Fragment;
import com.melladex.qmst.fragment.LookFragment;
import com.melladex.qmst.fragment.ProvinceFragment;
import com.melladex.qmst.fragment.Province_M_Fragment;
import com.melladex.qmst.fragment.Province_Server_Fragment;
import com.melladex.qmst.fragment.RgionFragment;
import com.melladex.qmst.fragment.Rgion_Server_Fragment;
import com.melladex.qmst.fragment.SpiceFragment;
import com.melladex.qmst.fragment.SumFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class M_Value_Activity extends BaseActivity {

    /**
     * Tab labels for the upper pager, matched to totalFragments by index, so both must keep the
     * same length (five) and order.
     */
    private String[] titles = { "总计", "基础", "区域服务商", "城市服务商", "省服务商"};
    /**
     * Page titles for the lower pager, read by getPageTitle with the page position, so this needs
     * at least as many entries as list holds (eight now).
     */
    private String[] title_m = { "现金M值记录", "积分M值记录", "区域服务商现金M值记录", "区域服务商积分M值记录", "城市服务商现金M值记录", "城市服务商积分M值记录", "省服务商现金M值记录","省服务商积分M值记录"};

    /**
     * The anonymous adapter reads this field on every getItem and getCount call, so it must be
     * filled before the adapter is attached.
     */
    private List<Fragment> list;

    @BindView(R.id.tv_title_text)
    TextView mTitleText;
    @BindView(R.id.iv_title_back)
    ImageView ivTitleBack;
    @BindView(R.id.stb_tab_layout_value)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.viewpager_value)
    ViewPager mViewPager;

    @BindView(R.id.tablayout_m)
    TabLayout tabLayout;
    @BindView(R.id.viewpager_m)
    ViewPager viewPager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mvalue;
    }

    @Override
    public void initView() {
        Log.i("TAG00", "111:");
        mTitleText.setText("我的M值");
        // The back arrow only closes this activity.
        ivTitleBack.setOnClickListener(view -> {
            finish();
        });

        ArrayList<Fragment> totalFragments = new ArrayList<>();
        totalFragments.add(new RgionFragment());
        totalFragments.add(new BasicsFragment());
        totalFragments.add(new CityFragment());
        totalFragments.add(new SumFragment());
        totalFragments.add(new ProvinceFragment());

        // With five pages, a limit of five keeps every page alive once created, instead of
        // rebuilding it after it is swiped away.
        mViewPager.setOffscreenPageLimit(5);
        mViewPager.setAdapter(new HomeFragmentAdapter(getSupportFragmentManager(), totalFragments));
        mTabLayout.setViewPager(mViewPager, titles);

        list = new ArrayList<>();

        list.add(new SpiceFragment());
        list.add(new LookFragment());

        list.add(new ChengShi_M_Fragment());
        list.add(new Rgion_Server_Fragment());

        list.add(new JiFen_M_Fragment());
        list.add(new City_Server_Fragment());

        list.add(new Province_M_Fragment());
        list.add(new Province_Server_Fragment());


        // Serves list and title_m by the same position; for example, position 2 gives the third
        // fragment and the third title.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return list.get(position);
            }

            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return title_m[position];
            }
        });
        // With eight pages, a limit of eight keeps all of them retained.
        viewPager.setOffscreenPageLimit(8);
        // Builds one tab per page from getPageTitle and keeps tab and page selection in step.
        tabLayout.setupWithViewPager(viewPager);

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

}
