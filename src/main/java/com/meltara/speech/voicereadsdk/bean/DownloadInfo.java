package com.meltara.speech.voicereadsdk.bean;

/**
 * One file to download and where to save it.
 */
public class DownloadInfo {

    /**
     * Nothing here checks the url or the path, and both may stay null.
     */
    public String url;

    public String savePath;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }
}
