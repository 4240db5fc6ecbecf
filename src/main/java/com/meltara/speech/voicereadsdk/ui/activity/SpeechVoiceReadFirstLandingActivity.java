/*
 * Shows the landing page after the read-first flow. It reads an OverPageResult and an optional
 * poster URL from the intent, then fills the ad name, icon, description and button text, a blurred
 * poster, a keyword grid and a reward progress grid. It registers a download status listener with
 * a PermissionFlow keyed by ad id, log id and package name, and unregisters it in onDestroy.
 * Without page data, all views keep their layout defaults and no listener exists.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.FirstKeywordAdapter;
import app.adapter.ProgressAdapter;
import app.recycler.BaseSpeechActivity;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageRewardList;
import com.meltara.speech.voicereadsdk.ui.widget.XzVoiceRoundImageView;

import java.util.List;

import util.DownloadStatusListener;
import util.ImageLoader;
import util.PermissionFlow;

public class SpeechVoiceReadFirstLandingActivity extends BaseSpeechActivity {

    public RecyclerView keywordList;
    public RecyclerView progressList;
    public XzVoiceRoundImageView posterBg;
    public XzVoiceRoundImageView adIcon;
    public TextView adName;
    public TextView downloadText;
    public TextView downloadDesc;

    public FirstKeywordAdapter keywordAdapter;
    public ProgressAdapter rewardAdapter;


    public OverPageResult pageResult;
    public String posterBgUrl;
    public String buttonMsg;
    public DownloadStatusListener downloadListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_read_first_landing);

        pageResult = getIntent().getParcelableExtra("data");
        // May be null, in which case the poster view gets no blurred background.
        posterBgUrl = getIntent().getStringExtra("poster_bg");

        keywordList = findViewById(R.id.xlx_voice_rv_keyword);
        progressList = findViewById(R.id.xlx_voice_rv_progress);
        posterBg = findViewById(R.id.xlx_voice_detail_ad_poster);
        adIcon = findViewById(R.id.xlx_voice_detail_ad_icon);
        TextView adNameSubtitle = findViewById(R.id.xlx_voice_tv_ad_name_subtitle);
        adName = findViewById(R.id.xlx_voice_tv_ad_name);
        downloadText = findViewById(R.id.xlx_voice_tv_download);
        downloadDesc = findViewById(R.id.xlx_voice_tv_download_description);

        if (pageResult != null) {

            // buttonMsg is kept so that both the download label and the DownloadStatusListener get
            // the same text.
            buttonMsg = pageResult.getButtonMsg();

            downloadDesc.setText(pageResult.getAdContent());
            downloadText.setText(buttonMsg);

            keywordAdapter = new FirstKeywordAdapter();
            // Keywords are laid out three per row.
            keywordList.setLayoutManager(new GridLayoutManager(this, 3));
            keywordList.setAdapter(keywordAdapter);
            rewardAdapter = new ProgressAdapter();
            progressList.setAdapter(rewardAdapter);
            adName.setText(pageResult.getAdvertName());

            ImageLoader.get().load(this, pageResult.getIconUrl(), adIcon);

            if (posterBgUrl != null) {
                ImageLoader.get().loadBlurred(this, posterBgUrl, posterBg);
            }

            // A null keyword list leaves the adapter without data.
            if (pageResult.getKeyword() != null) {
                keywordAdapter.setData(pageResult.getKeyword());
            }

            List<OverPageRewardList> rewardList = pageResult.getRewardList();
            if (rewardList != null && rewardList.size() > 0) {
                // There is one column per reward, so four rewards fill a single row of four. The
                // size check matters because GridLayoutManager rejects a span count below 1.
                progressList.setLayoutManager(new GridLayoutManager(this, rewardList.size()));
                // The data list is assigned directly, so notifyDataSetChanged is needed to redraw.
                rewardAdapter.data = rewardList;
                rewardAdapter.notifyDataSetChanged();
            }

            // The numeric ad id is passed as its string form.
            PermissionFlow flow = PermissionFlow.create(
                    this,
                    String.valueOf(pageResult.getAdId()),
                    pageResult.getLogId(),
                    pageResult.getPackageName());
            downloadListener = new DownloadStatusListener(downloadText, flow, buttonMsg, pageResult);
            flow.register(downloadListener);
        }
    }

    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener only exists when page data was supplied
        if (downloadListener != null) {
            // Unregisters from the flow stored in the listener, which is the same flow it was
            // registered with.
            downloadListener.flow.unregister(downloadListener);
        }
    }
}
