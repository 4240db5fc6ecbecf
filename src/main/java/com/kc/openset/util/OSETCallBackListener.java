package com.kc.openset.util;

/**
 * Host call-back listener.
 */
public interface OSETCallBackListener {
}
