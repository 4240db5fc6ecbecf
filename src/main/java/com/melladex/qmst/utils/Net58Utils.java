package com.melladex.qmst.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device's position from the last known fix of the location providers.
 */
public class Net58Utils {

    public interface OnLocationListener {
        void onLocation(double latitude, double longitude);
    }

    private static final Net58Utils instance = new Net58Utils();

    private Net58Utils() {
    }

    public static Net58Utils getInstance() {
        return instance;
    }

    /**
     * Answers at once with the most accurate last known location of all providers, or 0, 0 when
     * there is none or location permission is not granted.
     */
    public void getLocation(Context context, OnLocationListener listener) {
        Location best = null;
        if (context != null) {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager != null) {
                // Only enabled providers are asked.
                for (String provider : manager.getProviders(true)) {
                    Location location;
                    try {
                        location = manager.getLastKnownLocation(provider);
                    } catch (SecurityException | IllegalArgumentException e) {
                        continue;
                    }
                    // getAccuracy is a radius in metres, so smaller is better. The age of a fix is
                    // not compared.
                    if (location != null && (best == null || location.getAccuracy() < best.getAccuracy())) {
                        best = location;
                    }
                }
            }
        }
        if (listener != null) {
            if (best == null) {
                // 0, 0 stands for no fix at all.
                listener.onLocation(0, 0);
            } else {
                listener.onLocation(best.getLatitude(), best.getLongitude());
            }
        }
    }
}
