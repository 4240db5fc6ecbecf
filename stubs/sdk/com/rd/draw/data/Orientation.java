// Stand-in for the PageIndicatorView library (com.rd), not the real library.
package com.rd.draw.data;

public enum Orientation {
    /**
     * The library also has VERTICAL.
     */
    HORIZONTAL
}
