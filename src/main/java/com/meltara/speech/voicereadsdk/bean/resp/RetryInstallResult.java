package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * Whether to prompt again for installing the advertised app: promptTiming 1 at once, 2 later.
 */
public class RetryInstallResult {

    public String packageName;

    /**
     * 0 when the answer leaves it out, which matches neither timing.
     */
    public int promptTiming;

    public String getPackageName() {
        return packageName;
    }

    public int getPromptTiming() {
        return promptTiming;
    }
}
