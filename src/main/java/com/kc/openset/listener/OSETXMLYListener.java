package com.kc.openset.listener;

/**
 * Host listener of the audio screens.
 */
public interface OSETXMLYListener {
}
