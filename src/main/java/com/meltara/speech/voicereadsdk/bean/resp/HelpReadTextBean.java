package com.meltara.speech.voicereadsdk.bean.resp;

import java.io.Serializable;

/**
 * Parcelable beans cannot parcel this type, so it is not carried when HelpReadBean is parcelled.
 */
public class HelpReadTextBean implements Serializable {
    public String readyHeader;
    public String readyTitle;
    public String readyContent;
    public String buttonText;
    public String exitText;
    public String confirmHeader;
    public String confirmTitle;
    public String confirmContent;
}
