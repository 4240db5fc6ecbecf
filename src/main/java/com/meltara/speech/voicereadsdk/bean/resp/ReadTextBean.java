/*
 * Parcelable holder for seven text strings, from waiting to noVoice, so they can travel in an
 * Android Parcel.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class ReadTextBean implements Parcelable {

    public String waiting;
    public String reading;
    public String verify;
    public String success;
    public String failed;
    public String voiceRepeat;
    public String noVoice;

    /**
     * Reads the strings in the same order writeToParcel writes them; swapping two reads would
     * silently exchange their texts, since every value is a String.
     */
    public ReadTextBean(Parcel parcel) {
        waiting = parcel.readString();
        reading = parcel.readString();
        verify = parcel.readString();
        success = parcel.readString();
        failed = parcel.readString();
        voiceRepeat = parcel.readString();
        noVoice = parcel.readString();
    }

    public ReadTextBean() {
    }

    /**
     * Android uses this CREATOR to rebuild instances from a Parcel and to allocate arrays of them.
     */
    public static final Creator<ReadTextBean> CREATOR = new Creator<ReadTextBean>() {
        @Override
        public ReadTextBean createFromParcel(Parcel in) {
            return new ReadTextBean(in);
        }

        @Override
        public ReadTextBean[] newArray(int size) {
            return new ReadTextBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A null field is written as a null string and read back as null.
        parcel.writeString(waiting);
        parcel.writeString(reading);
        parcel.writeString(verify);
        parcel.writeString(success);
        parcel.writeString(failed);
        parcel.writeString(voiceRepeat);
        parcel.writeString(noVoice);
    }
}
