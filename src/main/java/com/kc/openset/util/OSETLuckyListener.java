package com.kc.openset.util;

/**
 * Host listener of the lucky screens.
 */
public interface OSETLuckyListener {
}
