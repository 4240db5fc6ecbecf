/*
 * Recycler adapter that fills each row of the permission list with an AppPermission's name and
 * description.
 */
package app.webview;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.AppPermission;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppPermissionActivity;

import app.recycler.BaseRecyclerAdapter;
import app.recycler.BaseRecyclerAdapter.BaseViewHolder;

public class PermissionAdapter extends BaseRecyclerAdapter {

    public PermissionAdapter(SpeechVoiceAppPermissionActivity activity, int layoutResourceId) {
        super(layoutResourceId);
    }

    @Override
    public void convert(BaseViewHolder holder, Object item) {
        // Items must be AppPermission; any other type fails the cast with ClassCastException.
        AppPermission permission = (AppPermission) item;
        // setText returns the holder, so both text views are set in one chain.
        holder.setText(R.id.xlx_voice_tv_permission_name, permission.name)
                .setText(R.id.xlx_voice_tv_permission_introduce, permission.desc);
    }
}
