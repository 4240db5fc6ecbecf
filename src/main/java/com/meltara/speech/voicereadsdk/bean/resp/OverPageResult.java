/*
 * Carries the result page's data between components as a Parcelable: the constructor reads fields
 * back in exactly the order writeToParcel writes them, and CREATOR calls that constructor. The
 * payload is one int, seven strings, a string list and a list of reward lines, each line written
 * through OverPageRewardList's own parceling.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The result page of a read ad: the advertised app, its keywords and the rewards earned.
 */
public class OverPageResult implements Parcelable {

    public int adId;

    public String logId;

    public String advertName;

    public String adContent;

    public String iconUrl;

    public String packageName;

    public String downloadUrl;

    public String buttonMsg;

    public List<String> keyword;

    public List<OverPageRewardList> rewardList;

    /**
     * Reads adId first, then the seven strings in field order, then the two lists; any change here
     * must be matched in writeToParcel, or every later field is read from the wrong place.
     */
    public OverPageResult(Parcel parcel) {
        adId = parcel.readInt();
        logId = parcel.readString();
        advertName = parcel.readString();
        adContent = parcel.readString();
        iconUrl = parcel.readString();
        packageName = parcel.readString();
        downloadUrl = parcel.readString();
        buttonMsg = parcel.readString();
        // Builds a new ArrayList from what writeStringList wrote.
        keyword = parcel.createStringArrayList();
        // Each reward line is rebuilt through OverPageRewardList.CREATOR, matching writeTypedList
        // below.
        rewardList = parcel.createTypedArrayList(OverPageRewardList.CREATOR);
    }

    /**
     * Android uses this to rebuild results from a Parcel and to size arrays of them.
     */
    public static final Creator<OverPageResult> CREATOR = new Creator<OverPageResult>() {
        @Override
        public OverPageResult createFromParcel(Parcel in) {
            return new OverPageResult(in);
        }

        @Override
        public OverPageResult[] newArray(int size) {
            return new OverPageResult[size];
        }
    };

    public int getAdId() {
        return adId;
    }

    public String getLogId() {
        return logId;
    }

    public String getAdvertName() {
        return advertName;
    }

    public String getAdContent() {
        return adContent;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getButtonMsg() {
        return buttonMsg;
    }

    public List<String> getKeyword() {
        return keyword;
    }

    public List<OverPageRewardList> getRewardList() {
        return rewardList;
    }

    @Override
    public int describeContents() {
        // Zero: no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor: int, seven strings, keyword, rewardList.
        dest.writeInt(adId);
        dest.writeString(logId);
        dest.writeString(advertName);
        dest.writeString(adContent);
        dest.writeString(iconUrl);
        dest.writeString(packageName);
        dest.writeString(downloadUrl);
        dest.writeString(buttonMsg);
        dest.writeStringList(keyword);
        dest.writeTypedList(rewardList);
    }
}
