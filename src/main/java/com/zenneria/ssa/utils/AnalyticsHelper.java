/*
 * Application subclass that lazily creates one Google Analytics Tracker per TrackerName and caches
 * it in mTrackers, so repeat calls return the same instance.
 */
package com.zenneria.ssa.utils;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.zenneria.ssa.R;

import java.util.HashMap;

public class AnalyticsHelper extends Application {

    private static final String PROPERTY_ID = "UA-XXXXXXXX-X";

    public static enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
        BUSINESS_TRACKER
    }

    HashMap<TrackerName, Tracker> mTrackers = new HashMap<>();

    /**
     * Synchronized so two threads cannot both miss the cache and create two trackers. APP_TRACKER
     * is built from PROPERTY_ID and GLOBAL_TRACKER from the global_tracker XML. Any other name,
     * here BUSINESS_TRACKER, uses the business_tracker XML.
     */
    public  synchronized Tracker getTracker(TrackerName trackerId) {
        if(!mTrackers.containsKey(trackerId)) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Tracker tracker = (trackerId==TrackerName.APP_TRACKER)? analytics.newTracker(PROPERTY_ID)
                    : (trackerId==TrackerName.GLOBAL_TRACKER) ? analytics.newTracker(R.xml.global_tracker) : analytics.newTracker(R.xml.business_tracker);
            mTrackers.put(trackerId, tracker);
        }
        return mTrackers.get(trackerId);
    }
}
