package com.meltara.speech.voicereadsdk.bean;

/**
 * A download's outcome as the landing web page receives it.
 */
public class WebDownloadInfoBean {

    public String adName;

    public String packageName;

    /**
     * A string, so the page receives the progress as text exactly as set here.
     */
    public String progress;

    public boolean success;

    public WebDownloadInfoBean(String adName, String packageName, String progress, boolean success) {
        this.adName = adName;
        this.packageName = packageName;
        this.progress = progress;
        this.success = success;
    }
}
