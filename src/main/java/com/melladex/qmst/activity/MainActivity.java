/*
 * Hosts a five-page home pager driven by a bottom radio group, and can hand the user off to
 * another installed app named in stored preferences. onCreate requests permissions and builds the
 * views and pages. If stored csc_apptag, csc_code and csc_name are all non-empty, it then shows an
 * authorization dialog. Confirming runs either getshoptoken or sendData, and both lead to goCSC.
 * goCSC launches the other app, clears the stored csc keys and closes this activity. Cancelling
 * calls goCSC with state 0, so no token is passed.
 */
package com.melladex.qmst.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.melladex.qmst.R;
import com.melladex.qmst.activity.base.BaseActivity;
import com.melladex.qmst.adapter.HomeFragmentAdapter;
import com.melladex.qmst.dialog.AuthorizationDialog;
import com.melladex.qmst.fragment.HomeSecondFragment;
import com.melladex.qmst.fragment.HomeThirdFragment;
import com.melladex.qmst.fragment.qmst.MainFragment;
import com.melladex.qmst.fragment.qmst.MineFragment;
import com.melladex.qmst.model.ShopTokenMedel;
import com.melladex.qmst.model.SuccessModel;
import com.melladex.qmst.net.CommonCallBack;
import com.melladex.qmst.net.OkGoHttpUtils;
import com.melladex.qmst.net.UrlConstant;
import com.melladex.qmst.net.response.ApiException;
import com.melladex.qmst.utils.PermissionUtils;
import com.melladex.qmst.utils.SpUtils;
import com.melladex.qmst.utils.ToastUtils;
import com.melladex.qmst.utils.Utils;
import com.melladex.qmst.view.NoSlipViewPager;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private RadioButton rb_1;
    private RadioButton rb_2;
    private RadioButton rb_3;
    private RadioButton rb_4;
    private RadioButton rb_5;

    private RadioGroup rg_but;
    private NoSlipViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);
        setStatusBarColor(Utils.getColor(R.color.app_bg_green),false);

        // Requests storage, camera, location and phone-state permissions together as the screen
        // opens.
        PermissionUtils.with(this)
                .addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .addPermission(Manifest.permission.CAMERA)
                .addPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                .addPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                .addPermission(Manifest.permission.READ_PHONE_STATE)
                .initPermission().size();

        // Views must be found before setFragment, whose page listener uses the radio buttons.
        initView();
        setFragment();
        // isNotFastClick is evaluated last, only after the three stored values pass, and it also
        // updates the shared click time.
        if (!TextUtils.isEmpty(SpUtils.get("csc_apptag"))&&!
                TextUtils.isEmpty(SpUtils.get("csc_code")) && !
                TextUtils.isEmpty(SpUtils.get("csc_name")) && isNotFastClick()){
            AuthorizationDialog dialog = new AuthorizationDialog(this);
            dialog.show(view -> {
                // A non-empty csc_type selects the shop-token route; otherwise the code is posted
                // through sendData.
                if(!TextUtils.isEmpty(SpUtils.get("csc_type"))){
                    getshoptoken();
                }else{
                    sendData();
                }
                dialog.dismiss();
            });
            dialog.cancel(view -> {
                dialog.dismiss();
                goCSC(0);
            });
        }
    }

    public static void openActivityForValue(Context context) {

        context.startActivity(new Intent(context, MainActivity.class));
    }

    private void sendData(){
        // Posts the stored csc_code as autho_code, with a loading indicator tied to this activity.
        OkGoHttpUtils.post(UrlConstant.URL_MAIN_BASE + UrlConstant.URL_INDEX_PASSAUTHO)
                .params("autho_code", SpUtils.get("csc_code"))
                .loadingExecute(this, new CommonCallBack<SuccessModel>() {
                    @Override
                    public void onSuccess(SuccessModel model) {
                        // Both branches launch with state 1, then show the server's message.
                        if(model.code == 200){
                            goCSC(1);
                        }else{
                            goCSC(1);
                        }
                        ToastUtils.toastShort(model.msg);
                    }
                });
    }

    private void initView() {
        mViewPager = findViewById(R.id.mViewPager);
        rb_1 = findViewById(R.id.rb_1);
        rb_2 = findViewById(R.id.rb_2);
        rb_3 = findViewById(R.id.rb_3);
        rb_4 = findViewById(R.id.rb_4);
        rb_5 = findViewById(R.id.rb_5);
        rg_but = findViewById(R.id.rg_but);

        // Returning true consumes each touch, so tapping these buttons only shows the notice and
        // never checks them.
        rb_2.setOnTouchListener((view, motionEvent) -> {
            ToastUtils.toastLong("暂未开放,敬请期待");
            return true;
        });
        rb_3.setOnTouchListener((view, motionEvent) -> {
            ToastUtils.toastLong("暂未开放,敬请期待");
            return true;
        });
        rb_4.setOnTouchListener((view, motionEvent) -> {
            ToastUtils.toastLong("暂未开放,敬请期待");
            return true;
        });

        rg_but.setOnCheckedChangeListener(this);

    }

    /**
     * Static, so it is shared across instances; it starts at 0, which makes the first
     * isNotFastClick call return true.
     */
    private static long lastClickTime;

    private static final int MIN_CLICK_DELAY_TIME = 2000;

    /**
     * The time is stored on every call, including rejected ones. After an accepted call at T,
     * calls at T+1500 and T+3000 both return false, because each resets the time. A call at T+5500
     * returns true.
     */
    public static boolean isNotFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = curClickTime;
        return flag;
    }

    private void setFragment() {
        List<Fragment> fragments_view = new ArrayList<>();
        // This order fixes the indexes that onPageSelected and onCheckedChanged map to rb_1
        // through rb_5; HomeSecondFragment fills positions 1 and 3 as two separate instances.
        fragments_view.add(MainFragment.newInstance());
        fragments_view.add(HomeSecondFragment.newInstance());
        fragments_view.add(HomeThirdFragment.newInstance());
        fragments_view.add(HomeSecondFragment.newInstance());
        fragments_view.add(MineFragment.newInstance());


        HomeFragmentAdapter adapter = new HomeFragmentAdapter(getSupportFragmentManager(), fragments_view);
        mViewPager.setOffscreenPageLimit(5);
        mViewPager.setAdapter(adapter);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        rb_1.setChecked(true);
                        break;
                    case 1:
                        rb_2.setChecked(true);
                        break;
                    case 2:
                        rb_3.setChecked(true);
                        break;
                    case 3:
                        rb_4.setChecked(true);
                        break;
                    case 4:
                        rb_5.setChecked(true);
                        break;
                    default:
                        rb_1.setChecked(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_1:
                mViewPager.setCurrentItem(0, false);
                break;
            case R.id.rb_2:
                mViewPager.setCurrentItem(1, false);
                break;
            case R.id.rb_3:
                mViewPager.setCurrentItem(2, false);
                break;
            case R.id.rb_4:
                mViewPager.setCurrentItem(3, false);
                break;
            case R.id.rb_5:
                mViewPager.setCurrentItem(4, false);
                break;
            default:
                break;
        }
    }

    private void getshoptoken(){
        OkGoHttpUtils.post(UrlConstant.OUTSIDE_URL + "api/ztxcsc/getcsctoken")
                .addHeadersParams("token", SpUtils.getToken())
                .loadingExecute(this, new CommonCallBack<ShopTokenMedel>() {
                    @Override
                    public void onSuccess(ShopTokenMedel shopTokenMedel) {
                        // Code 200 with null data counts as failure and launches with state 0.
                        if (shopTokenMedel.code == 200 && shopTokenMedel.data != null) {
                            Log.e("TAG", "==============getshoptoken===========" + shopTokenMedel.data.token_type);
                            // Stores token_type and access_token joined by a space; for example,
                            // Bearer and abc give "Bearer abc".
                            SpUtils.put("getshoptoken",shopTokenMedel.data.token_type+" "+shopTokenMedel.data.access_token);
                            goCSC(1);
                        }else{
                            goCSC(0);
                        }
                        ToastUtils.toastShort(shopTokenMedel.msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtils.toastShort(ApiException.getHttpExceptionMessage(e));
                    }
                });
    }


    private void goCSC(int state) {
        // The stored csc_apptag is used as a package name; if no launch intent exists, nothing
        // starts but the activity still finishes.
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(SpUtils.get("csc_apptag"));
        if (launchIntent != null) {
            // Extras are added only for a non-zero state with a stored shop token; one package
            // receives the user token and nickname instead.
            if (state != 0 && !TextUtils.isEmpty(SpUtils.get("getshoptoken"))) {
                if (SpUtils.get("csc_apptag").equals("com.bingyuan.aipassproject")) {
                    launchIntent.putExtra("token", SpUtils.getToken());
                    launchIntent.putExtra("phone", SpUtils.getNickname());
                }else{
                    launchIntent.putExtra("token", SpUtils.get("getshoptoken"));
                }
            }
            // Clearing these keys stops the dialog in onCreate from showing again on the next
            // start.
            SpUtils.put("csc_type","");
            SpUtils.put("csc_name","");
            SpUtils.put("csc_code","");
            SpUtils.put("csc_apptag","");
            startActivity(launchIntent);
        }
        // Runs whether or not a launch happened, so every goCSC call closes this screen.
        finish();
    }
}
