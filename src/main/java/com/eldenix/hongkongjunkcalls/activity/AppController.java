package com.eldenix.hongkongjunkcalls.activity;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

import com.activeandroid.ActiveAndroid;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import app.catalog.model.VersionInfo;

import io.realm.Realm;

/**
 * The application: opens Realm and the ActiveAndroid database before any screen, receiver or
 * worker runs, and hands WorkManager its configuration when it is first used.
 */
public class AppController extends Application implements Configuration.Provider {
    /** Set when an update check enqueues the blacklist worker; cleared when that worker ends. */
    public static boolean blackListUpdating = false;
    /** True while a data feed download is in progress. */
    public static boolean feedDownloading = false;
    public static String registrationId;
    /** The version file of the last update check. */
    public static VersionInfo latestVersion;

    private Tracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();
        Realm.init(this);
        ActiveAndroid.initialize(this);
    }

    public synchronized Tracker getTracker() {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker(getPackageName());
        }
        return tracker;
    }

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
