package com.meltara.speech.voicereadsdk.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.meltara.speech.voicereadsdk.bean.ReadingTips;
import com.meltara.speech.voicereadsdk.bean.VoicePlayTips;

import java.util.List;

import util.JsonUtil;

/**
 * One voice ad as the service answers it. It travels between pages as its JSON.
 */
public class SingleAdDetailResult implements Parcelable {

    public String adId;
    public String logId;
    public String sloganId;
    public String adName;
    public String adNameSuffix;
    /** The slogan the user reads. */
    public String adContent;
    public String iconUrl;
    public String packageName;
    public String downloadUrl;
    /**
     * The same value goes to the host as the load's reward price and as the default reward count.
     */
    public float price;
    /** The read-first page shows the ad: read first, then the red packet. */
    public boolean readFirst;
    /** 1: the clock landing page follows the reading. */
    public int mode;
    /** The hint audio played as the page opens. */
    public String audio;
    public String startGuideAudio;
    public String firstStepGuideAudio;
    public String secondStepGuideAudio;
    public int playFirstShowCloseTime;
    /** 1: the introduction can be closed, 2: skipped. */
    public int playFirstShowClose;
    public boolean showClose;
    public int delaySecondClose;
    public List<String> packetImgList;
    public AdvertVoiceIntroduce advertVoiceIntroduce;
    public VoicePlayTips voicePlayTips;
    public ReadingTips readingTips;
    public AdvertAppInfo advertAppInfo;
    public ReadTextBean readText;

    /**
     * Read and written as one JSON string, so nested objects cross between pages without per-field
     * parcel code. The JSON written here must be what the reader below accepts.
     */
    public static final Creator<SingleAdDetailResult> CREATOR = new Creator<SingleAdDetailResult>() {
        @Override
        public SingleAdDetailResult createFromParcel(Parcel in) {
            // The ad is rebuilt from the JSON that writeToParcel wrote, not read field by field.
            return JsonUtil.gson.fromJson(in.readString(), SingleAdDetailResult.class);
        }

        @Override
        public SingleAdDetailResult[] newArray(int size) {
            return new SingleAdDetailResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every field of this ad, nested ones included, goes into the JSON.
        dest.writeString(JsonUtil.gson.toJson(this));
    }
}
