/*
 * Callback for a tap on a list row, given that row's position.
 */
package com.kc.openset.news;

public interface RecycleItemListener {
    void onItemClick(int position);
}
