/*
 * Shows a list of poster image strings, handing each one to the shared image loader for its row's
 * image view.
 */
package app.adapter;

import android.widget.ImageView;

import com.meltara.speech.voicereadsdk.R;

import app.recycler.BaseRecyclerAdapter;
import util.ImageLoader;

public class PosterAdapter extends BaseRecyclerAdapter<String> {

    public PosterAdapter() {
        super(R.layout.xlx_voice_poster_item);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        ImageView iv = helper.getView(R.id.xlx_voice_detail_ad_poster);
        // The view's own context is used, and the default packet background drawable is passed
        // with each load.
        ImageLoader.get().load(iv.getContext(), item, iv,
                R.drawable.xlx_voice_packet_default_bg);
    }
}
