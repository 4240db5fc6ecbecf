/*
 * Shows a screen with a fixed title, a back button and a rotating banner filled from the server's
 * banner list. initData wires the views and calls getBottenBanner, whose success callback hands
 * the returned items to startBanner; startBanner turns each item into a ViewItemBean, then
 * configures and starts the HBanner. MyImageLoader builds each banner page's ImageView, loads its
 * image and routes taps, by the item's click event type, to a product page, a shop page or an
 * in-app web page. The lifecycle overrides pass resume, pause and stop on to the banner so it
 * follows the activity's state.
 */
package com.melladex.qmst.mvp.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.melladex.qmst.R;
import com.melladex.qmst.activity.CommodityDetailActivity;
import com.melladex.qmst.bbsc.activity.BrandShopDetailActivity;
import com.melladex.qmst.bbsc.activity.WebUtilsActivity2;
import com.melladex.qmst.mvp.base.BaseActivity;
import com.melladex.qmst.mvp.contract.IContract;
import com.melladex.qmst.mvp.presenter.BasePresenter;
import com.melladex.qmst.mvp.presenter.IMainPresenter;
import com.melladex.qmst.net.DataManager;
import com.melladex.qmst.net.DefaultSingleObserver;
import com.melladex.qmst.net.bean.BannerInfoDto;
import com.melladex.qmst.net.bean.BannerItemDto;
import com.melladex.qmst.net.response.HttpResult;
import com.melladex.qmst.utils.GlideUtils;
import com.meiko.banner.banner.HBanner;
import com.meiko.banner.banner.Transformer;
import com.meiko.banner.banner.loader.ViewItem;
import com.meiko.banner.banner.loader.ViewItemBean;
import com.meiko.banner.banner.loader.ViewLoaderInterface;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MoreEnterprisesActivity extends BaseActivity {

    private Unbinder unbinder;
    private ImageView back_enterprise;
    private HBanner banner;
    private TextView tv_title_more;
    /**
     * Banner items built by startBanner; the list is cleared at the start of each call, so a
     * repeated response replaces the items rather than appending to them.
     */
    private List<ViewItemBean> lists = new ArrayList<>();

    @Override
    protected void initData() {
        back_enterprise = findViewById(R.id.back_enterprise);
        banner = findViewById(R.id.iv_banner_enterprises);
        tv_title_more = findViewById(R.id.tv_title_more);
        tv_title_more.setText("设为公司名称");
        back_enterprise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getBottenBanner();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_more_enterprises;
    }

    @Override
    protected BasePresenter<IContract.IView> initPresenter() {
       return new IMainPresenter();
    }

    /**
     * 获取底部广告图
     */
    private void getBottenBanner() {
        // Requests the list for the "index_top" key and reads back the matching getIndex_top
        // field. The banner starts only when at least one item came back, and a failed request
        // leaves it empty.
        DataManager.getInstance().getBannerList(new DefaultSingleObserver<HttpResult<BannerInfoDto>>() {
            @Override
            public void onSuccess(HttpResult<BannerInfoDto> result) {
                if (result != null && result.getData() != null) {
                    if (result.getData().getIndex_top().size() > 0) {
                        startBanner(result.getData().getIndex_top());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        }, "index_top");
    }

    @Override
    public void onSuccess(Object data) {

    }

    @Override
    public void onError(String info) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner is resumed after the activity, and paused or stopped before it, so its
        // playback stays inside the activity's visible lifetime.
        banner.onResume();
    }

    @Override
    public void onPause() {
        banner.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        banner.onStop();
        super.onStop();
    }

    /**
     * A path containing "http" is used as it is; any other path is appended to the upload base, so
     * "a/b.jpg" becomes the base followed by "a/b.jpg". Each item's click type and value travel
     * inside its ViewItemBean and come back as the ViewItem that onPrepared reads.
     */
    private void startBanner(List<BannerItemDto> bannerItemDtos) {
        lists.clear();
        for (BannerItemDto dto : bannerItemDtos) {
            Uri uri = null;
            if (dto.getPath().contains("http")) {//判断是否是完整的地址
                uri = Uri.parse(dto.getPath());
            } else {
                uri = Uri.parse("http://store.example//uploads/" + dto.getPath());
            }
            lists.add(new ViewItemBean(1, "", uri,
                    6000, dto.getClick_event_type(), dto.getClick_event_value()));
        }
        banner.setBackgroundColor(getResources().getColor(R.color.transparent));
        // Cached banner files go to an "hbanner" folder inside the app's external movies
        // directory. The loader set here supplies the view for every page.
        banner.setViews(lists)
                .setBannerAnimation(Transformer.Default)
                .setBannerStyle(4)
                .setCache(true)
                .setCachePath(getExternalFilesDir(Environment.DIRECTORY_MOVIES).getAbsolutePath() + File.separator + "hbanner")
                .setShowTitle(false)
                .setImageLoader(new MyImageLoader())
                .setViewGravity(2)
                .setViewPagerIsScroll(true)
                .start();
    }

    /**
     * 轮播图的图片加载与点击处理
     */
    public class MyImageLoader implements ViewLoaderInterface<ImageView> {

        /**
         * View type 0 scales the image to fit inside the view and type 2 stretches it to fill; any
         * other type keeps the ImageView's default scaling.
         */
        @Override
        public ImageView createView(Context context, int viewtype) {
            ImageView imageView = new ImageView(context);

            if (viewtype == 0) {
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else if (viewtype == 2) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);  //铺满
            }
            return imageView;
        }

        @Override
        public void onPrepared(final Context context, Object o, ImageView imageView, String title) {
            // The object the banner passes in is cast to ViewItem. Its URL feeds a rounded-corner
            // load with a 3.0 radius, showing the default image as placeholder.
            final ViewItem item = (ViewItem) o;
            GlideUtils.getInstances().loadRoundCornerImg(MoreEnterprisesActivity.this,
                    imageView, 3.0F, item.getUrl(), R.mipmap.img_default_2);
            // Taps dispatch on the click event type, with the click value as the payload.
            // "product_default" opens the product detail with the value as product_id, and
            // "seller_default" opens the shop detail with it as id; both match case-sensitively.
            // "http", matched ignoring case, opens the web activity with the value as weburl. Any
            // other type does nothing.
            imageView.setOnClickListener(v -> {
                // getClick_event_type() is compared without a null check, so a null type throws on
                // click.
                if (item.getClick_event_type().equals("product_default")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "gc");
                    bundle.putString("product_id", item.getClick_event_value());
                    bundle.putString("mall_type", "gc");
                    context.startActivity(new Intent(context, CommodityDetailActivity.class).putExtras(bundle));
                } else if (item.getClick_event_type().equals("seller_default")) {
                    Intent intent = new Intent(context, BrandShopDetailActivity.class);
                    intent.putExtra("id", item.getClick_event_value());
                    context.startActivity(intent);
                } else if (item.getClick_event_type().equalsIgnoreCase("http")) {
                    Intent intent = new Intent(context, WebUtilsActivity2.class);
                    intent.putExtra("weburl", item.getClick_event_value());
                    intent.putExtra("isshouldOverrideUrl", false);
                    startActivity(intent);
                }
            });
        }

        @Override
        public void onDestroy(ImageView view) {
            System.gc();
        }

    }
}
