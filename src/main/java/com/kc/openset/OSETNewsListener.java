package com.kc.openset;

/**
 * Host listener of the news screen.
 */
public interface OSETNewsListener {
}
