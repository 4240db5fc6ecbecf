/*
 * Parcelable holder for two flags, showPop and showExit, so they can travel in an Android Parcel.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class MoreAdBean implements Parcelable {

    public boolean showPop;
    /**
     * 是否展示退出按钮
     */
    public boolean showExit;

    /**
     * Reads showPop then showExit, one byte each, mirroring writeToParcel; any nonzero byte is
     * taken as true.
     */
    public MoreAdBean(Parcel parcel) {
        showPop = parcel.readByte() != 0;
        showExit = parcel.readByte() != 0;
    }

    public MoreAdBean() {
    }

    public static final Creator<MoreAdBean> CREATOR = new Creator<MoreAdBean>() {
        @Override
        public MoreAdBean createFromParcel(Parcel in) {
            return new MoreAdBean(in);
        }

        @Override
        public MoreAdBean[] newArray(int size) {
            return new MoreAdBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes 1 for true and 0 for false, so two bytes carry the whole object.
        parcel.writeByte((byte) (showPop ? 1 : 0));
        parcel.writeByte((byte) (showExit ? 1 : 0));
    }
}
