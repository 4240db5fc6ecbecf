package com.melladex.qmst.model;

import java.util.List;

/**
 * The avatar frames on offer: each an image URL.
 */
public class FrameListModel {

    public int code;
    public String msg;
    /**
     * Each entry is one frame's image URL, in the order sent.
     */
    public List<String> data;
}
