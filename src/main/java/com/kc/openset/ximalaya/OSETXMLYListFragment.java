/*
 * Lists the albums CommonRequest returns and, once they are in, asks for one feed ad for the
 * hosting list activity. The view is a bare RecyclerView whose adapter wraps albumItems directly,
 * so items added in the callback appear after notifyDataSetChanged. The ad is requested only on
 * success; on error the list stays empty and only a log line is written.
 */
package com.kc.openset.ximalaya;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kc.openset.OSETInformation;
import com.kc.openset.item.AlbumListItem;
import com.kc.openset.xmlyui.AlbumListAdapter;
import com.kc.openset.xmlyui.FeedLoadListener;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.album.Album;

import java.util.ArrayList;
import java.util.List;

/**
 * The albums, then one feed ad row (the activity's extra informationId) after them.
 */
public class OSETXMLYListFragment extends Fragment {
    public List<AlbumListItem> albumItems = new ArrayList<>();
    public AlbumListAdapter albumAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast ties the fragment to OSETXMLYListActivity or a subclass; any other host throws
        // ClassCastException.
        OSETXMLYListActivity activity = (OSETXMLYListActivity) requireActivity();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        albumAdapter = new AlbumListAdapter(albumItems, activity);
        list.setAdapter(albumAdapter);
        CommonRequest.getAlbumList(new IDataCallBack<List<Album>>() {
            @Override
            public void onSuccess(List<Album> albums) {
                // Items are appended rather than replacing the list, so each success adds its
                // albums to what is already there.
                for (Album album : albums) {
                    AlbumListItem item = new AlbumListItem(null);
                    item.album = album;
                    albumItems.add(item);
                }
                albumAdapter.notifyDataSetChanged();
                // The ad request follows the refresh, so the album rows are already in place;
                // FeedLoadListener gets this fragment.
                OSETInformation.getInstance().show(activity, 360, 0, activity.getIntent().getStringExtra("informationId"), 1,
                        new FeedLoadListener(OSETXMLYListFragment.this));
            }

            @Override
            public void onError(int code, String message) {
                Log.e("OSETXMLYListFragment", code + " " + message);
            }
        });
        return list;
    }
}
