package com.zenneria.ssa.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Patterns;

import com.zenneria.ssa.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * AppUtils.java, static helpers shared by the screens: text checks, rounding, drawables, and the
 * offline-billing cart ids kept in shared preferences next to the Realm cart rows.
 */
public class AppUtils {

    private static final int MAX_LOG_TAG_LENGTH = 23;

    public static String makeLogTag(Class<?> cls) {
        String tag = cls.getSimpleName();
        return tag.length() > MAX_LOG_TAG_LENGTH ? tag.substring(0, MAX_LOG_TAG_LENGTH) : tag;
    }

    /**
     * False for null and for text that is empty after trimming, e.g. "  ".
     */
    public static boolean isStringDataValid(String data) {
        return data != null && data.trim().length() > 0;
    }

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * True when the text parses strictly with the given format; null or unparsable text is false.
     */
    public static boolean isValidDate(String date, SimpleDateFormat format) {
        if (date == null) {
            return false;
        }
        format.setLenient(false);
        try {
            format.parse(date);
            ParsePosition position = new ParsePosition(0);
            format.parse(date, position);
            return position.getIndex() == date.length();
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * Rounds half up to the given number of decimal places, e.g. round(2.675, 2) is 2.68.
     */
    public static double round(double value, int places) {
        return BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Copies every entry of the bundle into a map under the same key.
     */
    public static HashMap<String, Object> getDataFromBundle(Bundle bundle) {
        HashMap<String, Object> map = new HashMap<>();
        for (String key : bundle.keySet()) {
            map.put(key, bundle.get(key));
        }
        return map;
    }

    /**
     * The display density truncated to an int, e.g. 3 on a 3.0 (xxhdpi) screen.
     */
    public static int getScreenDensity(Activity activity) {
        return (int) activity.getResources().getDisplayMetrics().density;
    }

    /**
     * A flat colour background: pressedColorId while pressed, normalColorId otherwise.
     */
    public static Drawable getStateListDrawable(Resources res, int normalColorId, int pressedColorId) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(res.getColor(pressedColorId)));
        drawable.addState(new int[]{}, new ColorDrawable(res.getColor(normalColorId)));
        return drawable;
    }

    /**
     * Shows the up button and the title on an AppCompatActivity's action bar, when it has one.
     */
    public static void showBackButton(Activity activity, String title) {
        ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(title);
        }
    }

    /**
     * Opens the dialer with the support number filled in; nothing is dialled until the user does.
     */
    public static void callZooty() {
        Context context = ZenneriaApplication.getContext();
        Intent intent = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + context.getString(R.string.support_phone_number)));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // Offline-billing cart. Services are keyed by package discount id or task price id. A master
    // task id is stored once per service added under it, so it stays "in the cart" until the last
    // of its services is removed.

    public static void addServiceToCart(String id, Context context) {
        addToCart(context, Constants.CART_SERVICES, id);
    }

    public static void removeServiceFromCart(String id, Context context) {
        removeFromCart(context, Constants.CART_SERVICES, id);
    }

    public static boolean checkServiceIfIsInCart(String id, Context context) {
        return getCart(context, Constants.CART_SERVICES).contains(id);
    }

    public static void addMasterTaskToCart(String id, Context context) {
        addToCart(context, Constants.CART_MASTER_TASK, id);
    }

    public static void removeMasterTaskFromCart(String id, Context context) {
        removeFromCart(context, Constants.CART_MASTER_TASK, id);
    }

    public static boolean checkMasterTaskIfIsInCart(String id, Context context) {
        return getCart(context, Constants.CART_MASTER_TASK).contains(id);
    }

    private static List<String> getCart(Context context, String key) {
        String ids = PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
        return new ArrayList<>(Arrays.asList(TextUtils.split(ids, ",")));
    }

    private static void saveCart(Context context, String key, List<String> ids) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(key, TextUtils.join(",", ids)).commit();
    }

    private static void addToCart(Context context, String key, String id) {
        List<String> ids = getCart(context, key);
        ids.add(id);
        saveCart(context, key, ids);
    }

    private static void removeFromCart(Context context, String key, String id) {
        List<String> ids = getCart(context, key);
        ids.remove(id);
        saveCart(context, key, ids);
    }
}
