/*
 * Stand-in for Google Analytics' GoogleAnalytics (play-services-analytics, not served here):
 * plain; its trackers record and send nothing.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static final GoogleAnalytics INSTANCE = new GoogleAnalytics();

    private GoogleAnalytics() {
    }

    public static GoogleAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker();
    }
}
