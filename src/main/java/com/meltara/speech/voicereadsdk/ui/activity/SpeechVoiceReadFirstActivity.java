/*
 * Runs the voice-read ad screen. On create it tells the SDK's ad listener the ad is shown, reads
 * the ad detail from the intent, wires the recorder, volume controller and audio player, and fills
 * the ad views. It then hides the animated views and builds a list of steps, handing the views,
 * texts and players to each one. A StepChain is built from that list and started with next(). A
 * read-first config request is sent with a callback that holds this activity. onDestroy detaches
 * the player, releases the recorder and cancels the chain, all of which onCreate sets up.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.PosterAdapter;
import app.flow.Step;
import app.flow.StepChain;
import app.recycler.BaseSpeechActivity;
import app.voice.FadeInStep;
import app.voice.GestureGuidePage;
import app.voice.RedPacketPage;
import app.voice.ScaleInAnimation;
import app.voice.SpeechLandingJump;
import app.webview.ReadFirstConfigCallback;

import audio.AudioPlayer;
import audio.AudioPlayerFactory;

import api.OverPageApi;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.ui.widget.CountDownCloseImg;
import com.meltara.speech.voicereadsdk.ui.widget.CustomVoiceImage;
import com.meltara.speech.voicereadsdk.ui.widget.GestureGuideView;
import com.meltara.speech.voicereadsdk.ui.widget.ImitateToastView;
import com.meltara.speech.voicereadsdk.ui.widget.RotateCardView;
import com.meltara.speech.voicereadsdk.ui.widget.XfermodeTextView;
import com.meltara.speech.voicereadsdk.ui.widget.XzVoiceRoundImageView;

import network.RequestBodies;

import java.util.ArrayList;
import java.util.List;

import util.ImageLoader;
import util.TextTipHelper;

import recorder.RecordCallback;
import recorder.RecordEngine;
import recorder.VoiceRecorder;

import volume.VolumeController;

/**
 * The fields are public so that collaborators handed this activity, such as the recorder through
 * its activity field, can reach the same instances the steps were built with.
 */
public class SpeechVoiceReadFirstActivity extends BaseSpeechActivity {

    public VoiceRecorder recorder;
    public AudioPlayer audioPlayer;
    public VolumeController volumeController;
    public StepChain chain;


    //广告详情
    public SingleAdDetailResult adDetail;
    public PosterAdapter posterAdapter;
    /**
     * closeEnabled and closeDelay come straight from playFirstShowClose and
     * playFirstShowCloseTime. They stay 0 when there is no ad detail, and go only to
     * RedPacketPage.
     */
    public int closeEnabled;
    public int closeDelay;

    public RotateCardView rotateCard;
    public RecyclerView adPosterList;
    public ImageView bgImage;
    public ImageView adTagImage;
    public LinearLayout adInfoLayout;
    public XzVoiceRoundImageView adIcon;
    public TextView adNameSubtitle;
    public TextView adName;
    public XfermodeTextView adContent;
    public LinearLayout readLayout;
    public TextView adTip;
    public CustomVoiceImage voiceButton;
    public CountDownCloseImg backIcon;
    public TextView introduceText;
    public LinearLayout countDownLayout;
    public TextView countDownText;
    public TextView countDownCloseText;
    public GestureGuideView guideView;
    public ImitateToastView bottomTextGuide;
    /**
     * This is the last entry of packetImgList, or null when the list is empty or missing. It is
     * passed to SpeechLandingJump.
     */
    public String lastPosterUrl;

    public String introText;
    public String introTextWithName;
    /**
     * This is in milliseconds. The cast truncates, so a duration of 2.5 s gives 2500 and 1.2345 s
     * gives 1234.
     */
    public int introDuration;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_read_first);

        // The listener is looked up again for the call, so the null check guards only that second
        // lookup.
        if (SpeechVoiceSdk.getAdManger().getVoiceAdListener() != null) {
            SpeechVoiceSdk.getAdManger().getVoiceAdListener().onAdShow();
        }

        // Can be null if the intent carries no "data" extra. The views are still set up, and the
        // red packet gets no introduction.
        adDetail = getIntent().getParcelableExtra("data");

        // The recorder, its RecordEngine and the callback reference each other. The callback
        // is given the recorder, so the wiring has to finish before init starts recording work.
        recorder = new VoiceRecorder();
        recorder.activity = this;
        RecordEngine recordEngine = new RecordEngine();
        recorder.engine = recordEngine;
        recordEngine.callback = new RecordCallback(recorder);
        recordEngine.init(this);
        recorder.adDetail = adDetail;
        volumeController = new VolumeController(this);
        audioPlayer = AudioPlayerFactory.create();
        audioPlayer.attach(this);


        ConstraintLayout contentLayout = findViewById(R.id.xlx_voice_content);
        rotateCard = findViewById(R.id.xlx_voice_cd_ad_poster);
        adPosterList = findViewById(R.id.xlx_voice_vp_ad_poster);
        XzVoiceRoundImageView adRingMaskImage = findViewById(R.id.xlx_voice_detail_ad_poster_mask);
        bgImage = findViewById(R.id.xlx_voice_iv_bg);
        adTagImage = findViewById(R.id.xlx_voice_ad_tag);
        adInfoLayout = findViewById(R.id.xlx_voice_cl_ad_info);
        adIcon = findViewById(R.id.xlx_voice_detail_ad_icon);
        adNameSubtitle = findViewById(R.id.xlx_voice_tv_ad_name_subtitle);
        adName = findViewById(R.id.xlx_voice_tv_ad_name);
        adContent = findViewById(R.id.xlx_voice_detail_ad_content);
        readLayout = findViewById(R.id.xlx_voice_layout_read);
        adTip = findViewById(R.id.xlx_voice_detail_ad_tip);
        voiceButton = findViewById(R.id.xlx_voice_detail_record_btn);
        backIcon = findViewById(R.id.xlx_voice_icon_back);
        introduceText = findViewById(R.id.xlx_voice_tv_introduce);
        countDownLayout = findViewById(R.id.xlx_voice_ll_count_down);
        countDownText = findViewById(R.id.xlx_voice_tv_count_down);
        countDownCloseText = findViewById(R.id.xlx_voice_tv_count_down_close);
        findViewById(R.id.root_layout);
        guideView = findViewById(R.id.xlx_voice_guide_microphone);
        bottomTextGuide = findViewById(R.id.xlx_voice_layout_bottom_text_guide);

        // Without ad detail, posterAdapter stays null and the poster list gets no adapter;
        // RedPacketPage then receives the null adapter.
        if (adDetail != null) {
            posterAdapter = new PosterAdapter();
            adPosterList.setAdapter(posterAdapter);
            posterAdapter.setData(adDetail.packetImgList);

            try {
                // Index size - 1 is the last poster. An empty list throws
                // IndexOutOfBoundsException and a null list throws NullPointerException; both are
                // swallowed and leave lastPosterUrl null.
                lastPosterUrl = adDetail.packetImgList.get(adDetail.packetImgList.size() - 1);
            } catch (Throwable e) {
            }

            // Only this label trims the name, so "  Foo " shows as "【Foo】" while introText keeps
            // the spaces.
            adName.setText(String.format("【%s】", adDetail.adName.trim()));
            adNameSubtitle.setText(adDetail.adNameSuffix);
            // The content is shown wrapped in straight double quotes.
            adContent.setText("\"" + adDetail.adContent + "\"");
            ImageLoader.get().load(this, adDetail.iconUrl, adIcon);

            // 显示提示信息
            TextTipHelper.showTip(adTip, adDetail, "tip_waiting");

            // The ad name is wrapped in 【】 between the left and right delay texts.
            // introTextWithName holds only the bracketed name, which the red packet's countdown
            // highlights within the full text.
            introText = adDetail.advertVoiceIntroduce.delayTextLeft + "【" + adDetail.adName + "】" + adDetail.advertVoiceIntroduce.delayTextRight;
            introTextWithName = "【" + adDetail.adName + "】";
            introDuration = (int) (adDetail.advertVoiceIntroduce.duration * 1000);
            closeDelay = adDetail.playFirstShowCloseTime;
            closeEnabled = adDetail.playFirstShowClose;
        }

        // Everything a step later reveals starts invisible but keeps its layout space. voiceButton
        // and adTip are not hidden here.
        bgImage.setVisibility(View.INVISIBLE);
        rotateCard.setVisibility(View.INVISIBLE);
        adInfoLayout.setVisibility(View.INVISIBLE);
        adContent.setVisibility(View.INVISIBLE);
        adTagImage.setVisibility(View.INVISIBLE);
        readLayout.setVisibility(View.INVISIBLE);
        backIcon.setVisibility(View.INVISIBLE);
        introduceText.setVisibility(View.INVISIBLE);
        countDownLayout.setVisibility(View.INVISIBLE);
        bottomTextGuide.setVisibility(View.INVISIBLE);
        guideView.setVisibility(View.INVISIBLE);

        // Steps are added in the order the chain is built from, so moving an entry changes when
        // its view appears relative to the others.
        List<Step> steps = new ArrayList<>();
        steps.add(new FadeInStep(bgImage));
        steps.add(new ScaleInAnimation(adInfoLayout, adContent, adTagImage));
        // This step receives the recorder and voiceButton, so the record button is wired to
        // recording through it rather than in this activity.
        steps.add(new GestureGuidePage(this,
                adDetail,
                recorder,
                guideView,
                bottomTextGuide,
                adContent,
                voiceButton, adTip));
        // RedPacketPage gets the derived intro texts and close settings computed above. Without ad
        // detail, these stay null or 0.
        steps.add(new RedPacketPage(
                rotateCard,
                bgImage,
                adInfoLayout,
                readLayout,
                adContent,
                backIcon,
                countDownLayout,
                adPosterList,
                countDownText,
                countDownCloseText,
                introduceText,
                introText,
                introTextWithName,
                introDuration,
                closeEnabled,
                closeDelay,
                adDetail == null ? null : adDetail.advertVoiceIntroduce.infoList,
                posterAdapter,
                audioPlayer,
                volumeController,
                adDetail == null ? null : adDetail.advertVoiceIntroduce.audio));

        // lastPosterUrl is read here, after the try block has set it or left it null.
        steps.add(new SpeechLandingJump(this, bgImage, lastPosterUrl));

        chain = new StepChain(steps);
        // The chain starts before the config request is enqueued, so the first step runs without
        // waiting for the network.
        chain.next();
        // The request body is built from null and the call is asynchronous;
        // ReadFirstConfigCallback receives this activity when it completes.
        OverPageApi.Holder.instance.service.readFirstConfig(RequestBodies.create(null))
            .enqueue(new ReadFirstConfigCallback(this));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This undoes the attach made in onCreate. It runs after super.onDestroy, as does the
        // recorder release that follows.
        audioPlayer.detach(this);
        recorder.release();
        // 解除回调
        chain.cancel();

    }
}
