/*
 * Holds one reward message and parcels it as a single string, so the result page's reward list can
 * go through OverPageResult's typed list.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One line of the reward list on the result page.
 */
public class OverPageRewardList implements Parcelable {

    public String message;

    /**
     * Reads the one string writeToParcel writes; the two must stay in step.
     */
    public OverPageRewardList(Parcel parcel) {
        message = parcel.readString();
    }

    /**
     * Used by OverPageResult's createTypedArrayList to rebuild each line.
     */
    public static final Creator<OverPageRewardList> CREATOR = new Creator<OverPageRewardList>() {
        @Override
        public OverPageRewardList createFromParcel(Parcel in) {
            return new OverPageRewardList(in);
        }

        @Override
        public OverPageRewardList[] newArray(int size) {
            return new OverPageRewardList[size];
        }
    };

    public String getMessage() {
        return message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The message is the whole parcel payload.
        dest.writeString(message);
    }
}
