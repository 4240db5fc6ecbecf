/*
 * Carries help-read settings as public fields: flags, prompt texts with their audio references,
 * counts, durations and a nested HelpReadTextBean of dialog texts. It implements Parcelable so an
 * instance can pass through an Android Parcel, for example inside an Intent or Bundle.
 * writeToParcel and the Parcel constructor must visit the fields in the same order, and that order
 * is not the declaration order: showExit follows showPop, and lowVolume, lowVolumeStayTime and
 * both durations come before endAudio.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class HelpReadBean implements Parcelable {

    /**
     * 进入阅读页帮读是否展示阅读规则弹窗：true-展示、false-不展示
     */
    public boolean showPop;
    /**
     * 退出阅读弹窗文案
     */
    public HelpReadTextBean text;
    /**
     * 进入阅读页如果帮读，开头提示语
     */
    public String beginText;
    /**
     * 进入阅读页如果帮读，开头提示语语音mp3
     */
    public String beginAudio;
    /**
     * 进入广告页如果帮读，用于计算广告页口号播放的轮数
     */
    public int sloganPlayNum;
    /**
     * 进入广告页如果帮读，广告文案前提示语
     */
    public String advertiseText;
    /**
     * 进入广告页如果帮读，广告文案前提示语语音mp3
     */
    public String advertiseAudio;
    /**
     * 进入广告页如果帮读，口号文案
     */
    public String sloganText;
    /**
     * 进入广告页如果帮读，口号语音mp3
     */
    public String sloganAudio;
    public String lowVolume;
    /**
     * 是否展示退出按钮
     */
    public boolean showExit;
    public String endAudio;

    public int lowVolumeStayTime;
    public long advertiseAudioDuration;
    public long sloganAudioDuration;

    /**
     * Reads fields in exactly the order writeToParcel wrote them; if a read is added, dropped or
     * moved on only one side, every later value is decoded from the wrong bytes.
     */
    public HelpReadBean(Parcel parcel) {
        // Any nonzero byte counts as true, so the 1 or 0 written by writeToParcel round-trips.
        showPop = parcel.readByte() != 0;
        showExit = parcel.readByte() != 0;
        beginText = parcel.readString();
        beginAudio = parcel.readString();
        sloganPlayNum = parcel.readInt();
        advertiseText = parcel.readString();
        advertiseAudio = parcel.readString();
        sloganText = parcel.readString();
        sloganAudio = parcel.readString();
        lowVolume = parcel.readString();
        lowVolumeStayTime = parcel.readInt();
        advertiseAudioDuration = parcel.readLong();
        sloganAudioDuration = parcel.readLong();
        endAudio = parcel.readString();
        text = (HelpReadTextBean) parcel.readSerializable();
    }

    /**
     * Leaves every field at its default: false, 0, 0L or null.
     */
    public HelpReadBean() {
    }

    /**
     * Android finds this static field by the name CREATOR to rebuild instances; newArray returns
     * an array of nulls.
     */
    public static final Creator<HelpReadBean> CREATOR = new Creator<HelpReadBean>() {
        @Override
        public HelpReadBean createFromParcel(Parcel in) {
            return new HelpReadBean(in);
        }

        @Override
        public HelpReadBean[] newArray(int size) {
            return new HelpReadBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The text field travels last, as a Serializable.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeByte((byte) (showPop ? 1 : 0));
        parcel.writeByte((byte) (showExit ? 1 : 0));
        parcel.writeString(beginText);
        parcel.writeString(beginAudio);
        parcel.writeInt(sloganPlayNum);
        parcel.writeString(advertiseText);
        parcel.writeString(advertiseAudio);
        parcel.writeString(sloganText);
        parcel.writeString(sloganAudio);
        parcel.writeString(lowVolume);
        parcel.writeInt(lowVolumeStayTime);
        parcel.writeLong(advertiseAudioDuration);
        parcel.writeLong(sloganAudioDuration);
        parcel.writeString(endAudio);
        parcel.writeSerializable(text);
    }
}
