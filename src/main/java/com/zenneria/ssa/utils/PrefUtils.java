/*
 * Reads and writes a few values in the app's default SharedPreferences, each under its own key
 * constant below, and every method reopens those preferences from the passed Context. Most setters
 * use commit, which writes synchronously before returning, while setEndpoint uses apply, which
 * writes in the background. setGCMRegistrationId also copies the id into the shared
 * CommonNetworkHeaders instance, so stored and sent values match. getAppVersion caches the package
 * version code on first read, and getEndpoint honours a stored override only in debug builds.
 */
package com.zenneria.ssa.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.zenneria.ssa.models.CommonNetworkHeaders;

/**
 * PrefUtils.java, is a util class for shared preference, shared preference keep
 * cache and persistent data storage.
 */
public class PrefUtils {

    /**
     * These strings are the storage keys, so renaming one leaves values saved under the old key
     * unreadable.
     */
    public static final String GCM_REGISTRATION_ID = "gcmRegistrationId";
    public static final String PREF_LAST_LOGIN_TYPE = "lastLoginType";
    public static final String PREF_LAST_PROVIDER_ROLE_ID = "lastProviderRoleId";
    public static final String PREF_USER_ID = "lastUserId";
    public static final String APP_VERSION = "appVersion";
    public static final String PREF_ENDPOINT = "endpoint";
    public static final String PREF_LEADS_PENDING_SIZE = "leads_pending_size";

    public static int getLastLoginType(Context context) {
        // Returns 0 until a login type has been stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(
                PREF_LAST_LOGIN_TYPE, 0);
    }

    public static void setLastLoginType(Context context, int loginType) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt(PREF_LAST_LOGIN_TYPE, loginType).commit();
    }

    public static void setGCMRegistrationId(Context context, String registrationId) {
        // commit finishes the write before the header is updated, so the stored value is never
        // behind the in-memory one.
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit().putString(GCM_REGISTRATION_ID, registrationId).commit();
        // Outgoing requests read the id from this singleton, so it must change together with the
        // stored copy.
        CommonNetworkHeaders.getInstance().setGcmRegistrationId(registrationId);
    }

    /**
     * Returns null, not an empty string, when no id is stored. ZenneriaApplication copies this value
     * into the headers only when they hold none.
     */
    public static String getRegistrationId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(
                GCM_REGISTRATION_ID, null);
    }

    public static String getLastProviderRoleId(Context context) {
        // Defaults to an empty string, not null, when nothing is stored.
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(PREF_LAST_PROVIDER_ROLE_ID, "");
    }

    public static void setLastProviderRoleId(Context context, String lastProviderRoleId) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().
                putString(PREF_LAST_PROVIDER_ROLE_ID, lastProviderRoleId).commit();
    }

    /**
     * Returns an empty string until a user id is stored. ZenneriaNotificationBuilder compares
     * incoming payloads against this value.
     */
    public static String getLastLoggedUserID(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_USER_ID, "");
    }

    public static void setLastLoggedUserId(Context context, String lastLoggedUserId) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(PREF_USER_ID, lastLoggedUserId).commit();
    }

    /**
     * A stored 0 means not yet cached. The version code is then read from the PackageManager and
     * stored. Once a nonzero value is stored, it is returned without checking the package again.
     */
    public static int getAppVersion(Context context) {
        int version = 0;
        try {
            version = PreferenceManager.getDefaultSharedPreferences(context).getInt(APP_VERSION, 0);
            if (version == 0) {
                PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                version = pInfo.versionCode;
                PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(APP_VERSION, version).commit();
            }
        } catch (PackageManager.NameNotFoundException e) {
            // On lookup failure nothing is stored and the method returns 0, unless a nonzero value
            // was already read.
            e.printStackTrace();
        }
        return version;
    }

    public static void setEndpoint(Context context, String endpoint) {
        // apply returns before the write reaches disk, unlike the commit used by the other
        // setters.
        PreferenceManager.getDefaultSharedPreferences(context).edit().
                putString(PREF_ENDPOINT, endpoint).apply();
    }

    public static String getEndpoint(Context context) {
        // Release builds ignore any stored endpoint and return the fixed base address. Debug
        // builds return the stored value or that same address when none is set.
        return (ZenneriaApplication.isDebugMode())
                ? PreferenceManager.getDefaultSharedPreferences(context)
                .getString(PREF_ENDPOINT, "https://www.service.example/api")
                : "https://www.service.example/api";
    }


    public static int getLeadsPendingSize(Context context){
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns 0 both when the preferences are unavailable and when no size has been stored.
        if(pref != null)
            return pref.getInt(PREF_LEADS_PENDING_SIZE,0);
        else
            return 0;
    }

    public static void setLeadsPendingSize(Context context, int leadsSize){
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt(PREF_LEADS_PENDING_SIZE, leadsSize).commit();
    }
}
