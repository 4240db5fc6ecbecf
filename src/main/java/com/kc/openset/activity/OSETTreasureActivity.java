package com.kc.openset.activity;

/**
 * Almanac screen: its page works as the web wheel's does (ids in the URL, reward video through the
 * "oset" interface).
 */
public class OSETTreasureActivity extends OSETDiaH5Activity {
}
