// Stand-in for the PageIndicatorView library (com.rd), not the real library.
package com.rd.animation.type;

/**
 * How the selected dot moves; the stand-in draws every type as a plain change of colour.
 */
public enum AnimationType {
    /**
     * The library has more types, such as COLOR, WORM and SLIDE.
     */
    SWAP
}
