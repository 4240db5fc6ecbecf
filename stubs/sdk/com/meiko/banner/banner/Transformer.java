// Stand-in for the HBanner library (com.meiko.banner), not the real library.
package com.meiko.banner.banner;

import androidx.viewpager.widget.ViewPager;

/**
 * How the banner's pages turn.
 */
public final class Transformer {

    /** The pager's own slide. */
    public static final ViewPager.PageTransformer Default = (page, position) -> {
    };

    private Transformer() {
    }
}
