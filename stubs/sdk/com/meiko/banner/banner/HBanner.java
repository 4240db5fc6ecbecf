// Stand-in for the HBanner library (com.meiko.banner), not the real library.
package com.meiko.banner.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.meiko.banner.banner.loader.ViewItem;
import com.meiko.banner.banner.loader.ViewItemBean;
import com.meiko.banner.banner.loader.ViewLoaderInterface;

import java.util.ArrayList;
import java.util.List;

import cn.bingoogolapple.bgabanner.BGABanner;

/**
 * A banner of the given items, one page at a time (swipe to turn): the image loader makes and fills
 * each page, and while the banner is started and resumed the pages turn by themselves, each after
 * its item's time. Style, cache, title and gravity settings are taken and not used.
 */
public class HBanner extends BGABanner {

    private final List<ViewItemBean> items = new ArrayList<>();
    private ViewLoaderInterface loader;
    private boolean started, resumed;
    private final Runnable turn = this::turn;

    public HBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HBanner setViews(List<ViewItemBean> views) {
        items.clear();
        items.addAll(views);
        return this;
    }

    public HBanner setBannerAnimation(ViewPager.PageTransformer transformer) {
        viewPager.setPageTransformer(false, transformer);
        return this;
    }

    public HBanner setBannerStyle(int style) {
        return this;
    }

    public HBanner setCache(boolean cache) {
        return this;
    }

    public HBanner setCachePath(String path) {
        return this;
    }

    public HBanner setShowTitle(boolean show) {
        return this;
    }

    public HBanner setViewGravity(int gravity) {
        return this;
    }

    public HBanner setViewPagerIsScroll(boolean scroll) {
        return this;
    }

    @SuppressWarnings("unchecked")
    public HBanner setImageLoader(ViewLoaderInterface<?> loader) {
        this.loader = loader;
        setAdapter((banner, view, model, position) ->
                this.loader.onPrepared(getContext(), model, view, ((ViewItem) model).getTitle()));
        return this;
    }

    public void start() {
        setData(items, null);
        started = true;
        schedule();
    }

    public void onResume() {
        resumed = true;
        schedule();
    }

    public void onPause() {
        resumed = false;
        removeCallbacks(turn);
    }

    public void onStop() {
        onPause();
    }

    @Override
    protected View makeItemView(Object model) {
        return loader.createView(getContext(), ((ViewItem) model).getType());
    }

    private void schedule() {
        removeCallbacks(turn);
        if (started && resumed && items.size() > 1) {
            postDelayed(turn, items.get(viewPager.getCurrentItem()).getTime());
        }
    }

    private void turn() {
        viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % items.size());
        schedule();
    }
}
