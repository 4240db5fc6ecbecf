package com.meltara.speech.voicereadsdk.bean.resp;

import java.io.Serializable;

/**
 * Exit dialog texts; HelpReadBean parcels them as a Serializable.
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
