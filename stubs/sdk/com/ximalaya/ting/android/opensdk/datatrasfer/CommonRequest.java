// Stand-in for the Ximalaya open SDK (not the real SDK): albums and their tracks come from
// stubs/data/xmly-data.json on the app's classpath, answered on the main thread.
package com.ximalaya.ting.android.opensdk.datatrasfer;

import android.content.Context;

import com.google.gson.Gson;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import standin.StandIn;

public class CommonRequest {
    private static CommonRequest instance;
    private static Data data;

    private CommonRequest() {
    }

    public static synchronized CommonRequest getInstanse() {
        if (instance == null) {
            instance = new CommonRequest();
        }
        return instance;
    }

    /**
     * These do nothing here; the real SDK must be given its key and be initialised before any
     * request.
     */
    public void setAppkey(String appKey) {
    }

    public void setPackid(String packId) {
    }

    public void init(Context context, String appSecret, DeviceInfoProviderDefault deviceInfoProvider) {
    }

    public static void getAlbumList(IDataCallBack<List<Album>> callback) {
        List<Album> albums = data().albums;
        StandIn.post(() -> callback.onSuccess(albums));
    }

    /**
     * The tracks of the album with the id given, or error 404 for an album that has none.
     */
    public static void getTracks(long albumId, IDataCallBack<TrackList> callback) {
        TrackList tracks = data().albumTracks.get(albumId);
        StandIn.post(() -> {
            if (tracks == null) {
                callback.onError(404, "no album " + albumId);
            } else {
                callback.onSuccess(tracks);
            }
        });
    }

    private static synchronized Data data() {
        if (data == null) {
            try (Reader in = new InputStreamReader(CommonRequest.class.getResourceAsStream("/xmly-data.json"), StandardCharsets.UTF_8)) {
                data = new Gson().fromJson(in, Data.class);
            } catch (Exception e) {
                throw new IllegalStateException("xmly-data.json", e);
            }
        }
        return data;
    }

    private static class Data {
        List<Album> albums;
        Map<Long, TrackList> albumTracks;
    }
}
