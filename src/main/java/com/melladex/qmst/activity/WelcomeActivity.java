/*
 * Runs the first-launch intro: a ViewPager of three images whose caption follows the selected
 * page, plus login and register buttons. On creation it copies any of four partner sign-in extras
 * into SpUtils for MainActivity to use later. Either button opens its screen, stores the first-run
 * flag and closes the intro.
 */
package com.melladex.qmst.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.melladex.qmst.R;
import com.melladex.qmst.activity.base.BaseActivity;
import com.melladex.qmst.adapter.WelcomeAdapter;
import com.melladex.qmst.utils.SpUtils;
import com.melladex.qmst.utils.Utils;
import com.rd.PageIndicatorView;
import com.rd.animation.type.AnimationType;
import com.rd.draw.data.Orientation;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BaseActivity implements View.OnClickListener{

    private ViewPager viewPager;
    private PageIndicatorView pageIndicatorView;
    private TextView tv_desc;
    private TextView but_login,but_register;

    public static void openActivityForValue(Context context){
        Intent intent = new Intent(context, WelcomeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // A partner app that starts this one hands on its sign-in request; MainActivity asks the
        // user to authorise it.
        for (String key : new String[]{"csc_type", "csc_apptag", "csc_code", "csc_name"}) {
            // Only keys that are present get written, so a value stored earlier survives when a
            // later launch leaves that extra out.
            if (getIntent().hasExtra(key)) {
                SpUtils.put(key, getIntent().getStringExtra(key));
            }
        }
        setStatusBarColor(Color.WHITE, true);
        viewPager = findViewById(R.id.viewPager);
        pageIndicatorView = findViewById(R.id.pageIndicatorView);
        tv_desc = findViewById(R.id.tv_desc);
        but_login = findViewById(R.id.but_login);
        but_register = findViewById(R.id.but_register);

        WelcomeAdapter adapter = new WelcomeAdapter();
        // The adapter gets the three image views in the order createPageList adds them.
        adapter.setData(createPageList());
        viewPager.setAdapter(adapter);
        pageIndicatorView.setAnimationType(AnimationType.SWAP);
        pageIndicatorView.setOrientation(Orientation.HORIZONTAL);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions 0 to 2 match the three pages added in createPageList; any other
                // position leaves the caption unchanged.
                switch (position){
                    case 0:
                        tv_desc.setText(Utils.getString(R.string.string_welcome_desc_1));
                        break;
                    case 1:
                        tv_desc.setText(Utils.getString(R.string.string_welcome_desc_2));
                        break;
                    case 2:
                        tv_desc.setText(Utils.getString(R.string.string_welcome_desc_3));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        but_login.setOnClickListener(this);
        but_register.setOnClickListener(this);
    }

    /**
     * The order here sets each page's position, which onPageSelected maps to its caption, so it
     * has to change along with that switch.
     */
    private List<ImageView> createPageList(){
        List<ImageView> viewList = new ArrayList<>();
        viewList.add(createPageView(R.drawable.welcome_bg_1));
        viewList.add(createPageView(R.drawable.welcome_bg_2));
        viewList.add(createPageView(R.drawable.welcome_bg_3));
        return viewList;
    }

    /**
     * Each page is a plain ImageView showing the given drawable.
     */
    private ImageView createPageView(int resId){
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(resId);
        return imageView;
    }

    @Override
    public void onClick(View view) {
        // Both buttons open their screen, call SpUtils.setFirst(true) and then close the intro, so
        // back does not return here.
        switch (view.getId()){
            case R.id.but_login:
                LoginActivity.openActivityForValue(this);
                SpUtils.setFirst(true);
                finishActivity();
                break;
            case R.id.but_register:
                RegisterActivity.openActivityForValue(this);
                SpUtils.setFirst(true);
                finishActivity();
                break;
        }
    }
}
