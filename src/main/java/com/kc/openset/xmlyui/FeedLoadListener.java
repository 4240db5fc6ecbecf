package com.kc.openset.xmlyui;

import android.view.View;

import com.kc.openset.OSETInformationListener;
import com.kc.openset.item.AlbumListItem;
import com.kc.openset.ximalaya.OSETXMLYListFragment;

import java.util.List;

public class FeedLoadListener implements OSETInformationListener {
    public final OSETXMLYListFragment fragment;

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onClose(View view) {
    }

    @Override
    public void onError(String str, String str2) {
    }

    @Override
    public void onItemError(String str, String str2) {
    }

    @Override
    public void onRenderFail(View view) {
    }

    @Override
    public void onRenderSuess(View view) {
    }

    @Override
    public void onShow(View view) {
    }

    @Override
    public void onVideoPlayError(View view, String str, String str2) {
    }

    public FeedLoadListener(OSETXMLYListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Only the first view is used, and it is appended at the end, notified as an insert at the old
     * size. Failures and view events are ignored.
     */
    @Override
    public void loadSuccess(List<View> list) {
        int size = this.fragment.albumItems.size();
        this.fragment.albumItems.add(new AlbumListItem(list.get(0)));
        this.fragment.albumAdapter.notifyItemInserted(size);
    }
}
