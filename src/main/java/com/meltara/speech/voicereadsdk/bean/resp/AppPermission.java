package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * One permission the advertised app asks for.
 */
public class AppPermission {

    public String name;
    /**
     * Shown with the name; either may be null.
     */
    public String desc;
}
