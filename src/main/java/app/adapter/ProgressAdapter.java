/*
 * Draws a track of reward stages, one row per entry, where the first row shows a select icon
 * instead of its number and the last row ends the connecting line.
 */
package app.adapter;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageRewardList;

import app.recycler.BaseRecyclerAdapter;

public class ProgressAdapter extends BaseRecyclerAdapter<OverPageRewardList> {

    public ProgressAdapter() {
        super(R.layout.xlx_voice_redpacket_landing_progress_item);
    }

    @Override
    public void convert(BaseViewHolder helper, OverPageRewardList item) {
        // The first row hides its left line and number and shows the select icon; other rows do
        // the reverse and show their number as position plus one, so row 2 reads 3. The last row
        // hides its right line, and with a single entry both rules apply.
        boolean isSelect = helper.getAdapterPosition() == 0;
        boolean isLast = helper.getAdapterPosition() == data.size() - 1;
        helper.setGone(R.id.xlx_voice_vv_left_line, isSelect)
                .setGone(R.id.xlx_voice_tv_index, isSelect)
                .setGone(R.id.xlx_voice_iv_select, !isSelect)
                .setGone(R.id.xlx_voice_vv_right_line, isLast)
                .setText(R.id.xlx_voice_tv_index, String.valueOf(helper.getAdapterPosition() + 1))
                .setText(R.id.xlx_voice_tv_progress_title, item.getMessage());
    }
}
