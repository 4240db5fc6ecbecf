/*
 * Holds the four texts of the microphone permission prompt, fixed at construction and read through
 * getters or the public fields.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * Texts of the microphone permission prompt.
 */
public class MicPermission {

    public String title;

    public String tip;

    public String btn;

    public String cancelBtn;

    /**
     * Arguments go title, tip, btn, cancelBtn; swapping two strings still compiles but puts the
     * texts in the wrong places.
     */
    public MicPermission(String title, String tip, String btn, String cancelBtn) {
        this.title = title;
        this.tip = tip;
        this.btn = btn;
        this.cancelBtn = cancelBtn;
    }

    public String getTitle() {
        return title;
    }

    public String getTip() {
        return tip;
    }

    public String getBtn() {
        return btn;
    }

    public String getCancelBtn() {
        return cancelBtn;
    }
}
