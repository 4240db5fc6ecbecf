/*
 * PagerAdapter whose pages are the ImageViews passed to setData. Each page object is the view
 * itself: it is added to the pager when instantiated and removed when destroyed.
 */
package com.melladex.qmst.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the welcome screen, one image each.
 */
public class WelcomeAdapter extends PagerAdapter {
    private List<ImageView> data = new ArrayList<>();

    public void setData(List<ImageView> data) {
        // A null list becomes an empty one, giving a count of zero.
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The object returned by instantiateItem is the page view itself, so identity is the test.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // One ImageView serves each position. addView throws if the view still has a parent, and
        // destroyItem's removal is what lets it be added again.
        ImageView view = data.get(position);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
