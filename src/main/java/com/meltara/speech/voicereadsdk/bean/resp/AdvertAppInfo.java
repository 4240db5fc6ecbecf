package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * Whether the advertised app has an info page, and who shows it ("sdk" or the web page).
 */
public class AdvertAppInfo {

    public boolean hasAdvertAppInfo;
    public String adAppInfoShowType;
    public String appVersion;
    public String developer;
}
