package com.kc.openset.ydnews;

/**
 * Host listener of the YD news screen.
 */
public interface OSETNewsYDListener {
}
