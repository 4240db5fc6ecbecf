package com.meltara.speech.voicereadsdk.bean.resp;

import java.util.List;

/**
 * Whether the advertised app has an info page, and who shows it ("sdk" or the web page).
 */
public class AdvertAppInfo {

    /**
     * Defaults to false, so an answer that leaves this out means no info page.
     */
    public boolean hasAdvertAppInfo;
    public String adAppInfoShowType;
    public String appVersion;
    public String developer;
    public List<AppPermission> permissions;
    public String privacyUrl;
}
