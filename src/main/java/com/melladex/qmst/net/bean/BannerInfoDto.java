/*
 * Holds the banners of the index_top position, exposed through a plain getter.
 */
package com.melladex.qmst.net.bean;

import java.util.List;

/**
 * The banners by position.
 */
public class BannerInfoDto {
    public List<BannerItemDto> index_top;

    public List<BannerItemDto> getIndex_top() {
        return index_top;
    }
}
