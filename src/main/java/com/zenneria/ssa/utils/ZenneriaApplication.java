/*
 * Sets up process-wide state when the app starts: a static context, crash reporting in release
 * builds, the default Realm configuration, a cookie handler and the shared network headers.
 * onCreate assigns the context before anything else, so later static helpers and the background
 * registration thread can use it. initializeHeaders fills CommonNetworkHeaders. The registration
 * id comes from the headers, else from preferences, else from a push-service request that stores
 * it through PrefUtils.
 */
package com.zenneria.ssa.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.zenneria.ssa.BuildConfig;
import com.zenneria.ssa.models.CommonNetworkHeaders;
import com.zenneria.ssa.network.PersistentCookieStore;

import io.fabric.sdk.android.Fabric;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

/**
 * ZenneriaApplication.java, is the application class, where the lifecycle of the application depends.
 *
 */

public class ZenneriaApplication extends AnalyticsHelper{

    /**
     * Assigned in onCreate and null before then. Static helpers such as getContext and
     * ZenneriaNotificationBuilder's constructor depend on it being set.
     */
    public static Context context;

    public static boolean isDebugMode() {
        return BuildConfig.DEBUG;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This must be assigned before initialize runs, because the registration thread reads the
        // static field.
        context = getApplicationContext();
        if (!ZenneriaApplication.isDebugMode()) {
            // Initialize Crashlytics and Fabric.
            Fabric.with(this, new Crashlytics());
        }
        // With schema version 0 and deleteRealmIfMigrationNeeded, a schema mismatch deletes the
        // local database instead of migrating it, so its stored data is lost.
        RealmConfiguration config = new RealmConfiguration.Builder(this).name(Realm.DEFAULT_REALM_NAME).schemaVersion(0).deleteRealmIfMigrationNeeded()
                .build();
        Realm.setDefaultConfiguration(config);
        initialize();
    }

    public static Context getContext() {
        return context;
    }

    private void initialize() {
        // Installs a process-wide default cookie handler backed by PersistentCookieStore that
        // accepts every cookie. Only HTTP stacks that consult CookieHandler will use it.
        CookieHandler.setDefault(new CookieManager(
                PersistentCookieStore.getInstance(getApplicationContext()),
                CookiePolicy.ACCEPT_ALL));
        initializeHeaders();
    }

    private void initializeHeaders() {
        CommonNetworkHeaders commonNetworkHeaders = CommonNetworkHeaders.getInstance();
        // These header values are fixed constants, unlike the version, device id and OS level,
        // which are read from the device.
        commonNetworkHeaders.setApiVersion(2);
        commonNetworkHeaders.setDeviceType("1");
        commonNetworkHeaders.setAppVersionName(getAppVersionName(getApplicationContext()));
        commonNetworkHeaders.setDeviceId(getAndroidId());
        commonNetworkHeaders.setDeviceOS(Integer.toString(Build.VERSION.SDK_INT));
        commonNetworkHeaders.setBookingSource("17");
        // A value already held by the headers wins over the stored one.
        if(commonNetworkHeaders.getGcmRegistrationId() == null){
            commonNetworkHeaders.setGcmRegistrationId(PrefUtils.
                    getRegistrationId(getApplicationContext()));
        }
        // None stored yet: the push service is asked for one, off the main thread.
        if (commonNetworkHeaders.getGcmRegistrationId() == null) {
            // register does network I/O and blocks, so it runs off the main thread. If it throws
            // IOException, the id stays null until the next app start.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        PrefUtils.setGCMRegistrationId(context, GoogleCloudMessaging.getInstance(context)
                                .register(Constants.GCM_SENDER_ID));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * Returns null if the package lookup fails.
     */
    public static String getAppVersionName(Context context) {
        String appVersionName = null;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appVersionName;
    }

    private String getAndroidId() {
        // The ANDROID_ID value is sent as the device id header.
        String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return android_id;
    }
}
