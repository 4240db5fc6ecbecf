/*
 * Binds keyword strings into the landing keyword row layout, giving the first row a different
 * background from the rest.
 */
package app.adapter;

import com.meltara.speech.voicereadsdk.R;

import app.recycler.BaseRecyclerAdapter;

public class KeywordAdapter extends BaseRecyclerAdapter<String> {

    public KeywordAdapter() {
        super(R.layout.xlx_voice_redpacket_landing_keyword_item);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        // Position 0 takes the normal drawable; positions 1 and up take the select drawable.
        helper.setText(R.id.xlx_voice_tv_keyword, item)
                .getView(R.id.xlx_voice_root_layout).setBackgroundResource(helper.getAdapterPosition() == 0
                ? R.drawable.xlx_voice_landing_redpacket_keyword_normal :
                R.drawable.xlx_voice_landing_redpacket_keyword_select);
    }
}
