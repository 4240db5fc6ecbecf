/*
 * Shows keyword strings in a single-layout list, one text per row, with a background picked only
 * by row position.
 */
package app.adapter;

import com.meltara.speech.voicereadsdk.R;

import app.recycler.BaseRecyclerAdapter;

public class FirstKeywordAdapter extends BaseRecyclerAdapter<String> {

    public FirstKeywordAdapter() {
        super(R.layout.xlx_voice_item_read_first_keyword);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        // Row 0 gets the normal drawable and every later row the select one, whatever the text.
        helper.setText(R.id.xlx_voice_tv_keyword, item)
                .getView(R.id.xlx_voice_root_layout).setBackgroundResource(helper.getAdapterPosition() == 0
                ? R.drawable.xlx_voice_landing_redpacket_keyword_normal :
                R.drawable.xlx_voice_landing_redpacket_keyword_select);
    }
}
